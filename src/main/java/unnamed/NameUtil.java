package unnamed;

/**
 * Nomes Java a partir de nomes XML ("get-balance" dá "GetBalance"); usado também pelos templates.
 */
public class NameUtil {

  /**
   * @return o nome de classe: as partes separadas por caracteres que não são letras nem dígitos,
   *         cada uma com a primeira letra maiúscula
   */
  public String toJavaName(final String xmlName) {
    final StringBuilder result = new StringBuilder();
    boolean upper = true;
    for (int i = 0; i < xmlName.length(); i++) {
      final char c = xmlName.charAt(i);
      if (!Character.isLetterOrDigit(c)) {
        upper = true;
      } else {
        if (result.length() == 0 && Character.isDigit(c)) {
          result.append('_');
        }
        result.append(upper ? Character.toUpperCase(c) : c);
        upper = false;
      }
    }
    return result.toString();
  }

  /**
   * @return o nome de atributo: o nome de classe com a primeira letra minúscula
   */
  public String toFieldName(final String xmlName) {
    final String name = toJavaName(xmlName);
    return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
  }
}
