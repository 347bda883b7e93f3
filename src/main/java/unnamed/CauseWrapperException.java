package unnamed;

/**
 * Exception that wraps a lower level exception in order to preserve the cause.
 */
public final class CauseWrapperException extends ChainedRuntimeException {

    public CauseWrapperException(Throwable e) {
        // A null cause is allowed and gives a null message instead of a NullPointerException.
        super(e != null ? e.getMessage() : null, e);
    }

    public CauseWrapperException(String msg) {
        super(msg, null);
    }
}
