package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Secção de mensagem (pedido ou resposta): um bloco com código e, opcionalmente, uma classe
 * interna (elemento "class", com name, code e optional).
 */
public class MessageDefinition extends BlockDefinition {
  public String code;
  /** A classe é opcional (marcada com "N" nos ficheiros de teste) */
  public boolean nFlag;
  public MessageDefinition classDefinition;

  public MessageDefinition(final Element section, final String name) throws DataConversionException {
    super(section, name);
    this.code = section.getAttributeValue("code");
    this.nFlag = "true".equals(section.getAttributeValue("optional"));
    final Element classElement = section.getChild("class");
    if (classElement != null) {
      this.classDefinition = new MessageDefinition(classElement, classElement.getAttributeValue("name"));
    }
  }

  public String getCode() {
    return code;
  }

  public MessageDefinition getClassDefinition() {
    return classDefinition;
  }

  /**
   * @return true quando a classe interna é opcional
   */
  public boolean isOptional() {
    return classDefinition != null && classDefinition.nFlag;
  }
}
