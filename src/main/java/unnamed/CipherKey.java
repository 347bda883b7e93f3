package unnamed;

/**
 * Chave Triple-DES feita de tres EightByteKey. O texto dado tem um byte por caracter: com 24 ou
 * mais bytes usa os tres primeiros blocos de 8; com menos, os primeiros 16 bytes (completados com
 * zeros) dao duas chaves e a terceira e igual a primeira.
 */
public class CipherKey {

	public final EightByteKey[] keys = new EightByteKey[3];

	public CipherKey(String byteString) {
		StringBuffer b = new StringBuffer(byteString);
		if (b.length() < 16)
			b.setLength(16);
		for (int i = 0; i < 3; i++)
			keys[i] = new EightByteKey();
		keys[0].setPlainValue(b.substring(0, 8));
		keys[1].setPlainValue(b.substring(8, 16));
		keys[2].setPlainValue(b.length() >= 24 ? b.substring(16, 24) : b.substring(0, 8));
	}

	/** Os 24 bytes da chave DESede. */
	public byte[] getBytes() {
		byte[] out = new byte[24];
		for (int i = 0; i < 3; i++)
			System.arraycopy(keys[i].getBytes(), 0, out, i * 8, 8);
		return out;
	}
}
