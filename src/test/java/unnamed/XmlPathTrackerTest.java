/*
 * Walks XmlPathTracker by hand over a three-element document, checking the XPath-like path it
 * builds at each step and how DomNodePrinter describes a node at that path, then checks that
 * AttributeMatcher pairs elements by name and by the source's attribute values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The path tracker, node printer and attribute matcher over a small document. */
public class XmlPathTrackerTest extends TestCase {

    public void testPathsOfVisitedNodesAndTheirDescription() throws Exception {
        Document doc = XmlDiffEngine.parseString("<r><b/><b id='1'>t</b></r>");
        Element r = doc.getDocumentElement();
        // The input has no whitespace between tags, so the first and last children are the two b
        // elements and the casts hold.
        Element b1 = (Element) r.getFirstChild();
        Element b2 = (Element) r.getLastChild();
        XmlPathTracker tracker = new XmlPathTracker();
        tracker.visit(r);
        tracker.startChildren();
        tracker.visit(b1);
        // Each visit at one level counts a sibling, so the second b becomes b[2].
        tracker.visit(b2);
        tracker.visit(b2.getAttributeNode("id"));
        assertEquals("/r[1]/b[2]/@id", tracker.getPath());
        StringBuffer text = new StringBuffer();
        DomNodePrinter.appendLocation(text, new NodeLocation("1", b2.getAttributeNode("id"), tracker.getPath()));
        // An attribute is shown inside its owning element's start tag, with ... for the rest.
        assertEquals("<b id=\"1\"...> at /r[1]/b[2]/@id", text.toString());

        // clearAttribute drops @id, so startChildren descends from b[2] itself.
        tracker.clearAttribute();
        tracker.startChildren();
        tracker.visit(b2.getFirstChild());
        assertEquals("/r[1]/b[2]/text()[1]", tracker.getPath());
        text = new StringBuffer();
        DomNodePrinter.appendLocation(text, new NodeLocation("t", b2.getFirstChild(), tracker.getPath()));
        assertEquals("<b ...>t</b> at /r[1]/b[2]/text()[1]", text.toString());

        tracker.popStep();
        assertEquals("/r[1]/b[2]", tracker.getPath());
        tracker.popStep();
        tracker.startChildren();
        List<Node> children = new ArrayList<Node>();
        children.add(b1);
        children.add(b2);
        // Once visitNodes registers the siblings, the index follows a node's place in that list,
        // not the order of visits: b1 is b[1] though visited after b2.
        tracker.visitNodes(children);
        tracker.visit(b2);
        tracker.visit(b1);
        assertEquals("/r[1]/b[1]", tracker.getPath());
        tracker.reset();
        assertEquals("", tracker.getPath());
    }

    public void testAttributeMatcherComparesNameAndSourceAttributes() throws Exception {
        Element source = XmlDiffEngine.parseString("<b id='1'/>").getDocumentElement();
        AttributeMatcher matcher = new AttributeMatcher();
        // Extra attributes on the target don't matter; only the name and the source's attributes
        // are compared.
        assertTrue(matcher.matches(source, XmlDiffEngine.parseString("<b id='1' x='y'/>").getDocumentElement()));
        assertFalse(matcher.matches(source, XmlDiffEngine.parseString("<b id='2'/>").getDocumentElement()));
        assertFalse(matcher.matches(source, XmlDiffEngine.parseString("<c id='1'/>").getDocumentElement()));
    }
}
