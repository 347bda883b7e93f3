package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PortugueseNamesTest {

	private static String run(String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			PortugueseNames.main(args);
		} finally {
			System.setOut(old);
		}
		return bytes.toString("UTF-8").replace("\r", "");
	}

	@Test
	public void printsNormalizedNameAndItsParts() throws Exception {
		assertEquals("Name       : Maria da Silva\nPrimeiro   : Maria\n"
				+ "Ultimo     : Silva\nApelido    : da Silva\n", run("maria", "da", "silva"));
	}

	@Test
	public void twoWordsGiveTheLastWordAsApelido() throws Exception {
		assertEquals("Name       : Ana Silva\nPrimeiro   : Ana\n"
				+ "Ultimo     : Silva\nApelido    : Silva\n", run("ana", "silva"));
	}
}
