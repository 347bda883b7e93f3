package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Bloco complexo: campos e uma classe aninhada.
 */
public class ComplexBlockDefinition extends MessageDefinition {
  public ComplexBlockDefinition(final Element section, final String name) throws DataConversionException {
    super(section, name);
  }
}
