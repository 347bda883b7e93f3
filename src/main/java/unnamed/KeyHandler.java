/*
 * Builds one KeyStoreHolder per process from a stream and a password, and reads private keys from
 * it by alias. Calls must follow an order: initInstance before getInstance, and resetInstance
 * before any second initInstance, or IllegalStateException is thrown. getPrivateKey reports a
 * missing alias as an IllegalArgumentException instead of returning null.
 */
package unnamed;

import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;

/**
 * Process-wide holder for a single key store. It is created by initInstance and cleared by
 * resetInstance, and every static accessor synchronizes on the class.
 */
public final class KeyHandler extends KeyStoreHolder
{

    /**
     * Null means not initialized; getInstance and initInstance both test it to enforce the
     * init-before-use and init-once order.
     */
    private static KeyHandler instance = null;

    private KeyHandler(String type, String provider, InputStream inputstream, String password)
      throws KeyHandlerException
    {
        super(type, provider, inputstream, password);
    }

    private static synchronized KeyHandler getInstance()
    {
        if(instance == null)
            throw new IllegalStateException("KeyHandler instance has not been properly initialized. You must call initInstance() method before calling the getInstance() method.");
        else
            return instance;
    }

    private static synchronized void initInstance(String type, String provider, InputStream inputstream, String password)
      throws KeyHandlerException
    {
        // A second initialization is refused rather than replacing the live instance.
        if(instance != null)
        {
            throw new IllegalStateException("KeyHandler instance has already been initialized. Reset instance if you whant to initialize again.");
        }
        else
        {
            // If the KeyStoreHolder constructor throws KeyHandlerException, instance stays null,
            // so initInstance can be called again.
            instance = new KeyHandler(type, provider, inputstream, password);
            return;
        }
    }

    private static synchronized void initInstanceFromStream(InputStream inputstream, String password)
      throws KeyHandlerException
    {
        // Both methods are static synchronized on the same class, so this nested call re-enters
        // the lock it already holds.
        initInstance("JKS", "SUN", inputstream, password);
    }

    private static synchronized void resetInstance()
    {
        instance = null;
    }

    /**
     * Turns each checked KeyStore exception into an unchecked one. password must not be null, since
     * toCharArray is called on it.
     */
    private PrivateKey getPrivateKey(String alias, String password)
    {
        PrivateKey privatekey = null;
        try
        {
            privatekey = (PrivateKey)super.keyStore.getKey(alias, password.toCharArray());
        }
        catch(KeyStoreException keystoreexception)
        {
            throw new IllegalStateException("The keystore has not been initialized (loaded).\n" + KeyHandlerException.describe(keystoreexception));
        }
        catch(NoSuchAlgorithmException nosuchalgorithmexception)
        {
            throw new IllegalArgumentException("The algorithm for recovering the key cannot be found.\n" + KeyHandlerException.describe(nosuchalgorithmexception));
        }
        catch(UnrecoverableKeyException unrecoverablekeyexception)
        {
            throw new IllegalArgumentException("The key cannot be recovered (e.g., the given password is wrong).\n" + KeyHandlerException.describe(unrecoverablekeyexception));
        }
        // KeyStore.getKey gives null when the alias is absent or is not a key entry, so the caller
        // gets an error that names the alias instead of a null.
        if(privatekey == null)
            throw new IllegalArgumentException("Cannot find key with alias [" + alias + "].");
        else
            return privatekey;
    }
}
