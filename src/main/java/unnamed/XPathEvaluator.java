package unnamed;

import org.custommonkey.xmlunit.XpathEngine;
import org.custommonkey.xmlunit.exceptions.XpathException;
import org.w3c.dom.Document;

/**
 * Evaluates XPath expressions on a DOM Document (over XMLUnit's XpathEngine).
 */
public final class XPathEvaluator {
    private final XpathEngine engine;

    XPathEvaluator(XpathEngine engine) {
        this.engine = engine;
    }

    /**
     * @return the string value of the expression
     */
    public String evaluate(String xPath, Document doc) throws XmlException {
        try {
            return engine.evaluate(xPath, doc);
        } catch (XpathException e) {
            throw new XmlException(e);
        }
    }
}
