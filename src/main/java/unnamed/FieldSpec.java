package unnamed;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Definição de um campo de largura fixa, lida dos atributos de um elemento "field":
 * name, type (string, numeric, date, complex, filler, skip ou reserved), length, signed, spacing
 * e value (valor de exemplo escrito nos ficheiros de teste).
 */
public class FieldSpec {
	public String name;
	public String type;
	/** Comprimento (ou número de dígitos) do tipo */
	public int typeLength;
	public boolean signed;
	/** Largura do campo no registo */
	public int width;
	/** Largura dos campos complexos */
	public int spacing;
	/** Valor de exemplo, null se o campo não tem */
	public Describable sampleValue;

	public FieldSpec(final Element element) throws DataConversionException {
		this.name = element.getAttributeValue("name");
		this.type = element.getAttributeValue("type", "string");
		this.typeLength = intAttribute(element, "length", 0);
		this.width = this.typeLength;
		this.signed = "true".equals(element.getAttributeValue("signed"));
		this.spacing = intAttribute(element, "spacing", this.width);
		final String value = element.getAttributeValue("value");
		if (value != null) {
			this.sampleValue = () -> value;
		}
	}

	private static int intAttribute(Element element, String name, int defaultValue) throws DataConversionException {
		Attribute attribute = element.getAttribute(name);
		return (attribute == null) ? defaultValue : attribute.getIntValue();
	}

	public String getName() {
		return name;
	}

	public boolean isDate() {
		return "date".equals(type);
	}

	public boolean isNumeric() {
		return "numeric".equals(type);
	}

	public boolean isString() {
		return "string".equals(type);
	}

	public boolean isSkipped() {
		return "skip".equals(type);
	}

	public boolean isReserved() {
		return "reserved".equals(type);
	}

	public boolean isComplex() {
		return "complex".equals(type);
	}
}
