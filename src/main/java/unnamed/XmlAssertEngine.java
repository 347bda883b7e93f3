/*
 * Runs XML assertions by passing each call straight to XMLUnit's XMLAssert, so a failed assertion
 * is raised by XMLUnit itself and is not caught here. The overloads differ only in how the XML
 * arrives: as a String, InputSource, Reader or an already parsed Document. Calls that evaluate
 * XPath expressions go through the xpath or xpathOnDocument helper, and calls that validate
 * against a DTD go through valid. These helpers turn XMLUnit's XpathException into XmlException
 * and its ConfigurationException into XmlValidationException. Parse errors pass through unchanged
 * as SAXException or IOException, and so do assertion failures.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.custommonkey.xmlunit.XMLAssert;
import org.custommonkey.xmlunit.exceptions.ConfigurationException;
import org.custommonkey.xmlunit.exceptions.XpathException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The assertions behind XmlTestCase, each passed to XMLUnit's XMLAssert; XPath failures come back as
 * XmlException and validation set-up failures as XmlValidationException.
 */
public final class XmlAssertEngine {

    /**
     * All members are static, so the class is never instantiated.
     */
    private XmlAssertEngine() {}

    /**
     * Runnable cannot throw checked exceptions, so this interface lets a lambda that parses XML
     * and evaluates XPath throw SAXException, IOException and the checked XpathException, which
     * are then handled by xpath.
     */
    private interface ParsingCheck {
        void run() throws SAXException, IOException, XpathException;
    }

    /**
     * Used by the Document overloads: no parsing happens there, so XpathException is the only
     * checked exception the lambda can throw.
     */
    private interface DocumentCheck {
        void run() throws XpathException;
    }

    /**
     * Validation parses the document, so SAXException is declared; ConfigurationException is not
     * declared, and it reaches valid as an unchecked exception.
     */
    private interface ValidityCheck {
        void run() throws SAXException;
    }

    /**
     * Only XpathException is wrapped. SAXException and IOException from parsing leave as they are,
     * and so do assertion failures, because they are errors and not exceptions.
     */
    private static void xpath(ParsingCheck check) throws SAXException, IOException, XmlException {
        try {
            check.run();
        } catch (XpathException e) {
            throw new XmlException(e);
        }
    }

    /**
     * Does the same as xpath, but the callers already hold parsed Documents, so callers only need
     * to handle XmlException.
     */
    private static void xpathOnDocument(DocumentCheck check) throws XmlException {
        try {
            check.run();
        } catch (XpathException e) {
            throw new XmlException(e);
        }
    }

    /**
     * A SAXException from an invalid or unparseable document passes through. Only XMLUnit's
     * failure to set up the validator becomes XmlValidationException.
     */
    private static void valid(ValidityCheck check) throws SAXException, XmlValidationException {
        try {
            check.run();
        } catch (ConfigurationException e) {
            throw new XmlValidationException(e);
        }
    }

    // equality: similar (assertDiff) or identical (assertNotDiff)

    public static void assertDiff(XmlDiffResult difference, boolean expectedSimilar) {
        // The XmlDiffResult is passed as XMLUnit's Diff, and the assertion fails unless its
        // similar() equals expectedSimilar; for example, passing false asserts that the documents
        // are not similar.
        XMLAssert.assertXMLEqual(difference, expectedSimilar);
    }

    public static void assertDiff(String message, XmlDiffResult difference, boolean expectedSimilar) {
        XMLAssert.assertXMLEqual(message, difference, expectedSimilar);
    }

    /**
     * Compares identical() with expectedIdentical rather than similar(), so differences XMLUnit
     * counts as recoverable, such as different namespace prefixes, still make identical() false.
     */
    public static void assertNotDiff(String message, XmlDiffResult difference, boolean expectedIdentical) {
        XMLAssert.assertXMLIdentical(message, difference, expectedIdentical);
    }

    /**
     * Both inputs are parsed with XMLUnit's current parser settings before the comparison, so
     * malformed XML is reported as SAXException or IOException, not as a failed assertion.
     */
    public static void assertXmlEqual(InputSource control, InputSource test) throws SAXException, IOException {
        XMLAssert.assertXMLEqual(control, test);
    }

    public static void assertXmlEqualStrings(String control, String test) throws SAXException, IOException {
        XMLAssert.assertXMLEqual(control, test);
    }

    /**
     * The Documents are already parsed, so this overload declares no checked exceptions.
     */
    public static void assertXmlEqualDocuments(Document control, Document test) {
        XMLAssert.assertXMLEqual(control, test);
    }

    public static void assertXmlEqualReaders(Reader control, Reader test) throws SAXException, IOException {
        XMLAssert.assertXMLEqual(control, test);
    }

    /**
     * These overloads put the message in front of XMLUnit's failure text; the comparison is the
     * same as in the overloads without a message.
     */
    public static void assertXmlEqualMessage(String message, String control, String test)
    throws SAXException, IOException {
        XMLAssert.assertXMLEqual(message, control, test);
    }

    public static void assertXmlEqualMessage(String message, InputSource control, InputSource test)
    throws SAXException, IOException {
        XMLAssert.assertXMLEqual(message, control, test);
    }

    public static void assertXmlEqualMessage(String message, Document control, Document test) {
        XMLAssert.assertXMLEqual(message, control, test);
    }

    public static void assertXmlEqualMessage(String message, Reader control, Reader test)
    throws SAXException, IOException {
        XMLAssert.assertXMLEqual(message, control, test);
    }

    /**
     * Passes only when the two documents are not similar; a malformed input still throws a parse
     * exception instead of passing.
     */
    public static void assertXmlNotEqual(InputSource control, InputSource test) throws SAXException, IOException {
        XMLAssert.assertXMLNotEqual(control, test);
    }

    public static void assertXmlNotEqual(String control, String test) throws SAXException, IOException {
        XMLAssert.assertXMLNotEqual(control, test);
    }

    public static void assertXmlNotEqual(Document control, Document test) {
        XMLAssert.assertXMLNotEqual(control, test);
    }

    public static void assertXmlNotEqual(Reader control, Reader test) throws SAXException, IOException {
        XMLAssert.assertXMLNotEqual(control, test);
    }

    public static void assertXmlNotEqualMessage(String message, InputSource control, InputSource test)
    throws SAXException, IOException {
        XMLAssert.assertXMLNotEqual(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, String control, String test)
    throws SAXException, IOException {
        XMLAssert.assertXMLNotEqual(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, Document control, Document test) {
        XMLAssert.assertXMLNotEqual(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, Reader control, Reader test)
    throws SAXException, IOException {
        XMLAssert.assertXMLNotEqual(message, control, test);
    }

    // assertXpathsEqual: the two XPaths select equal nodes

    public static void assertXpathsEqual(String controlXPath, String testXPath, InputSource xml)
    throws SAXException, IOException, XmlException {
        // The lambda captures the arguments and runs inside xpath, so a malformed expression such
        // as "//a[" comes back as XmlException.
        xpath(() -> XMLAssert.assertXpathsEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathsEqual(String controlXPath, String testXPath, Document xml) throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathsEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathsEqual(String controlXPath, String testXPath, String xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsEqual(controlXPath, testXPath, xml));
    }

    /**
     * Each expression is evaluated against its own document: controlXPath on control and testXPath
     * on test.
     */
    public static void assertXpathsEqual(String controlXPath, InputSource control, String testXPath, InputSource test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathsEqual(String controlXPath, String control, String testXPath, String test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathsEqual(String controlXPath, Document control, String testXPath, Document test)
    throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathsEqual(controlXPath, control, testXPath, test));
    }

    // assertXpathsNotEqual: the two XPaths select different nodes

    public static void assertXpathsNotEqual(String controlXPath, String testXPath, Document xml) throws XmlException {
        // Fails when both expressions select equal nodes; an expression that cannot be evaluated
        // becomes XmlException and does not pass.
        xpathOnDocument(() -> XMLAssert.assertXpathsNotEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathsNotEqual(String controlXPath, String testXPath, InputSource xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsNotEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathsNotEqual(String controlXPath, String testXPath, String xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsNotEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathsNotEqual(String controlXPath, InputSource control, String testXPath, InputSource test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsNotEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathsNotEqual(String controlXPath, String control, String testXPath, String test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathsNotEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathsNotEqual(String controlXPath, Document control, String testXPath, Document test)
    throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathsNotEqual(controlXPath, control, testXPath, test));
    }

    // assertXpathValuesEqual: the two XPaths have equal values

    public static void assertXpathValuesEqual(String controlXPath, String testXPath, Document xml) throws XmlException {
        // Compares the string values of the two expressions, not the nodes, so two different
        // elements with the same text count as equal here.
        xpathOnDocument(() -> XMLAssert.assertXpathValuesEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathValuesEqual(String controlXPath, String testXPath, InputSource xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathValuesEqual(String controlXPath, String testXPath, String xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathValuesEqual(String controlXPath, InputSource control, String testXPath, InputSource test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathValuesEqual(String controlXPath, String control, String testXPath, String test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathValuesEqual(String controlXPath, Document control, String testXPath, Document test)
    throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathValuesEqual(controlXPath, control, testXPath, test));
    }

    // assertXpathValuesNotEqual: the two XPaths have different values

    public static void assertXpathValuesNotEqual(String controlXPath, String testXPath, InputSource xml)
    throws SAXException, IOException, XmlException {
        // Fails when both expressions give the same string value in the one document.
        xpath(() -> XMLAssert.assertXpathValuesNotEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String testXPath, String xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesNotEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String testXPath, Document xml) throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathValuesNotEqual(controlXPath, testXPath, xml));
    }

    public static void assertXpathValuesNotEqual(String controlXPath, InputSource control, String testXPath, InputSource test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesNotEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String control, String testXPath, String test)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathValuesNotEqual(controlXPath, control, testXPath, test));
    }

    public static void assertXpathValuesNotEqual(String controlXPath, Document control, String testXPath, Document test)
    throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathValuesNotEqual(controlXPath, control, testXPath, test));
    }

    // assertXpathEvaluatesTo: the XPath evaluates to the expected value

    public static void assertXpathEvaluatesTo(String expected, String xPath, InputSource xml)
    throws SAXException, IOException, XmlException {
        // The expected value is compared with the expression's string value; for example, expected
        // "3" matches "count(//item)" when the document has three item elements.
        xpath(() -> XMLAssert.assertXpathEvaluatesTo(expected, xPath, xml));
    }

    public static void assertXpathEvaluatesTo(String expected, String xPath, String xml)
    throws SAXException, IOException, XmlException {
        xpath(() -> XMLAssert.assertXpathEvaluatesTo(expected, xPath, xml));
    }

    public static void assertXpathEvaluatesTo(String expected, String xPath, Document xml) throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathEvaluatesTo(expected, xPath, xml));
    }

    // two-argument assertXpathExists / assertXpathNotExists: the XPath selects something / nothing

    public static void assertXpathExists(String xPath, InputSource xml) throws IOException, SAXException, XmlException {
        // Passes when the expression selects at least one node; an expression that selects nothing
        // fails the assertion and does not throw XmlException.
        xpath(() -> XMLAssert.assertXpathExists(xPath, xml));
    }

    public static void assertXpathExists(String xPath, String xml) throws IOException, SAXException, XmlException {
        xpath(() -> XMLAssert.assertXpathExists(xPath, xml));
    }

    public static void assertXpathExists(String xPath, Document xml) throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathExists(xPath, xml));
    }

    public static void assertXpathNotExists(String xPath, InputSource xml) throws IOException, SAXException, XmlException {
        xpath(() -> XMLAssert.assertXpathNotExists(xPath, xml));
    }

    public static void assertXpathNotExists(String xPath, String xml) throws IOException, SAXException, XmlException {
        xpath(() -> XMLAssert.assertXpathNotExists(xPath, xml));
    }

    public static void assertXpathNotExists(String xPath, Document xml) throws XmlException {
        xpathOnDocument(() -> XMLAssert.assertXpathNotExists(xPath, xml));
    }

    // validity against the DTD: internal, at a given system id, or a given doctype

    public static void assertXmlValid(InputSource xml) throws SAXException, XmlValidationException {
        // Without a system id, the document's own DOCTYPE declaration decides which DTD it is
        // validated against.
        valid(() -> XMLAssert.assertXMLValid(xml));
    }

    public static void assertXmlValid(String xml) throws SAXException, XmlValidationException {
        valid(() -> XMLAssert.assertXMLValid(xml));
    }

    /**
     * The DTD is looked up at systemId instead of the location the document declares.
     */
    public static void assertXmlValid(InputSource xml, String systemId) throws SAXException, XmlValidationException {
        valid(() -> XMLAssert.assertXMLValid(xml, systemId));
    }

    public static void assertXmlValid(String xml, String systemId) throws SAXException, XmlValidationException {
        valid(() -> XMLAssert.assertXMLValid(xml, systemId));
    }

    /**
     * The document is validated as the given doctype, with its DTD at systemId, rather than by its
     * own DOCTYPE declaration.
     */
    public static void assertXmlValid(InputSource xml, String systemId, String doctype)
    throws SAXException, XmlValidationException {
        valid(() -> XMLAssert.assertXMLValid(xml, systemId, doctype));
    }

    public static void assertXmlValid(String xml, String systemId, String doctype)
    throws SAXException, XmlValidationException {
        valid(() -> XMLAssert.assertXMLValid(xml, systemId, doctype));
    }

    /**
     * The filter is already built, and its constructor has already thrown any SAXException, so
     * nothing is wrapped here and only the validity check can fail.
     */
    public static void assertXmlDocumentFilter(XmlDocumentFilter validator) {
        XMLAssert.assertXMLValid(validator);
    }

    // node tests

    public static void assertXmlNodeFilter(InputSource xml, NodeTypeSet tester, short nodeType)
    throws SAXException, IOException {
        // XMLUnit parses the XML and applies the tester to its nodes of the given DOM node type,
        // such as Node.ELEMENT_NODE.
        XMLAssert.assertNodeTestPasses(xml, tester, nodeType);
    }

    public static void assertXmlNodeFilter(String xml, NodeTypeSet tester, short nodeType)
    throws SAXException, IOException {
        XMLAssert.assertNodeTestPasses(xml, tester, nodeType);
    }

    /**
     * Accepts several node types at once, and expectedPass states whether the tester must succeed;
     * false makes the assertion fail when the test passes.
     */
    public static void assertXmlNodeFilters(XmlNodeSource source, NodeTypeSet tester, short[] nodeTypes,
                                            boolean expectedPass) {
        XMLAssert.assertNodeTestPasses(source, tester, nodeTypes, expectedPass);
    }
}
