/*
 * Writes template files into a temporary folder and checks that TemplateBuilder substitutes tokens
 * and inserts files, and that PlaceholderTemplate renders ${...} placeholders while keeping its
 * loaded template for later renders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildsTextFromTemplateFiles() throws Exception {
        File dir = tmp.getRoot();
        Files.write(new File(dir, "h.txt").toPath(), "Hello NAME, age AGE".getBytes("UTF-8"));
        // The base directory is static, so each test points it at its own folder before naming
        // files relatively.
        TemplateBuilder.setBaseDir(dir);

        TemplateBuilder b = new TemplateBuilder();
        // Tokens are plain words in the text, and put accepts non-string values such as the int 7.
        b.appendFile("h.txt").put("NAME", "Ana").put("AGE", 7);
        assertEquals("Hello Ana, age 7", b.toString());

        TemplateBuilder p = new TemplateBuilder("[BODY] X");
        // The file's text replaces BODY unchanged, so its NAME and AGE stay as written; only X is
        // replaced, here by the char 'y'.
        p.setPlaceholder("BODY", "h.txt").put("X", 'y');
        assertEquals("[Hello NAME, age AGE] y", p.toString());
    }

    @Test
    public void rendersPlaceholdersAndKeepsTheTemplate() throws Exception {
        File dir = tmp.getRoot();
        Files.write(new File(dir, "t.txt").toPath(), "Dear ${name}, <i ${#id}/> ${other} ${end".getBytes("UTF-8"));
        TemplateBuilder.setBaseDir(dir);

        PlaceholderTemplate t = new PlaceholderTemplate();
        t.writeFileAndReset("t.txt");
        t.setValue("name", "Ana");
        t.setValue("id", "7");
        // ${#id} becomes value="7" inside the tag, while the unset ${other} and the unterminated
        // ${end are kept by default.
        assertEquals("Dear Ana, <i value=\"7\"/> ${other} ${end", t.render());

        // the saved template is used again; a blank directive value and, without
        // keepUnresolved, an unknown placeholder write nothing; a prefix with no suffix stays as text
        t.setValue("name", "Rui");
        t.setValue("id", " ");
        t.setKeepUnresolved(false);
        assertEquals("Dear Rui, <i />  ${end", t.render());
    }
}
