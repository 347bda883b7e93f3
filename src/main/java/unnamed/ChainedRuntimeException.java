/*
 * A RuntimeException that keeps its own cause field, which getCause returns; the one-argument
 * constructor leaves it null.
 */
package unnamed;

public class ChainedRuntimeException extends RuntimeException {

    private final Throwable cause;

    public ChainedRuntimeException(String message) {
        this(message, null);
    }

    public ChainedRuntimeException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
