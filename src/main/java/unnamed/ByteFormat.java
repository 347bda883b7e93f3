package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Conversoes entre bytes e caracteres. Sem charset indicado, cada byte e um caracter de 0 a 255.
 */
public final class ByteFormat
{
    private ByteFormat()
    {
    }

    /**
     * Texto com um caracter por byte.
     */
    public static String decode(byte[] bytes)
    {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /**
     * Texto dos bytes no charset indicado.
     */
    public static String decode(byte[] bytes, String charset) throws UnsupportedEncodingException
    {
        return new String(bytes, charset);
    }

    /**
     * Texto com um caracter por byte.
     */
    public static String fromBytes(byte[] bytes)
    {
        return decode(bytes);
    }

    /**
     * Um caracter (0 a 255) por byte.
     */
    public static char[] toChars(byte[] bytes)
    {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            chars[i] = toChar(bytes[i]);
        }
        return chars;
    }

    /**
     * O caracter do byte, sem sinal (0 a 255).
     */
    public static char toChar(byte b)
    {
        return (char) (b & 0xFF);
    }

    /**
     * O valor decimal do byte, como String.valueOf para os outros tipos primitivos.
     */
    public static String format(byte b)
    {
        return Byte.toString(b);
    }
}
