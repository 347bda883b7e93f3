/*
 * Checks that TripleDesCipher round-trips text with Base64-encoded keys, that clearing its encoded
 * flag makes encrypt match encryptRaw, how it refuses blank, short or mismatched keys, and that
 * EightByteKey survives a trip through its string form.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TripleDesCipherTest {

	private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZmdoaWprbG1u"; // 24 bytes
	private static final String SHORT_KEY = "MDEyMzQ1Njc4OWFi"; // 16 chars, 12 bytes

	@Test
	public void roundTripWithAndWithoutBase64Step() {
		TripleDesCipher cipher = new TripleDesCipher();
		String enc = cipher.encrypt(KEY, "Olá mundo");
		assertNotEquals("Olá mundo", enc);
		assertEquals("Olá mundo", cipher.decrypt(KEY, enc));
		// A 16-character key is still accepted, matching the "< 16 chars" limit checked below.
		assertEquals("abc", cipher.decrypt(SHORT_KEY, cipher.encrypt(SHORT_KEY, "abc")));

		cipher.encoded = false;
		String raw = cipher.encryptRaw(KEY, "Olá mundo");
		assertEquals(raw, cipher.encrypt(KEY, "Olá mundo"));
		assertEquals("Olá mundo", cipher.decrypt(KEY, raw));
	}

	@Test
	public void refusesBlankShortOrWrongKey() {
		TripleDesCipher cipher = new TripleDesCipher();
		try {
			// A blank key surfaces as NullPointerException rather than as an argument error.
			cipher.encrypt(" ", "x");
			fail();
		} catch (NullPointerException e) {
		}
		try {
			cipher.encrypt("MDEyMzQ1Njc4OWE", "xy");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("key cannot be < 16 chars"));
		}
		try {
			// Decrypting with a key other than the one used to encrypt is reported as
			// IllegalArgumentException.
			cipher.decrypt(SHORT_KEY, cipher.encrypt(KEY, "segredo"));
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void eightByteKeyRoundTripsThroughBase64() {
		EightByteKey k = EightByteKey.randomValue();
		// Eight bytes take 12 Base64 characters including padding.
		assertEquals(12, k.toString().length());
		assertTrue(Arrays.equals(k.getBytes(), new EightByteKey(k.toString()).getBytes()));
	}
}
