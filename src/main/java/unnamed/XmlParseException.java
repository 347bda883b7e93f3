package unnamed;

import org.xml.sax.SAXException;

/**
 * The XML Parser Exception
 */

public final class XmlParseException extends SAXException
{
    /**
     * The Serial UID
     */

    private static final long serialVersionUID = -1432215702712162227L;

    /**
     * Constructor
     */

    public XmlParseException(final String message)
    {
        // Carries only a message, with no wrapped exception.
        super(message);
    }
}
