package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Codificacao Base64 de texto em texto. Cada caracter do texto representa um byte (0 a 255),
 * tal como em NameUtils.toBytes e ByteFormat.fromBytes.
 */
public final class Base64
{
    private Base64()
    {
    }

    /**
     * Codifica em Base64 os bytes do texto (um byte por caracter).
     * @param text texto a codificar
     * @return texto Base64
     */
    public static String encode(String text)
    {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Descodifica um texto Base64 num texto com um caracter por byte.
     * @param encoded texto Base64
     * @return texto descodificado
     */
    public static String decode(String encoded)
    {
        byte[] bytes = java.util.Base64.getDecoder().decode(encoded);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
