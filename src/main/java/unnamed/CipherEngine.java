package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (DESede/ECB/PKCS5Padding do JDK) sobre texto de um byte por caracter; o texto
 * cifrado e o Base64 dos bytes cifrados.
 */
public class CipherEngine {

	public static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	public String encrypt(CipherKey key, String text) {
		return encryptBlock(key, text).asText();
	}

	public CipherBox encryptBlock(CipherKey key, String text) {
		return new CipherBox(run(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.ISO_8859_1)));
	}

	/** Uma chave errada ou um texto que nao veio de encrypt da IllegalArgumentException. */
	public String decrypt(CipherKey key, String text) {
		byte[] in;
		try {
			in = java.util.Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Texto cifrado invalido: " + e.getMessage());
		}
		return new String(run(Cipher.DECRYPT_MODE, key, in), StandardCharsets.ISO_8859_1);
	}

	private static byte[] run(int mode, CipherKey key, byte[] in) {
		try {
			SecretKey k = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes()));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, k);
			return cipher.doFinal(in);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Erro de cifra 3DES: " + e);
		}
	}
}
