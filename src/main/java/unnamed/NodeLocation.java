package unnamed;

import org.w3c.dom.Node;

/**
 * One side of a difference: the compared value as text, the node it came from and the XPath of that node.
 */
public final class NodeLocation {
    public final String text;
    public final Node node;
    public final String path;

    public NodeLocation(String text, Node node, String path) {
        this.text = text;
        this.node = node;
        this.path = path;
    }
}
