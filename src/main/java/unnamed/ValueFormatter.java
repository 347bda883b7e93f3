package unnamed;

import org.jdom.Element;

/**
 * Formata o valor lido de um campo de largura fixa conforme o tipo do campo: números sem os zeros
 * à esquerda, o resto sem os espaços à volta.
 */
public class ValueFormatter {

    /**
     * @param raw texto lido do campo
     * @param field elemento do campo (atributo "type")
     * @throws NumberFormatException se um campo "numeric" não for um número
     */
    public String format(String raw, Element field) throws Exception {
        String text = raw.trim();
        if ("numeric".equals(field.getAttributeValue("type")) && text.length() > 0) {
            return new java.math.BigDecimal(text).toPlainString();
        }
        return text;
    }
}
