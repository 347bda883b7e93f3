/*
 * Builds an XPath-like location from a stack of ElementStep objects, one per depth. Callers push a
 * level with startChildren, report nodes through visit and pop with popStep. getPath joins every
 * level, for example "/root[1]/item[2]/@id". Attribute nodes only name the attribute on the
 * current level, while other node types advance that level's per-name count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlPathTracker implements DomTextFormatter {
  private final List stack = new ArrayList();
  private ElementStep currentStep;

  public XmlPathTracker() {
    // Starts with one level, so visit has a step to write into straight away.
    pushStep();
  }

  public final void reset() {
    stack.clear();
    // Leaves a single fresh level, the same state as right after construction.
    startChildren();
  }

  public final void startChildren() {
    // The parent level's attribute is dropped, so the path passes through the element rather than
    // its attribute.
    if (currentStep != null)
      currentStep.clearAttributeValue();
    pushStep();
  }

  private void pushStep() {
    currentStep = new ElementStep(null);
    stack.add(currentStep);
  }

  public final void clearAttribute() {
    if (currentStep != null)
      currentStep.clearAttributeValue();
  }

  public final void popStep() {
    final int index = stack.size() - 1;
    stack.remove(index);
    // When the last level is removed, currentStep still refers to the step that was removed.
    if (index - 1 >= 0)
      currentStep = (ElementStep) stack.get(index - 1);
  }

  public final void visit(final Node node) {
    switch (node.getNodeType()) {
      case Node.ELEMENT_NODE:
        {
          final Element e = (Element) node;
          String localName = e.getLocalName();
          // Namespace-unaware DOMs return no local name, so the qualified node name is used
          // instead.
          if (localName == null || localName.length() == 0)
            localName = node.getNodeName();
          enterNode(node, localName);
          return;
        }
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        // Text and CDATA nodes share one "text()" count at this level.
        enterNode(node, "text()");
        break;
      case Node.COMMENT_NODE:
        enterNode(node, "comment()");
        return;
      case Node.PROCESSING_INSTRUCTION_NODE:
        enterNode(node, "processing-instruction()");
        return;
      case Node.ATTRIBUTE_NODE:
        {
          final Attr attr = (Attr) node;
          String localName = attr.getLocalName();
          if (localName == null || localName.length() == 0)
            localName = node.getNodeName();
          setAttributeName(localName);
          return;
        }
      default:
        // Other node types, such as documents, leave the path unchanged.
        break;
    }
  }

  private void enterNode(final Node node, final String name) {
    currentStep.enter(node, name);
  }

  private void setAttributeName(final String name) {
    currentStep.attribute = name;
  }

  /**
   * Same as visitNodes, but over a NodeList.
   */
  private void visitChildren(final NodeList children) {
    currentStep.setRecording(true);
    for (int i = 0, n = children.getLength(); i < n; i++)
      visit(children.item(i));
    currentStep.setRecording(false);
  }

  public final void visitNodes(final List nodes) {
    // Recording is on only during the loop, so each node's position is stored. Later visits to the
    // same nodes reuse that stored position instead of counting again.
    currentStep.setRecording(true);
    for (int i = 0, n = nodes.size(); i < n; i++)
      visit((Node) nodes.get(i));
    currentStep.setRecording(false);
  }

  public final String getPath() {
    final StringBuffer buf = new StringBuffer();
    final Iterator it = stack.iterator();
    while (it.hasNext()) {
      final ElementStep step = (ElementStep) it.next();
      step.appendTo(buf);
    }
    return buf.toString();
  }
}
