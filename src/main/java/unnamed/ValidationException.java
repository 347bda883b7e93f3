package unnamed;

import org.xml.sax.SAXException;

/**
 * A SAF-T(PT) or summary file that breaks a validation rule; the message is the
 * {@link ErrorMessages} text shown to the user.
 */
public final class ValidationException extends SAXException {

    private static final long serialVersionUID = 1L;

    public ValidationException(final String message) {
        super(message);
    }
}
