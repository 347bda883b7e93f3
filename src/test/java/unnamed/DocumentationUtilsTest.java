/*
 * Checks two DocumentationUtils rules: a doc file name is the name with a lower-case first letter
 * plus Doc.htm, and blank or null values become a dash.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DocumentationUtilsTest {

	@Test
	public void docFileNameAndDash() {
		assertEquals("declaracaoAnualDoc.htm", DocumentationUtils.buildDocFileName("DeclaracaoAnual"));
		assertEquals("-", DocumentationUtils.valueOrDash(" \t "));
		assertEquals("-", DocumentationUtils.valueOrDash(null));
		// Non-blank text comes back trimmed.
		assertEquals("Valor da linha", DocumentationUtils.valueOrDash("  Valor da linha \n"));
	}
}
