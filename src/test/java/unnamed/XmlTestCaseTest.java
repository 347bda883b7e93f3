/*
 * Exercises XmlTestCase from a subclass, as its users do: computeDiff on strings, readers, input
 * sources and parsed documents, equality and XPath assertions, DTD validation, node tests, and
 * XmlDiffResult subclasses that override evaluate to change the verdict for each difference. Cases
 * that must fail run through failure(), which turns the failing assertion into its message so the
 * tests can check the wording.
 */
package unnamed;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import junit.framework.AssertionFailedError;

import org.custommonkey.xmlunit.NodeTest;
import org.custommonkey.xmlunit.NodeTestException;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Uses XmlTestCase the way its users do: a test class that extends it. */
public class XmlTestCaseTest extends XmlTestCase {

    /**
     * Lets lambdas that throw checked exceptions be passed to failure().
     */
    private interface Check { void run() throws Exception; }

    /** Runs an assertion that must fail and returns its message. */
    private static String failure(Check check) throws Exception {
        try {
            check.run();
        } catch (AssertionFailedError e) {
            return e.getMessage();
        }
        // AssertionError is not an AssertionFailedError, so it escapes failure() and fails the
        // calling test.
        throw new AssertionError("assertion passed but should fail");
    }

    private static InputSource source(String xml) {
        return new InputSource(new StringReader(xml));
    }

    public void testComputeDiffTellsSimilarIdenticalAndDescribes() throws Exception {
        XmlDiffResult diff = computeDiff("<a x='1'>X</a>", "<a x='2'>X</a>");
        assertFalse(diff.similar());
        assertTrue(diff.toString(), diff.toString().contains("Expected attribute value '1' but was '2'"));
        // Reordered child elements make the documents similar but not identical.
        diff = computeDiff(new StringReader("<a><b/><c/></a>"), "<a><c/><b/></a>");
        assertTrue(diff.similar());
        assertFalse(diff.identical());
        assertTrue(computeDiff(source("<a>t</a>"), source("<a>t</a>")).identical());
        // An empty element and its self-closing form count as identical.
        assertTrue(computeDiff(XmlDiffEngine.parseString("<a/>"), XmlDiffEngine.parseString("<a></a>")).identical());
    }

    public void testEqualityAssertions() throws Exception {
        final String ordered = "<a><b/><c/></a>", swapped = "<a><c/><b/></a>";
        // Equality only needs similarity, so swapped siblings pass.
        assertXmlEqualStrings(ordered, swapped);
        assertXmlNotEqual(source("<a/>"), source("<b/>"));
        assertDiff(computeDiff(ordered, swapped), true);
        assertNotDiff(computeDiff(ordered, ordered), true);
        String message = failure(() -> assertXmlEqualMessage("diferentes", "<a>1</a>", "<a>2</a>"));
        assertTrue(message, message.startsWith("diferentes") && message.contains("Expected text value '1' but was '2'"));
        // With the children swapped, assertNotDiff(..., true) fails and its message mentions the
        // sequence of child nodes.
        assertTrue(failure(() -> assertNotDiff(computeDiff(ordered, swapped), true)).contains("sequence of child nodes"));
        // Swapped siblings are similar, so the not-equal assertion fails.
        failure(() -> assertXmlNotEqualMessage("iguais", new StringReader(ordered), new StringReader(swapped)));
    }

    public void testXPathAssertions() throws Exception {
        final String xml = "<a><b>1</b><b>1</b><c>2</c></a>";
        assertXpathsEqual("/a/b[1]", "/a/b[2]", xml);
        assertXpathsNotEqual("/a/b[1]", "/a/c", source(xml));
        // Both paths select a b whose text is 1, so their values match.
        assertXpathValuesEqual("/a/b[1]", XmlDiffEngine.parseString(xml), "/a/b[2]", XmlDiffEngine.parseString(xml));
        assertXpathValuesNotEqual("/a/b", xml, "/a/c", xml);
        assertXpathEvaluatesTo("2", "count(/a/b)", xml);
        assertXpathExists("/a/c", xml);
        assertXpathNotExists("/a/d", XmlDiffEngine.parseString(xml));
        failure(() -> assertXpathsEqual("/a/b", "/a/c", xml));
        failure(() -> assertXpathsNotEqual("/a/b[1]", "/a/b[2]", xml));
        failure(() -> assertXpathValuesEqual("/a/b", "/a/c", xml));
        failure(() -> assertXpathValuesNotEqual("/a/b[1]", "/a/b[2]", xml));
        // JUnit's comparison failure is an AssertionFailedError, so failure() catches it and
        // returns the expected/actual message.
        assertEquals("expected:<[3]> but was:<[2]>", failure(() -> assertXpathEvaluatesTo("3", "count(/a/b)", xml)));
        failure(() -> assertXpathExists("/a/d", xml));
        failure(() -> assertXpathNotExists("/a/c", xml));
        try {
            // A malformed expression is reported as XmlException rather than as an assertion
            // failure.
            assertXpathExists("/a/[", xml);
            fail("a bad XPath must throw XmlException");
        } catch (XmlException expected) {
        }
    }

    public void testValidityAndNodeTests() throws Exception {
        final String dtd = "<!ELEMENT a (b)><!ELEMENT b EMPTY>";
        assertXmlValid("<!DOCTYPE a [" + dtd + "]><a><b/></a>");
        // The DTD requires b inside a, so an empty a fails validation with a message mentioning
        // incomplete.
        assertTrue(failure(() -> assertXmlValid("<!DOCTYPE a [" + dtd + "]><a/>")).contains("incomplete"));
        File file = File.createTempFile("xmltest", ".dtd");
        file.deleteOnExit();
        Files.write(file.toPath(), dtd.getBytes("UTF-8"));
        final String systemId = file.toURI().toString();
        // The given systemId takes the place of the document's other.dtd, so the DTD written to
        // the temp file is the one applied.
        assertXmlValid("<!DOCTYPE a SYSTEM 'other.dtd'><a><b/></a>", systemId);
        // With no DOCTYPE, the root name a is passed so the DTD can still be applied.
        assertXmlValid(source("<a><b/></a>"), systemId, "a");
        failure(() -> assertXmlValid("<a><c/></a>", systemId, "a"));
        assertXmlDocumentFilter(new XmlDocumentFilter("<!DOCTYPE a SYSTEM 'x.dtd'><a><b/></a>", systemId));
        failure(() -> assertXmlDocumentFilter(new XmlDocumentFilter("<!DOCTYPE a SYSTEM 'x.dtd'><a/>", systemId)));

        final NodeTypeSet lowerCase = new NodeTypeSet() {
            // Rejects any node whose name has uppercase letters.
            public void testNode(Node node, NodeTest test) throws NodeTestException {
                if (!node.getNodeName().equals(node.getNodeName().toLowerCase()))
                    throw new NodeTestException("nome em maiusculas", node);
            }
            public void noMoreNodes(NodeTest test) {
            }
        };
        assertXmlNodeFilter("<a><b/></a>", lowerCase, Node.ELEMENT_NODE);
        assertTrue(failure(() -> assertXmlNodeFilter(source("<a><B/></a>"), lowerCase, Node.ELEMENT_NODE))
                   .contains("nome em maiusculas"));
        short[] types = { Node.ELEMENT_NODE };
        // With false the assertion expects the node test to reject a node: <B/> makes it pass,
        // while an all-lowercase document makes it fail below.
        assertXmlNodeFilters(new XmlNodeSource("<a><B/></a>"), lowerCase, types, false);
        failure(() -> assertXmlNodeFilters(new XmlNodeSource("<a><b/></a>"), lowerCase, types, false));
    }

    public void testForwardingTypeHandlerGetsTextualDifferences() throws Exception {
        final TreeSet<Integer> handled = new TreeSet<Integer>();
        final List<Integer> passedOn = new ArrayList<Integer>();
        NodeVisitor next = new NodeVisitor() {
            public int dispatch(TypedValue value) {
                passedOn.add(value.type);
                return 0;
            }
            public void skippedComparison(Node control, Node test) {
            }
        };
        final ForwardingTypeHandler ignoreCase = new ForwardingTypeHandler(next) {
            public int handleDefault(TypedValue value) {
                handled.add(value.type);
                // A case-only difference gets verdict 1; anything else is left to the inherited
                // handling.
                return value.control.text.equalsIgnoreCase(value.test.text) ? 1 : super.handleDefault(value);
            }
        };
        XmlDiffResult diff = new XmlDiffResult(computeDiff("<r a='X'><!--C--><![CDATA[D]]>T<b/></r>",
                                                           "<r a='x'><!--c--><![CDATA[d]]>t<c/></r>")) {
            public int evaluate(TypedValue value) {
                int verdict = ignoreCase.dispatch(value);
                // A verdict of 0 falls back to the standard evaluation.
                return verdict == 0 ? super.evaluate(value) : verdict;
            }
        };
        assertFalse(diff.similar());
        // The four case-only differences reach handleDefault; one further type goes on to next,
        // and the differing child elements keep the result from being similar.
        assertEquals("[3, 5, 6, 14]", handled.toString());
        assertEquals("[10]", passedOn.toString());
        // The case-only attribute difference got verdict 1 and is left out of the description.
        assertFalse(diff.toString(), diff.toString().contains("attribute value"));
    }

    public void testEvaluateVerdictDecidesSimilarAndIdentical() throws Exception {
        XmlDiffResult caseOnly = new XmlDiffResult(computeDiff("<a>Texto</a>", "<a>TEXTO</a>")) {
            public int evaluate(TypedValue value) {
                // Verdict 2 for a case-only text change leaves the result similar but not
                // identical.
                return value.control.text.equalsIgnoreCase(value.test.text) ? 2 : super.evaluate(value);
            }
        };
        assertTrue(caseOnly.similar());
        assertFalse(caseOnly.identical());
        final NodeVisitor strictOrder = new NodeVisitor() {
            public int dispatch(TypedValue value) {
                // Verdict 3 for every difference makes even a sibling reorder count as neither
                // similar nor identical.
                return 3;
            }
            public void skippedComparison(Node control, Node test) {
            }
        };
        XmlDiffResult swapped = new XmlDiffResult(computeDiff("<a><b/><c/></a>", "<a><c/><b/></a>")) {
            public int evaluate(TypedValue value) {
                return strictOrder.dispatch(value);
            }
        };
        assertFalse(swapped.similar());
        assertFalse(swapped.identical());
    }
}
