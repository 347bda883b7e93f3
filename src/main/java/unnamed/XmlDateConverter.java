package unnamed;

import java.sql.Timestamp;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Reads the text of an XML date or dateTime element ("2024-03-15", "2024-03-15T10:20:30") as a
 * Timestamp.
 */
public class XmlDateConverter {

    private final DatatypeFactory factory;

    public XmlDateConverter() {
        try {
            factory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @throws IllegalArgumentException if the text is not an XML date
     */
    public Timestamp toTimestamp(final String text) {
        return new Timestamp(factory.newXMLGregorianCalendar(text.trim()).toGregorianCalendar().getTimeInMillis());
    }
}
