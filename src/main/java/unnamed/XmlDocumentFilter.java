package unnamed;

import org.custommonkey.xmlunit.Validator;
import org.xml.sax.SAXException;

/**
 * Validates an XML document against its DTD (XMLUnit's Validator); see XmlTestCase.assertXmlDocumentFilter.
 */
public class XmlDocumentFilter extends Validator {

    /**
     * @param xml the document
     * @param systemId system id of the DTD, or null for an internal DTD
     */
    public XmlDocumentFilter(String xml, String systemId) throws SAXException {
        super(xml, systemId);
    }
}
