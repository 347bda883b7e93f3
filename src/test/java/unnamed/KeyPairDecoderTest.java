package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class KeyPairDecoderTest {

	@Test
	public void decodesInstitutionAndLogin() throws Exception {
		assertEquals("A22345_joana", new KeyPairDecoder().decode("A12345" + "0005" + "joana"));
		try {
			new KeyPairDecoder().decode("A12345" + "0009" + "joana");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Incomplete message"));
		}
	}
}
