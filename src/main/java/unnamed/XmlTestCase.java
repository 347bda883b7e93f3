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
     * The no-argument form leaves the JUnit test name unset; the named form gives TestCase the
     * name of the test method to run.
     */
    public XmlTestCase() {
        super();
    }

    /**
     * @param name the name of the test case
     */
    public XmlTestCase(String name) {
        super(name);
    }

    /**
     * Compare control XML to test XML and return the differences.
     */
    public static XmlDiffResult computeDiff(InputSource control, InputSource test)
    throws SAXException, IOException {
        // These helpers are static, so they can be called without a test instance. Each one passes
        // its arguments unchanged to XmlDiffEngine or XmlAssertEngine.
        return XmlDiffEngine.computeDiff(control, test);
    }

    public static XmlDiffResult computeDiff(Reader control, Reader test)
    throws SAXException, IOException {
        return XmlDiffEngine.computeDiff(control, test);
    }

    /**
     * The String side is wrapped in a StringReader, so mixed String and Reader pairs reuse the
     * Reader comparison.
     */
    public static XmlDiffResult computeDiff(String control, Reader test)
    throws SAXException, IOException {
        return XmlDiffEngine.computeDiff(new StringReader(control), test);
    }

    public static XmlDiffResult computeDiff(Reader control, String test)
    throws SAXException, IOException {
        return XmlDiffEngine.computeDiff(control, new StringReader(test));
    }

    /**
     * Two Strings go to the engine as they are, with no wrapping here.
     */
    public static XmlDiffResult computeDiff(String control, String test)
    throws SAXException, IOException {
        return XmlDiffEngine.computeDiff(control, test);
    }

    /**
     * Document inputs are already parsed, so this form declares no SAXException or IOException.
     */
    public static XmlDiffResult computeDiff(Document control, Document test) {
        return XmlDiffEngine.computeDiff(control, test);
    }

 
    /**
     * With no message argument, nothing is added to the failure text here.
     */
    public static void assertDiff(XmlDiffResult difference, boolean expectedSimilar) {
        XmlAssertEngine.assertDiff(difference, expectedSimilar);
    }

    public static void assertDiff(String message, XmlDiffResult difference,
                                  boolean expectedSimilar) {
        XmlAssertEngine.assertDiff(message, difference, expectedSimilar);
    }

    /**
     * Uses the text of the difference as the message.
     */
    public static void assertNotDiff(XmlDiffResult difference, boolean expectedSimilar) {
        // Calling toString on a null difference throws NullPointerException here, before the
        // engine is reached.
        XmlAssertEngine.assertNotDiff(difference.toString(), difference, expectedSimilar);
    }

    public static void assertNotDiff(String message, XmlDiffResult difference,
                                     boolean expectedSimilar) {
        XmlAssertEngine.assertNotDiff(message, difference, expectedSimilar);
    }

    public static void assertXmlEqual(InputSource control, InputSource test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqual(control, test);
    }

    public static void assertXmlEqualStrings(String control, String test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualStrings(control, test);
    }

    public static void assertXmlEqualDocuments(Document control, Document test) {
        XmlAssertEngine.assertXmlEqualDocuments(control, test);
    }

    public static void assertXmlEqualReaders(Reader control, Reader test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualReaders(control, test);
    }

    public static void assertXmlEqualMessage(String message, String control, String test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlEqualMessage(String message,
                                             InputSource control, InputSource test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlEqualMessage(String message, Document control, Document test) {
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlEqualMessage(String message,
                                             Reader control, Reader test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlEqualMessage(message, control, test);
    }

    public static void assertXmlNotEqual(InputSource control, InputSource test)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlNotEqual(control, test);
    }

    public static void assertXmlNotEqual(String control, String test)
    throws SAXException, IOException {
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
        XmlAssertEngine.assertXmlNotEqualMessage(message, control, test);
    }

    public static void assertXmlNotEqualMessage(String message, String control, String test)
    throws SAXException, IOException {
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
     * The three-argument rule checks take a control pattern string and the XML to test, given as
     * an InputSource, a Document or a String.
     */
    public static void assertXpathsEqual(String message,
                                     String controlRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsEqual(message, controlRegEx, testXML);
    }

    /**
     * The Document forms declare only XmlException, because no parsing takes place here.
     */
    public static void assertXpathsEqual(String message,
                                     String controlRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathsEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathsEqual(String message,
                                     String controlRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsEqual(message, controlRegEx, testXML);
    }

    /**
     * The four-argument forms take a second pattern string, testRegEx, between the control and the
     * test XML.
     */
    public static void assertXpathsEqual(String message,
                                     InputSource controlRegEx, String testRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathsEqual(String message,
                                     String controlRegEx, String testRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathsEqual(String message,
                                     Document controlRegEx, String testRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathsEqual(message, controlRegEx, testRegEx, testXML);
    }

    /**
     * assertXpathsNotEqual through assertXpathEvaluatesTo use the same argument shapes as assertXpathsEqual and
     * forward to the engine method of the same name.
     */
    public static void assertXpathsNotEqual(String message, String controlRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathsNotEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathsNotEqual(String message, String controlRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathsNotEqual(String message, String controlRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathsNotEqual(String message,
                                      InputSource controlRegEx, String testRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathsNotEqual(String message,
                                      String controlRegEx, String testRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathsNotEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathsNotEqual(String message, Document controlRegEx,
                                      String testRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathsNotEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathValuesEqual(String message, String controlRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathValuesEqual(String message, String controlRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathValuesEqual(String message, String controlRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathValuesEqual(String message,
                                      InputSource controlRegEx, String testRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathValuesEqual(String message,
                                      String controlRegEx, String testRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathValuesEqual(String message, Document controlRegEx,
                                      String testRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathValuesNotEqual(String message, String controlRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathValuesNotEqual(String message, String controlRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathValuesNotEqual(String message, String controlRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(message, controlRegEx, testXML);
    }

    public static void assertXpathValuesNotEqual(String message, InputSource controlRegEx,
                                      String testRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathValuesNotEqual(String message, String controlRegEx,
                                      String testRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(message, controlRegEx, testRegEx, testXML);
    }

    public static void assertXpathValuesNotEqual(String message, Document controlRegEx,
                                      String testRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathValuesNotEqual(message, controlRegEx, testRegEx, testXML);
    }

    /**
     * assertXpathEvaluatesTo offers only the three-argument forms.
     */
    public static void assertXpathEvaluatesTo(String message, String controlRegEx, InputSource testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathEvaluatesTo(message, controlRegEx, testXML);
    }

    public static void assertXpathEvaluatesTo(String message, String controlRegEx, String testXML)
    throws SAXException, IOException, XmlException {
        XmlAssertEngine.assertXpathEvaluatesTo(message, controlRegEx, testXML);
    }

    public static void assertXpathEvaluatesTo(String message, String controlRegEx, Document testXML)
    throws XmlException {
        XmlAssertEngine.assertXpathEvaluatesTo(message, controlRegEx, testXML);
    }


    /**
     * These two-argument forms take one expression in place of a control and a test.
     */
    public static void assertXpathExists(String message, InputSource expression)
    throws IOException, SAXException, XmlException {
        XmlAssertEngine.assertXpathExists(message, expression);
    }

    public static void assertXpathExists(String message, String expression)
    throws IOException, SAXException, XmlException {
        XmlAssertEngine.assertXpathExists(message, expression);
    }

    public static void assertXpathExists(String message, Document expression)
    throws XmlException {
        XmlAssertEngine.assertXpathExists(message, expression);
    }

    public static void assertXpathNotExists(String message, InputSource expression)
    throws IOException, SAXException, XmlException {
        XmlAssertEngine.assertXpathNotExists(message, expression);
    }

    public static void assertXpathNotExists(String message, String expression)
    throws IOException, SAXException, XmlException {
        XmlAssertEngine.assertXpathNotExists(message, expression);
    }

    public static void assertXpathNotExists(String message, Document expression)
    throws XmlException {
        XmlAssertEngine.assertXpathNotExists(message, expression);
    }


    /**
     * Validation failures are declared as XmlValidationException; unlike the comparison helpers,
     * no IOException is declared.
     */
    public static void assertXmlValid(InputSource control)
    throws SAXException, XmlValidationException {
        XmlAssertEngine.assertXmlValid(control);
    }

    public static void assertXmlValid(String control) throws SAXException, XmlValidationException {
        XmlAssertEngine.assertXmlValid(control);
    }

    /**
     * @param control XML document
     * @param systemId system id for the document
     */
    public static void assertXmlValid(InputSource control, String systemId)
    throws SAXException, XmlValidationException {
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
     * grammar is passed through with the system id, unchanged.
     */
    public static void assertXmlValid(InputSource test, String systemId, String grammar)
    throws SAXException, XmlValidationException {
        XmlAssertEngine.assertXmlValid(test, systemId, grammar);
    }

    public static void assertXmlValid(String test, String systemId, String grammar)
    throws SAXException, XmlValidationException {
        XmlAssertEngine.assertXmlValid(test, systemId, grammar);
    }

    public static void assertXmlDocumentFilter(XmlDocumentFilter test) {
        XmlAssertEngine.assertXmlDocumentFilter(test);
    }

    /**
     * optprune is passed through as given; no range check is made here.
     */
    public static void assertXmlNodeFilter(InputSource keepXML,
                                           NodeTypeSet setXML, short optprune)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlNodeFilter(keepXML, setXML, optprune);
    }

    public static void assertXmlNodeFilter(String keepXML,
                                           NodeTypeSet setXML, short optprune)
    throws SAXException, IOException {
        XmlAssertEngine.assertXmlNodeFilter(keepXML, setXML, optprune);
    }

    /**
     * The jntype array is passed to the engine as is; no copy is made here.
     */
    public static void assertXmlNodeFilters(
            XmlNodeSource nsrc, NodeTypeSet fops, short jntype[], boolean recurse)
    {
        XmlAssertEngine.assertXmlNodeFilters(nsrc, fops, jntype, recurse);
    }

}
