package unnamed;

import org.custommonkey.xmlunit.XSLTConstants;

/**
 * Marks the classes that make XML assertions; carries XMLUnit's XML and XSLT constants.
 */
public interface XmlAssertable extends XSLTConstants {
}
