package unnamed;

import org.custommonkey.xmlunit.NodeTester;

/**
 * Checks each node of the chosen types that an XmlNodeSource walks (XMLUnit's NodeTester).
 */
public interface NodeTypeSet extends NodeTester {
}
