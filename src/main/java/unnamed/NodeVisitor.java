package unnamed;

import org.w3c.dom.Node;

/**
 * Decides what a difference found in a comparison means.
 */
public interface NodeVisitor {

    /**
     * @return 0 accept the difference, 1 ignore it (nodes identical), 2 ignore it (nodes similar),
     *         3 make the nodes different
     */
    int dispatch(TypedValue typedValue);

    /**
     * Told of a pair of nodes that was not compared.
     */
    void skippedComparison(Node controlNode, Node testNode);
}
