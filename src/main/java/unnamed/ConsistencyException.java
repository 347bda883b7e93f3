package unnamed;

import org.xml.sax.SAXException;

/**
 * Values of the audit file that do not agree with each other.
 */
public final class ConsistencyException extends SAXException {

    private static final long serialVersionUID = 1L;
}
