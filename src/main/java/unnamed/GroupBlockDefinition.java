package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Bloco de grupo: campos e uma lista de entradas da classe aninhada.
 */
public class GroupBlockDefinition extends MessageDefinition {
  public GroupBlockDefinition(final Element section, final String name) throws DataConversionException {
    super(section, name);
  }
}
