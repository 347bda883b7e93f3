package unnamed;

import java.io.Reader;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

 /**
 * FieldParser
 * <br>Parses a fixed length field input into a HeaderMap as specified in the
 * XML element passed to the constructor.
 * 
 * <br>KEYWORDS: FIELD PARSER, PARSER DE CAMPOS
 */
public final class FieldParser {

    public Element element;

    public ValueFormatter valueFormatter;

    /**
     * Constructor that specifies which XML Element to use to parse the
     * specific fields.
     *
     * @param element XML Element for parsing purposes.
     */
    private FieldParser(Element element) {
        this.element = element;
        this.valueFormatter = new ValueFormatter();
    }

    /**
     * Constructor that specifies the XML Element to use for field parsing and
     * the value formatter used for formatting field values.
     *
     * @param element        XML Element for parsing purposes.
     * @param valueFormatter Value formatter to use when formatting field values.
     */
    private FieldParser(Element element, ValueFormatter valueFormatter) {
        this.element = element;
        this.valueFormatter = valueFormatter;
    }

    /**
     * Parses a fixed length field chunk according to the field rules defined
     * in the XML Element.
     *
     * @param src Source text with one or more fixed length fields.
     * @return HeaderMap with keys representing the field names.
     * @throws ParseException Situation when a field could not be read or
     *                        stored.
     */
    private HeaderMap parse(Reader src) throws ParseException {
        return parseFields(src, false);
    }

    /**
     * Parses a fixed length field chunk according to the field rules defined
     * in the XML Element, passing each field value through the
     * {@link ValueFormatter}.
     *
     * @param src Source text with one or more fixed length fields.
     * @return HeaderMap with keys representing the field names.
     * @throws ParseException Situation when a field could not be read or
     *                        stored.
     */
    private HeaderMap parseWithFormatter(Reader src) throws ParseException {
        if (this.valueFormatter == null) {
            // Checked before any input is read, so a missing formatter consumes nothing from the
            // reader.
            throw new IllegalArgumentException(
                    "Formatter not defined.");
        }

        return parseFields(src, true);
    }

    /**
     * Parses a fixed length field chunk according to the field rules defined
     * in the XML Element.
     *
     * @param src             Source text with one or more fixed length fields.
     * @param formatFieldData Flag that indicates if at insertion each field value
     *                        will be formatted or not.
     * @return HeaderMap with keys representing the field names.
     * @throws ParseException Situation when a field could not be read or
     *                        stored.
     */
    private HeaderMap parseFields(
            Reader src, boolean formatFieldData) throws ParseException {
        // Fields are read one after another from this reader, so the order of the field children
        // must match the input layout.
        LengthPrefixedReader r = new LengthPrefixedReader(src);
        HeaderMap fieldValues = new HeaderMap(256);
        int i = 0;

        List fieldList = element.getChildren("field");
        for (Iterator iter = fieldList.iterator(); iter.hasNext(); ) {
            Element field = (Element) iter.next();

            // The name, length and type attributes are required. Lookups and number parsing
            // outside the try blocks escape as plain runtime exceptions rather than as
            // ParseException.
            String fieldName = field.getAttribute("name").getValue();
            String fieldData = null;

            Attribute numEntries = field.getAttribute("numEntries");
            int length = Integer
                    .parseInt(field.getAttribute("length").getValue());
            if (numEntries != null) {
                // if numEntries attribute retrieve the number from
                // other field.
                int num = Integer
                        .parseInt(((String) fieldValues.get(numEntries.getValue()))
                                .trim());
                length *= num;
            }

            String type = field.getAttribute("type").getValue();

            try {
                fieldData = r.readChars(length);
            } catch (Exception e) {
                // The fields parsed so far are logged to show where reading stopped.
                AppLogger.getDefault().warn(formatMap(fieldValues));
                // The error offset is the character position at which this field started.
                throw new ParseException(e.getMessage()
                        + " [field:" + fieldName + "]", i);
            }

            try {
                // A flag field is read once, and its raw text is stored under each subField's
                // name, each formatted according to that subField's element.
                if (type.equals("flag")) {
                    for (Iterator iterator = field.getChildren("subField")
                            .iterator(); iterator.hasNext(); ) {
                        Element subField = (Element) iterator.next();
                        putField(formatFieldData, fieldValues, subField
                                .getAttribute("name").getValue(),
                                fieldData, subField);
                    }
                } else {
                    putField(formatFieldData, fieldValues, fieldName,
                            fieldData, field);
                }
            } catch (Exception e) {
                AppLogger.getDefault().warn(formatMap(fieldValues));
                throw new ParseException(e + ": " + e.getMessage()
                        + " [field:" + fieldName + "]", i);
            }

            // Advances by the full length read, including any numEntries multiple.
            i += length;
        }

        return fieldValues;
    }

    private void putField(
            boolean formatFieldData, HeaderMap fieldValues, String fieldName,
            String fieldData, Element field) throws Exception {
        if (formatFieldData) {
            fieldData = this.valueFormatter.format(fieldData, field);
        }

        fieldValues.put(fieldName, fieldData);
    }

    private static String formatMap(HeaderMap fieldValues) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < fieldValues.size(); i++) {
            String itemName = (String) fieldValues.keyAt(i);
            String itemValue = (String) fieldValues.valueAt(i);

            result.append(itemName).append(" = '").append(itemValue).append(
                    "'\n");
        }

        return result.toString();
    }
}
