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
                return handleType6(typedValue);
            case 3:
                return handleType3(typedValue);
            case 5:
                return handleType5(typedValue);
            case 14:
                return handleType14(typedValue);
            default:
                return delegate.dispatch(typedValue);
        }
    }

    public final int handleType3(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    public final int handleType5(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    public final int handleType6(TypedValue typedValue) {
        return handleDefault(typedValue);
    }

    public final int handleType14(TypedValue typedValue) {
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
