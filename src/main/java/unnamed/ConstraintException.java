package unnamed;

import org.xml.sax.SAXException;

/**
 * A unique or key-reference constraint of the audit file that is violated (a repeated key, or a
 * reference to a key that does not exist).
 */
public final class ConstraintException extends SAXException {

    private static final long serialVersionUID = 1L;

    public ConstraintException(final String message) {
        super(message);
    }
}
