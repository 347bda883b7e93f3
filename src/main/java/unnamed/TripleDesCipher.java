package unnamed;

/**
 * Cifrador/decifrador Triple-DES
 */
public final class TripleDesCipher extends StringCache
{
    public CipherEngine cipher = new CipherEngine();
    /**
     * Verdadeiro se realiza codifica Base64 (decodificacao Base64 após decifrar)
     */
	public boolean encoded = true;

    /**
     * The no-argument constructor turns the Base64 step on.
     */
    public TripleDesCipher()
    {
        this(true);
    }

    /**
     * Construtor de um cifrador Triple-DES
     * @param encoded Verdadeiro se realiza codifica Base64 (decodificacao Base64 após decifrar)
     */
    private TripleDesCipher(boolean encoded)
    {
        super("3DES");
        this.encoded = encoded;
    }

    /**
     * Cifra um texto
     * @param key Chave de cifragem
     * @param clearText Texto a ser cifrado
     * @return texto cifrado ou a própria String se for nulo
     * @see #decrypt(String, String)
     */
    @Override
    public final String encrypt(String key, String clearText)
    {
        // Null or empty text is returned unchanged before the key is built, so an invalid key is
        // not rejected in that case.
        if ((clearText == null) || (clearText.equals("")))
            return clearText;
        CipherKey k = makeKey(key);
        // Base64 encoding is applied before encryption, and decrypt undoes the two steps in
        // reverse order. The two methods must keep mirror-image order.
        if(this.encoded)
            clearText = Base64.encode(clearText);
        clearText = cipher.encrypt(k, clearText);
        return clearText;
    }

    /**
     * Decifra um texto
     * @param key Chave de cifragem
     * @param encryptedText texto cifrado
     * @return Texto decifrado ou a própria String se for nulo
     * @see #encrypt(String, String)
     */
    @Override
    public final String decrypt(String key, String encryptedText)
    {
        if ((encryptedText == null) || (encryptedText.equals("")))
            return encryptedText;
        CipherKey k = makeKey(key);
        String clearText = cipher.decrypt(k, encryptedText);
        if(this.encoded)
            clearText = Base64.decode(clearText);
        return clearText;
    }

    /**
     * Constroi uma chave a partir de uma chave cifrada
     * @param key Chave de cifragem (codificada em Base64)
     * @return Chave de cifragem
     */
    private static CipherKey makeKey(String key)
    {
        // Checks run on the Base64 text before decoding. A blank key throws NullPointerException,
        // and a key of fewer than 16 characters throws IllegalArgumentException.
        if ((key == null) || (key.trim().equals("")))
            throw new NullPointerException("key cannot be null");
        if (key.length() < 16) // minimo de 16 chars
            throw new IllegalArgumentException("key cannot be < 16 chars: " + key.length());
        return new CipherKey(Base64.decode(key));
    }

    /**
     * @return Verdadeiro se realiza codifica Base64 (decodificacao Base64 após decifrar)
     */
    private boolean getEncoded()
    {
        return encoded;
    }

    /**
     * @param encoded Verdadeiro se realiza codifica Base64 (decodificacao Base64 após decifrar)
     */
    private void setEncoded(boolean encoded)
    {
        this.encoded = encoded;
    }

    /**
     * This path always skips the Base64 step, whatever the encoded flag is, and returns the block
     * result as text.
     */
    @Override
    public final String encryptRaw(String key, String value)
    {
        if ((value == null) || (value.equals("")))
            return value;
        CipherKey k = makeKey(key);
        CipherBox c = cipher.encryptBlock(k, value);
        return c.asText();
    }
}
