/*
 * Runtime exception that wraps another throwable and passes its messages, stack trace printing and
 * string form through to it, so it reports as the wrapped throwable.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final  class WrappedException extends RuntimeException {
    public Throwable cause;

    public WrappedException(Throwable throwable) {
        // A null throwable makes each overridden method throw NullPointerException when called.
        cause = throwable;
    }

    @Override
    public final String getLocalizedMessage() {
        return cause.getLocalizedMessage();
    }

    @Override
    public final String getMessage() {
        return cause.getMessage();
    }

    @Override
    public final void printStackTrace(PrintStream printstream) {
        cause.printStackTrace(printstream);
    }

    @Override
    public final void printStackTrace(PrintWriter printwriter) {
        cause.printStackTrace(printwriter);
    }

    @Override
    public final String toString() {
        return cause.toString();
    }
}
