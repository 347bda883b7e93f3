package unnamed;

import org.xml.sax.SAXException;

/**
 * A failure while an {@link XmlHandler} writes its output, with the I/O error as its cause.
 */
public final class XmlWriteException extends SAXException {

    private static final long serialVersionUID = 1L;

    public XmlWriteException(final String message, final Exception cause) {
        super(message, cause);
    }
}
