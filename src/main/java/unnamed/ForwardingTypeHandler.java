package unnamed;

import org.w3c.dom.Node;

public abstract class ForwardingTypeHandler implements NodeVisitor {

    private final NodeVisitor delegate;

    public ForwardingTypeHandler(NodeVisitor delegate) {
        this.delegate = delegate;
    }

    /**
     * Only types 6, 3, 5 and 14 go through handleDefault. Every other type goes straight to the
     * delegate, even when handleDefault is overridden.
     */
    public final int dispatch(TypedValue typedValue) {
        switch (typedValue.type) {
            case 6:
                return handleCommentValue(typedValue);
            case 3:
                return handleAttributeValue(typedValue);
            case 5:
                return handleCdataValue(typedValue);
            case 14:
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
     * Overriding this affects only the four types above. Without an override, dispatch behaves
     * exactly like the delegate.
     */
    public int handleDefault(TypedValue typedValue) {
        return delegate.dispatch(typedValue);
    }

    /**
     * Copying is always forwarded, and subclasses cannot change it.
     */
    public final void copyNode(Node originalNode, Node cloneNode) {
        delegate.copyNode(originalNode, cloneNode);
    }
}
