/*
 * Routes each TypedValue to a handler by its integer type and otherwise passes work on to a
 * wrapped NodeVisitor. Comment, attribute, CDATA and text values go to final handlers that all
 * call handleDefault. Every other type goes straight to the delegate. Since handleDefault is the
 * only overridable step, a subclass changes how all four types are treated through that one
 * method, while skippedComparison is always forwarded unchanged.
 */
package unnamed;

import org.custommonkey.xmlunit.DifferenceConstants;
import org.w3c.dom.Node;

public abstract class ForwardingTypeHandler implements NodeVisitor {

    private final NodeVisitor delegate;

    public ForwardingTypeHandler(NodeVisitor delegate) {
        this.delegate = delegate;
    }

    public final int dispatch(TypedValue typedValue) {
        // Cases are XMLUnit's DifferenceConstants IDs; any type not listed here skips
        // handleDefault entirely.
        switch (typedValue.type) {
            case DifferenceConstants.COMMENT_VALUE_ID:
                return handleCommentValue(typedValue);
            case DifferenceConstants.ATTR_VALUE_ID:
                return handleAttributeValue(typedValue);
            case DifferenceConstants.CDATA_VALUE_ID:
                return handleCdataValue(typedValue);
            case DifferenceConstants.TEXT_VALUE_ID:
                return handleTextValue(typedValue);
            default:
                return delegate.dispatch(typedValue);
        }
    }

    public final int handleAttributeValue(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    public final int handleCdataValue(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    public final int handleCommentValue(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    public final int handleTextValue(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    /**
     * Unless it is overridden, this forwards to the delegate, so dispatch then gives the same
     * result as calling the delegate directly.
     */
    public int handleDefault(TypedValue typedValue) {
        return delegate.dispatch(typedValue);
    }

    /**
     * Skipped comparisons are always forwarded, and subclasses cannot change it.
     */
    public final void skippedComparison(Node controlNode, Node testNode) {
        delegate.skippedComparison(controlNode, testNode);
    }
}
