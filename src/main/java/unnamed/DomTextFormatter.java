package unnamed;

import org.custommonkey.xmlunit.XMLConstants;

/**
 * Marks the classes that write DOM nodes as text; carries XMLUnit's XML constants.
 */
public interface DomTextFormatter extends XMLConstants {
}
