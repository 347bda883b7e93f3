package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Bloco de um modelo de mensagem: os campos (elementos "field") de uma secção e o tamanho total.
 */
public class BlockDefinition {
  public String name;
  /** Soma das larguras dos campos */
  public int size;
  public Collection fields = new ArrayList();

  public BlockDefinition(final Element section, final String name) throws DataConversionException {
    this.name = name;
    for (final Iterator i = section.getChildren("field").iterator(); i.hasNext();) {
      final RecordField field = new RecordField((Element) i.next());
      fields.add(field);
      size += field.width;
    }
  }

  public String getName() {
    return name;
  }

  public Collection getFields() {
    return fields;
  }
}
