package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Sub-estrutura de um campo: os campos do elemento "structure" filho do elemento do campo.
 */
public final class FieldStructure {
	/** O campo a que a estrutura pertence */
	public final RecordField owner;
	public final Collection fields = new ArrayList();

	private FieldStructure(RecordField owner) {
		this.owner = owner;
	}

	/**
	 * @return a estrutura do elemento, ou null se ele não tem filho "structure"
	 */
	public static FieldStructure fromElement(Element element, RecordField owner) throws DataConversionException {
		Element structure = element.getChild("structure");
		if (structure == null) {
			return null;
		}
		FieldStructure result = new FieldStructure(owner);
		for (Iterator i = structure.getChildren("field").iterator(); i.hasNext();) {
			result.fields.add(new RecordField((Element) i.next()));
		}
		return result;
	}
}
