/*
 * Gives JUnit 3 test cases static XML assertions by forwarding each call to XmlDiffEngine, which
 * computes differences, or to XmlAssertEngine, which performs the checks. The only work done here
 * is wrapping a String in a StringReader in two computeDiff overloads and turning the difference
 * into a message in one assertNotDiff form. Overloads accept the XML as an InputSource, Reader,
 * String or Document, and the Document overloads, whose XML is already parsed, declare no
 * SAXException or IOException. Because the helpers are static, subclasses and other code can call
 * them without an instance.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base test case whose static helpers delegate to
 * {@link XmlDiffEngine} and {@link XmlAssertEngine}.
 */

public abstract class XmlTestCase extends TestCase implements XmlAssertable {

    /**
     * Leaves the test name unset; JUnit 3 needs one, supplied through TestCase.setName, before the
     * case can run by reflection.
     */
    public XmlTestCase() {
        super();
    }

    /**
     * @param name the name of the test case
     */
    public XmlTestCase(String name) {
        // JUnit 3 uses this name to find, by reflection, the public no-argument method that the
        // run invokes.
        super(name);
    }

    /**
     * Compare control XML to test XML and return the differences.
     */
    public static XmlDiffResult computeDiff(InputSource control, InputSource test)
    throws SAXException, IOException {
        // Both InputSources go to the engine unread; any parsing, and the SAXException or
        // IOException it may raise, happens there.
        return XmlDiffEngine.computeDiff(control, test);
    }

    public static XmlDiffResult computeDiff(Reader control, Reader test)
    throws SAXException, IOException {
        // Readers are forwarded as given; this method neither closes nor resets them.
        return XmlDiffEngine.computeDiff(control, test);
    }

    public static XmlDiffResult computeDiff(String control, Reader test)
    throws SAXException, IOException {
        // The String control is wrapped in a StringReader so the call resolves to the engine's
        // Reader pair overload, while the test Reader passes through untouched.
        return XmlDiffEngine.computeDiff(new StringReader(control), test);
    }

    public static XmlDiffResult computeDiff(Reader control, String test)
    throws SAXException, IOException {
        // Mirror image of the overload above: here the test String is wrapped, and the control
        // Reader passes through.
        return XmlDiffEngine.computeDiff(control, new StringReader(test));
    }

    public static XmlDiffResult computeDiff(String control, String test)
    throws SAXException, IOException {
        // Unlike the mixed forms, a String pair is not wrapped here but goes to the engine's own
        // String overload.
        return XmlDiffEngine.computeDiff(control, test);
    }

    public static XmlDiffResult computeDiff(Document control, Document test) {
        // Documents are already parsed, which is why this overload, unlike the other computeDiff
        // forms, declares no checked exception.
        return XmlDiffEngine.computeDiff(control, test);
    }

 
    public static void assertDiff(XmlDiffResult difference, boolean expectedSimilar) {
        // No message is added here; the expectedSimilar flag is forwarded unchanged, and the
        // engine chooses how to report a mismatch.
        XmlAssertEngine.assertDiff(difference, expectedSimilar);
    }

    public static void assertDiff(String message, XmlDiffResult difference,
                                  boolean expectedSimilar) {
        // The message comes first, before the difference and the flag, matching the other helpers
        // that take a message.
        XmlAssertEngine.assertDiff(message, difference, expectedSimilar);
    }

    /**
     * Uses the text of the difference as the message.
     */
    public static void assertNotDiff(XmlDiffResult difference, boolean expectedIdentical) {
        // difference.toString() runs before delegation, so a null difference throws
        // NullPointerException in this method rather than reaching the engine.
        XmlAssertEngine.assertNotDiff(difference.toString(), difference, expectedIdentical);
    }

    public static void assertNotDiff(String message, XmlDiffResult difference,
                                     boolean expectedIdentical) {
        // The caller's message replaces the difference text that the two-argument form builds.
        XmlAssertEngine.assertNotDiff(message, difference, expectedIdentical);
    }

    public static void assertXmlEqual(InputSource control, InputSource test)
    throws SAXException, IOException {
        // Only this message-free equality form and assertXmlNotEqual overload on argument type;
        // Strings, Documents and Readers use the separate names assertXmlEqualStrings,
        // assertXmlEqualDocuments and assertXmlEqualReaders.
        XmlAssertEngine.assertXmlEqual(control, test);
    }

    public static void assertXmlEqualStrings(String control, String test)
    throws SAXException, IOException {
        // Strings are forwarded as they are; unlike the mixed computeDiff forms, nothing is
        // wrapped in a StringReader here.
        XmlAssertEngine.assertXmlEqualStrings(control, test);
    }

    public static void assertXmlEqualDocuments(Document control, Document test) {
        // No SAXException or IOException is declared, since the Documents need no parsing.
        XmlAssertEngine.assertXmlEqualDocuments(control, test);
    }

    public static void assertXmlEqualReaders(Reader control, Reader test)
    throws SAXException, IOException {
        // Like the other non-Document forms, this declares SAXException and IOException for the
        // caller to handle.
        XmlAssertEngine.assertXmlEqualReaders(control, test);
    }

    public static void assertXmlEqualMessage(String message, String control, String test)
    throws SAXException, IOException {
        // Every assertXmlEqualMessage overload takes the message first, then control, then test,
        // and the four differ only in how the XML is supplied.
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlEqualMessage(String message,
                                             InputSource control, InputSource test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlEqualMessage(String message, Document control, Document test) {
        // The Document message form throws no checked exception, matching assertXmlEqualDocuments.
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlEqualMessage(String message,
                                             Reader control, Reader test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlNotEqual(InputSource control, InputSource test)
    throws SAXException, IOException {
        // assertXmlNotEqual keeps one name across all four argument types, unlike the equality
        // helpers, so overload resolution on the static types of control and test picks the form.
        XmlAssertEngine.assertXmlNotEqual(control, test);
    }

    public static void assertXmlNotEqual(String control, String test)
    throws SAXException, IOException {
        // Both arguments are Strings, control then test, so the compiler cannot flag them if they
        // are swapped.
        XmlAssertEngine.assertXmlNotEqual(control, test);
    }

    public static void assertXmlNotEqual(Document control, Document test) {
        XmlAssertEngine.assertXmlNotEqual(control, test);
    }

    public static void assertXmlNotEqual(Reader control, Reader test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlNotEqual(control, test);
    }

    public static void assertXmlNotEqualMessage(String message,
                                                InputSource control, InputSource test)
    throws SAXException, IOException {
        // Each assertXmlNotEqualMessage form mirrors an assertXmlEqualMessage form with the same
        // argument order, message first.
        XmlAssertEngine.assertXmlNotEqualMessage(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, String control, String test)
    throws SAXException, IOException {
        // Three Strings are read as message, control, then test, so the compiler cannot catch a
        // caller who swaps them.
        XmlAssertEngine.assertXmlNotEqualMessage(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, Document control, Document test) {
        XmlAssertEngine.assertXmlNotEqualMessage(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, Reader control, Reader test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlNotEqualMessage(message, control, test);
    }


    /**
     * The three-argument forms take a control and a test XPath and the XML to test, given as
     * an InputSource, a Document or a String.
     */
    public static void assertXpathsEqual(String controlXPath,
                                         String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        // Passing a bare null as testXML would not compile, because the InputSource, Document and
        // String overloads are all applicable, so a cast is needed to pick one.
        XmlAssertEngine.assertXpathsEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathsEqual(String controlXPath,
                                         String testXPath, Document testXML)
    throws XmlException {
        // Only XmlException is declared, as the Document needs no parsing before the XPaths are
        // applied.
        XmlAssertEngine.assertXpathsEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathsEqual(String controlXPath,
                                         String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        // The String overload declares SAXException and IOException in addition to XmlException,
        // so callers handle all three.
        XmlAssertEngine.assertXpathsEqual(controlXPath, testXPath, testXML);
    }

    /**
     * The four-argument forms take a second XPath, testXPath, between the control and the
     * test XML.
     */
    public static void assertXpathsEqual(String controlXPath,
                                         InputSource controlXML, String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        // Arguments arrive as controlXPath, controlXML, testXPath, testXML, so each XPath sits
        // just before the XML it is named with.
        XmlAssertEngine.assertXpathsEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathsEqual(String controlXPath,
                                         String controlXML, String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        // With four Strings the compiler cannot tell XPaths from XML, so the caller has to keep
        // their order.
        XmlAssertEngine.assertXpathsEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathsEqual(String controlXPath,
                                         Document controlXML, String testXPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathsEqual(controlXPath, controlXML, testXPath, testXML);
    }

    /**
     * assertXpathsNotEqual through assertXpathEvaluatesTo use the same argument shapes as assertXpathsEqual and
     * forward to the engine method of the same name.
     */
    public static void assertXpathsNotEqual(String controlXPath, String testXPath, Document testXML)
    throws XmlException {
        // Here the Document overload is declared first, but declaration order has no effect on
        // which overload the compiler chooses.
        XmlAssertEngine.assertXpathsNotEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathsNotEqual(String controlXPath, String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathsNotEqual(String controlXPath, String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathsNotEqual(String controlXPath,
                                            InputSource controlXML, String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathsNotEqual(String controlXPath,
                                            String controlXML, String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathsNotEqual(String controlXPath, Document controlXML,
                                            String testXPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathsNotEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathValuesEqual(String controlXPath, String testXPath, Document testXML)
    throws XmlException {
        // assertXpathValuesEqual offers the same six shapes as assertXpathsEqual: three with one
        // XML and three with two.
        XmlAssertEngine.assertXpathValuesEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathValuesEqual(String controlXPath, String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathValuesEqual(String controlXPath, String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathValuesEqual(String controlXPath,
                                              InputSource controlXML, String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathValuesEqual(String controlXPath,
                                              String controlXML, String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathValuesEqual(String controlXPath, Document controlXML,
                                              String testXPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        // assertXpathValuesNotEqual also has six forms, with the InputSource form listed first
        // here.
        XmlAssertEngine.assertXpathValuesNotEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String testXPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(controlXPath, testXPath, testXML);
    }

    public static void assertXpathValuesNotEqual(String controlXPath, InputSource controlXML,
                                                 String testXPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathValuesNotEqual(String controlXPath, String controlXML,
                                                 String testXPath, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(controlXPath, controlXML, testXPath, testXML);
    }

    public static void assertXpathValuesNotEqual(String controlXPath, Document controlXML,
                                                 String testXPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(controlXPath, controlXML, testXPath, testXML);
    }

    /**
     * assertXpathEvaluatesTo offers only the three-argument forms.
     */
    public static void assertXpathEvaluatesTo(String expected, String xPath, InputSource testXML)
    throws SAXException, IOException, XmlException {
        // The expected value comes first, ahead of the XPath, unlike the other XPath helpers,
        // where an XPath leads.
        XmlAssertEngine.assertXpathEvaluatesTo(expected, xPath, testXML);
    }

    public static void assertXpathEvaluatesTo(String expected, String xPath, String testXML)
    throws SAXException, IOException, XmlException {
        // The expected value and the XPath are both Strings, so swapping them still compiles.
        XmlAssertEngine.assertXpathEvaluatesTo(expected, xPath, testXML);
    }

    public static void assertXpathEvaluatesTo(String expected, String xPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathEvaluatesTo(expected, xPath, testXML);
    }


    /**
     * These two-argument forms take one XPath in place of a control and a test.
     */
    public static void assertXpathExists(String xPath, InputSource testXML)
    throws IOException, SAXException, XmlException {
        // IOException is listed before SAXException here; the order in a throws clause has no
        // effect on callers.
        XmlAssertEngine.assertXpathExists(xPath, testXML);
    }

    public static void assertXpathExists(String xPath, String testXML)
    throws IOException, SAXException, XmlException {
        XmlAssertEngine.assertXpathExists(xPath, testXML);
    }

    public static void assertXpathExists(String xPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathExists(xPath, testXML);
    }

    public static void assertXpathNotExists(String xPath, InputSource testXML)
    throws IOException, SAXException, XmlException {
        // assertXpathNotExists mirrors assertXpathExists overload for overload.
        XmlAssertEngine.assertXpathNotExists(xPath, testXML);
    }

    public static void assertXpathNotExists(String xPath, String testXML)
    throws IOException, SAXException, XmlException {
        XmlAssertEngine.assertXpathNotExists(xPath, testXML);
    }

    public static void assertXpathNotExists(String xPath, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathNotExists(xPath, testXML);
    }


    public static void assertXmlValid(InputSource control)
    throws SAXException, XmlValidationException {
        // The validation helpers declare SAXException and XmlValidationException but never
        // IOException, even for the InputSource and String forms.
        XmlAssertEngine.assertXmlValid(control);
    }

    public static void assertXmlValid(String control) throws SAXException, XmlValidationException {
        // With a single String argument, that String is the XML to validate; the two- and
        // three-String forms add systemId and doctype after it.
        XmlAssertEngine.assertXmlValid(control);
    }

    /**
     * @param control XML document
     * @param systemId system id for the document
     */
    public static void assertXmlValid(InputSource control, String systemId)
    throws SAXException, XmlValidationException {
        // systemId is forwarded with the control source for the engine to use, and nothing here
        // checks it for null.
        XmlAssertEngine.assertXmlValid(control, systemId);
    }

    /**
     * @param control XML fragment 
     * @param systemId system id for the document
     */
    public static void assertXmlValid(String control, String systemId)
    throws SAXException, XmlValidationException {
        XmlAssertEngine.assertXmlValid(control, systemId);
    }

    /**
     * doctype is passed through with the system id, unchanged.
     */
    public static void assertXmlValid(InputSource test, String systemId, String doctype)
    throws SAXException, XmlValidationException {
        XmlAssertEngine.assertXmlValid(test, systemId, doctype);
    }

    public static void assertXmlValid(String test, String systemId, String doctype)
    throws SAXException, XmlValidationException {
        // Three Strings are read as test, systemId, then doctype, and the compiler does not check
        // their order.
        XmlAssertEngine.assertXmlValid(test, systemId, doctype);
    }

    public static void assertXmlDocumentFilter(XmlDocumentFilter validator) {
        // The XmlDocumentFilter parameter is named validator; it is forwarded unchanged, and no
        // checked exception is declared.
        XmlAssertEngine.assertXmlDocumentFilter(validator);
    }

    /**
     * nodeType is passed through as given; no range check is made here.
     */
    public static void assertXmlNodeFilter(InputSource testXML,
                                           NodeTypeSet tester, short nodeType)
    throws SAXException, IOException {
        // nodeType is a short, and method calls never narrow an int, so even an int literal needs
        // a cast, while the short constants of org.w3c.dom.Node fit directly.
        XmlAssertEngine.assertXmlNodeFilter(testXML, tester, nodeType);
    }

    public static void assertXmlNodeFilter(String testXML,
                                           NodeTypeSet tester, short nodeType)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlNodeFilter(testXML, tester, nodeType);
    }

    /**
     * The nodeTypes array is passed to the engine as is; no copy is made here.
     */
    public static void assertXmlNodeFilters(
            XmlNodeSource source, NodeTypeSet tester, short nodeTypes[], boolean expectedPass)
    {
        // expectedPass is forwarded with the array; this overload takes an XmlNodeSource rather
        // than raw XML and declares no checked exception.
        XmlAssertEngine.assertXmlNodeFilters(source, tester, nodeTypes, expectedPass);
    }

}
