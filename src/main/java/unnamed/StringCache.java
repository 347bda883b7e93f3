package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Base dos cifradores de texto: encrypt/decrypt com uma chave, e get, que guarda o texto cifrado
 * de cada par (chave, texto) para o devolver sem cifrar outra vez.
 */
public abstract class StringCache {

	public final String algorithm;

	private final Map cache = new HashMap();

	public StringCache(String algorithm) {
		this.algorithm = algorithm;
	}

	public abstract String encrypt(String key, String text);

	public abstract String decrypt(String key, String text);

	public abstract String encryptRaw(String key, String text);

	/** O texto cifrado com a chave, calculado (encrypt) so na primeira vez. */
	public synchronized String get(String key, String text) {
		String entry = key + '\0' + text;
		String value = (String) cache.get(entry);
		if (value == null) {
			value = encrypt(key, text);
			cache.put(entry, value);
		}
		return value;
	}
}
