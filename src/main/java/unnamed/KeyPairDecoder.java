package unnamed;

import java.io.StringReader;

/**
 * Decoder para par de chaves (usuario_instituicao)
 */
public final class KeyPairDecoder implements StringDecoder
{
    /**
     * Adiciona 100 ao valor numérico na String
     * @param id ID do parâmetro
     * @return ID com o valor modificado
     */
    private static String shiftNumericPart(String id)
    {
        // Characters 1 to 3 must be digits and the result grows by 100, so "A123XY" becomes
        // "A223XY". A value of 900 or more, such as 950 to 1050, makes the result one character
        // longer.
        int v = Integer.parseInt(id.substring(1, 4));
        v += 100;
        return id.charAt(0) + "" + v + id.substring(4);
    }

    /**
     * Desformata um identificador
     * @param input Identificador formatado
     * @return Identificador original
     */
    @Override
    public final String decode(String input) throws Exception
    {
         LengthPrefixedReader r = new LengthPrefixedReader(new StringReader(input));
         // The institution, the login length and then the login are read in this order from the
         // same reader.
         String instituicao = shiftNumericPart(r.readChars(6));
         String login = r.readChars(r.readInt(4));
        return instituicao + '_' + login;
    }
}
