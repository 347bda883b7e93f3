package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * A field definition read from an XML element.
 */
public final class RecordField extends FieldSpec {

	/**
	 * The class name from the "class" attribute
	 */
	private String className;

	/**
	 * The column names from the "columnNames" attribute
	 */
	private String columnNames;

	/**
	 * Loop marker from the "loop" attribute: "begin", "end" or "single".
	 */
	private String loop;

	/**
	 * Condition from the "condition" attribute.
	 */
	private String condition;

	/**
	 * Sub structure read from the element
	 */
	private FieldStructure structure;

	/**
	 * Value of the "hasStructure" attribute
	 */
	public boolean hasStructure = false;

	/**
	 * Value of the "protected" attribute
	 */
	private boolean protectedFlag = false;

	/**
	 * Value of the "sequential" attribute
	 */
	private boolean sequential = false;

	/**
	 * Each attribute is optional; a missing one leaves the field at null or false. For the three
	 * flags only the exact text "true" gives true, so "TRUE" or "yes" give false.
	 */
	public RecordField(final Element element) throws DataConversionException {
		super(element);

		String tmp = null;

		if ((tmp = element.getAttributeValue("class")) != null) {
			this.className = tmp;
		}

		this.columnNames = element.getAttributeValue("columnNames");

		if ((tmp = element.getAttributeValue("loop")) != null) {
			this.loop = tmp;
		}

		if ((tmp = element.getAttributeValue("condition")) != null) {
			this.condition = tmp;
		}

		// fromElement receives this before hasStructure, protectedFlag and sequential are read
		// below, so during that call they still hold false.
		this.structure = FieldStructure.fromElement(element, this);

		if ((tmp = element.getAttributeValue("hasStructure")) != null) {
			this.hasStructure = tmp.equals("true");
		}

		if ((tmp = element.getAttributeValue("protected")) != null) {
			this.protectedFlag = tmp.equals("true");
		}

		if ((tmp = element.getAttributeValue("sequential")) != null) {
			this.sequential = tmp.equals("true");
		}
	}

	/**
	 * @return the protectedFlag
	 */
	private boolean getProtectedFlag() {
		return this.protectedFlag;
	}

	/**
	 * @return the sequential
	 */
	private boolean getSequential() {
		return this.sequential;
	}

	/**
	 * @return the condition
	 */
	private String getCondition() {
		return this.condition;
	}

	/**
	 * @return true if primitive type is filler
	 */
	private boolean isFiller() {
		return type.equals("filler");
	}

	/**
	 * @return length of the condition string
	 */
	private int getConditionLength() {
		// Throws NullPointerException when the element had no condition attribute.
		return this.condition.length();
	}

	/**
	 * @return true if the loop marker is "begin".
	 */
	private boolean isBegin() {
		if (loop != null)
			return loop.equals("begin");
		return false;
	}

	/**
	 * @return true if the loop marker is "end".
	 */
	private boolean isEnd() {
		if (loop != null)
			return loop.equals("end");
		return false;
	}

	/**
	 * @return true if the loop marker is "single".
	 */
	private boolean isSingle() {
		if (loop != null)
			return loop.equals("single");
		return false;
	}

	/**
	 * @return loop
	 */
	private String getLoop() {
		return loop;
	}

	/**
	 * @return has loop
	 */
	private boolean hasLoop() {
		if (loop != null)
			return true;
		return false;
	}

	/**
	 * @return className
	 */
	private String getClassName() {
		return className;
	}

	/**
	 * @return has className
	 */
	private boolean hasClassName() {
		if (className != null)
			return true;
		return false;
	}

	/**
	 * @return columnNames
	 */
	private String getColumnNames() {
		return columnNames;
	}

	/**
	 * @return has columnNames
	 */
	private boolean hasColumnNames() {
		if (columnNames != null)
			return true;
		return false;
	}

	/**
	 * @return hasStructure
	 */
	public final boolean getHasStructure() {
		return hasStructure;
	}

	/**
	 * @return the java type of this field or null
	 */
	public final String getJavaType() {
		// Dates are tested before numerics. Numeric typeLength 1-2 maps to Byte, 3-4 to Short, 5-9
		// to Integer, and any other value, including 0, to Long. Types that are none of these give
		// null.
		if (isDate()) {
			return "DateTime";
		} else if (isNumeric()) {
			switch (typeLength) {
			case 1:
			case 2:
				return "Byte";
			case 3:
			case 4:
				return "Short";
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				return "Integer";
			default:
				return "Long";
			}
		} else if (isString())
			return "String";
		return null;
	}

	/**
	 * @return the java reading expression of this field or null
	 */
	private String buildReadExpression() {
		// The typeLength is passed as the argument, and signed picks the readSigned variant, so an
		// unsigned typeLength 4 gives "readShortObject(4)". Filler is tested before string and reads
		// two less: typeLength 10 gives "readString(8)".
		if (isDate()) {
			return "readDate(\"" + name + "\")";
		} else if (isNumeric()) {
			switch (typeLength) {
			case 1:
			case 2:
				if (signed)
					return "readSignedByte(" + typeLength + ")";
				return "readByteObject(" + typeLength + ")";
			case 3:
			case 4:
				if (signed)
					return "readSignedShort(" + typeLength + ")";
				return "readShortObject(" + typeLength + ")";
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				if (signed)
					return "readSignedInteger(" + typeLength + ")";
				return "readIntegerObject(" + typeLength + ")";
			default:
				if (signed)
					return "readSignedLong(" + typeLength + ")";
				return "readLongObject(" + typeLength + ")";
			}
		} else if (isFiller())
			return "readString(" + (typeLength - 2) + ")";
		else if (isString())
			return "readString(" + typeLength + ")";
		return null;

	}

	/**
	 * @return "" or New Object, see Long, Integer...
	 */
	private String buildNewExpression() {
		// Strings get an empty prefix and every other kind gets "new " plus getJavaType(), so a
		// date gives "new DateTime".
		if (!isString()) {
			return "new " + getJavaType();
		}
		return "";
	}

	/**
	 * @return the structure
	 */
	private FieldStructure getStructure() {
		return structure;
	}

}
