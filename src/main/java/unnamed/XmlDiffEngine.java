/*
 * Gives parsed documents, XPath evaluators and comparison results, all built with XMLUnit's global
 * settings.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.custommonkey.xmlunit.XMLUnit;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses and compares XML documents and gives an XPath evaluator, with XMLUnit's settings.
 */
public final class XmlDiffEngine {

    private XmlDiffEngine() {}

    /**
     * Each call wraps a new XMLUnit XpathEngine, so evaluators are not shared.
     */
    public static XPathEvaluator getXPathEvaluator() {
        return new XPathEvaluator(XMLUnit.newXpathEngine());
    }

    /**
     * Builds the control document, so XMLUnit's control-side parser settings apply.
     */
    public static Document parseString(String xml) throws SAXException, IOException {
        return XMLUnit.buildControlDocument(xml);
    }

    public static Document parse(InputSource xml) throws SAXException, IOException {
        return XMLUnit.buildControlDocument(xml);
    }

    /**
     * The XmlDiffResult constructors are package-private, so code outside this package gets
     * results only through these methods.
     */
    public static XmlDiffResult computeDiff(InputSource control, InputSource test)
    throws SAXException, IOException {
        return new XmlDiffResult(control, test);
    }

    public static XmlDiffResult computeDiff(Reader control, Reader test)
    throws SAXException, IOException {
        return new XmlDiffResult(control, test);
    }

    public static XmlDiffResult computeDiff(String control, String test)
    throws SAXException, IOException {
        return new XmlDiffResult(control, test);
    }

    public static XmlDiffResult computeDiff(Document control, Document test) {
        return new XmlDiffResult(control, test);
    }
}
