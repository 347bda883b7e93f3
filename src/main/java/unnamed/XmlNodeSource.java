package unnamed;

import java.io.IOException;

import org.custommonkey.xmlunit.NodeTest;
import org.xml.sax.SAXException;

/**
 * Walks the nodes of an XML document and hands those of the chosen types to a NodeTypeSet (XMLUnit's NodeTest).
 */
public class XmlNodeSource extends NodeTest {

    public XmlNodeSource(String xml) throws SAXException, IOException {
        super(xml);
    }
}
