package unnamed;

import java.io.IOException;
import java.io.Reader;

import junit.framework.Assert;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Adiciona asserts extra para simplificar testes de Xml.
 */
public final class XmlAssert
{
  
  /** Cannot be constructed */
  private XmlAssert() {}
  
  /**
   * Asserts that a given XPath from a DOM Document matches a given String
   * pattern.
   * 
   * @param message Message describing the assert that failed.
   * @param pattern A String regex to match the value against.
   * @param xPath An XPath expression to specify the node to extract from the
   *          Document.
   * @param doc A DOM Document to test.
   * @exception XmlException Thrown when there is a problem parsing the Document
   *              with XPath.
   */
  private static void assertXmlMatches(String message, String pattern,
      String xPath, Document doc)
      throws XmlException
  {
    XPathEvaluator xPathEval = XmlDiffEngine.getXPathEvaluator();
    // The XPath result is taken as text, so the pattern is applied to the string value of the
    // selected node.
    String actual = xPathEval.evaluate(xPath, doc);
    // String.matches needs the whole value to match: pattern "\\d+" accepts "42" but not "42a". A
    // failed match fails the test with the given message.
    Assert.assertTrue(message, actual.matches(pattern));
  }

  /**
   * Asserts that a given XPath from an XML input String matches a given String
   * pattern.
   * 
   * @param message Message describing the assert that failed.
   * @param pattern A String regex to match the value against.
   * @param xPath An XPath expression to specify the node to extract from the
   *          Document.
   * @param xmlInput A String representation of the XML document to parse.
   * @exception XmlException Thrown when there is a problem parsing the Document
   *              with XPath.
   * @exception SAXException Thrown when the XML input cannot be parsed to a
   *              Document.
   * @exception IOException Thrown when there is a problem parsing the string.
   */
  private static void assertStringMatches(String message, String pattern,
      String xPath, String xmlInput)
      throws XmlException, SAXException, IOException
  {
    // The whole string is parsed into a Document before the XPath is evaluated. A parse failure
    // throws SAXException instead of failing the assert.
    Document doc = XmlDiffEngine.parseString(xmlInput);
    assertXmlMatches(message, pattern, xPath, doc);
  }

  /**
   * Asserts that a given XPath from an XML Reader matches a given String
   * pattern.
   * 
   * @param message Message describing the assert that failed.
   * @param pattern A String regex to match the value against.
   * @param xPath An XPath expression to specify the node to extract from the
   *          Document.
   * @param xmlFile A Reader for the XML document to parse.
   * @exception XmlException Thrown when there is a problem parsing the Document
   *              with XPath.
   * @exception SAXException Thrown when the XML input cannot be parsed to a
   *              Document.
   * @exception IOException Thrown when there is a problem reading from the
   *              reader.
   */
  private static void assertReaderMatches(String message, String pattern,
      String xPath, Reader xmlFile)
      throws XmlException, SAXException, IOException
  {
    // The Reader is wrapped but not closed here, so the caller keeps ownership of it.
    Document doc = XmlDiffEngine.parse(new InputSource(xmlFile));
    assertXmlMatches(message, pattern, xPath, doc);
  }

  /**
   * Asserts that a given XPath from a DOM Document matches a given String
   * pattern.
   * 
   * @param pattern A String regex to match the value against.
   * @param xPath An XPath expression to specify the node to extract from the
   *          Document.
   * @param doc A DOM Document to test.
   * @exception XmlException Thrown when there is a problem parsing the Document
   *              with XPath.
   */
  private static void assertXmlMatches(String pattern, String xPath,
      Document doc)
      throws XmlException
  {
    // Overloads without a message build one from the pattern, for example "expected value to match
    // \\d+".
    assertXmlMatches("expected value to match " + pattern, pattern, xPath, doc);
  }

  /**
   * Asserts that a given XPath from an XML input String matches a given String
   * pattern.
   * 
   * @param pattern A String regex to match the value against.
   * @param xPath An XPath expression to specify the node to extract from the
   *          Document.
   * @param xmlInput A String representation of the XML document to parse.
   * @exception XmlException Thrown when there is a problem parsing the Document
   *              with XPath.
   * @exception SAXException Thrown when the XML input cannot be parsed to a
   *              Document.
   * @exception IOException Thrown when there is a problem parsing the string.
   */
  private static void assertStringMatches(String pattern, String xPath,
      String xmlInput)
      throws XmlException, SAXException, IOException
  {
    assertStringMatches("expected value to match " + pattern, pattern, xPath,
        xmlInput);
  }

  /**
   * Asserts that a given XPath from an XML Reader matches a given String
   * pattern.
   * 
   * @param pattern A String regex to match the value against.
   * @param xPath An XPath expression to specify the node to extract from the
   *          Document.
   * @param xmlFile A Reader for the XML document to parse.
   * @exception XmlException Thrown when there is a problem parsing the Document
   *              with XPath.
   * @exception SAXException Thrown when the XML input cannot be parsed to a
   *              Document.
   * @exception IOException Thrown when there is a problem reading from the
   *              reader.
   */
  private static void assertReaderMatches(String pattern, String xPath,
      Reader xmlFile)
      throws XmlException, SAXException, IOException
  {
    assertReaderMatches("expected value to match " + pattern, pattern, xPath,
        xmlFile);
  }

}
