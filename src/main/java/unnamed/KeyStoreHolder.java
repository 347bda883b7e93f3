package unnamed;

import java.io.InputStream;
import java.security.KeyStore;

/**
 * Um key store (java.security.KeyStore) do tipo e fornecedor dados, carregado de um stream com
 * a sua password.
 */
public abstract class KeyStoreHolder {

	protected KeyStore keyStore;

	protected KeyStoreHolder(String type, String provider, InputStream in, String password) throws KeyHandlerException {
		try {
			keyStore = KeyStore.getInstance(type, provider);
			keyStore.load(in, password == null ? null : password.toCharArray());
		} catch (Exception e) {
			throw new KeyHandlerException("Nao foi possivel carregar o key store " + type + ".\n" + KeyHandlerException.describe(e));
		}
	}
}
