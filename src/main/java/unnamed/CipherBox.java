package unnamed;

/**
 * Resultado de uma cifragem: os bytes cifrados, dados como texto Base64 por asText.
 */
public class CipherBox {

	public final byte[] bytes;

	public CipherBox(byte[] bytes) {
		this.bytes = bytes;
	}

	public String asText() {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
