package unnamed;

import org.custommonkey.xmlunit.exceptions.ConfigurationException;

/**
 * Thrown when the parser cannot be set up to validate a document (XMLUnit's ConfigurationException).
 */
public class XmlValidationException extends ConfigurationException {

    public XmlValidationException(Throwable cause) {
        super(cause);
    }
}
