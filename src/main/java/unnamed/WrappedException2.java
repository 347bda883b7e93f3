package unnamed;

public class WrappedException2 extends RuntimeException {

    private final Throwable cause;

    public WrappedException2(String message) {
        this(message, null);
    }

    /**
     * The cause goes into a field, not to the superclass; it may be null.
     */
    public WrappedException2(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
