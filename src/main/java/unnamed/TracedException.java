/*
 * Base for checked exceptions, with a helper that renders a stack trace and its chain of causes as
 * one string, each frame prefixed with a tab and "at".
 */
package unnamed;

public abstract class TracedException extends Exception {

    public TracedException(final String message) {
        super(message);
    }

    public TracedException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public static String formatStackTrace(final Exception exception) {
        StringBuffer stringBuffer = new StringBuffer();
        StackTraceElement stackTrace[] = exception.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            stringBuffer.append("\tat " + stackTrace[i]);
        }
        Throwable cause = exception.getCause();
        if (cause != null) {
            appendCauses(stringBuffer, cause, stackTrace);
        }
        return stringBuffer.toString();
    }

    private static void appendCauses(StringBuffer stringBuffer, Throwable cause, StackTraceElement mainTrace[]) {
        StackTraceElement causeTrace[] = cause.getStackTrace();
        // Walks both traces backwards from their last frames while they are equal. For example,
        // traces of 5 and 4 frames sharing their last three leave m at 1, so frames 0 and 1 are
        // printed, followed by "... 3 more".
        int m = causeTrace.length - 1;
        for (int n = mainTrace.length - 1; m >= 0 && n >= 0 && causeTrace[m].equals(mainTrace[n]); n--) {
            m--;
        }

        int framesInCommon = (causeTrace.length - 1) - m;
        stringBuffer.append("Caused by: " + cause);
        for (int i = 0; i <= m; i++) {
            stringBuffer.append("\tat " + causeTrace[i]);
        }

        if (framesInCommon != 0) {
            stringBuffer.append("\t... " + framesInCommon + " more");
        }
        cause = cause.getCause();
        if (cause != null) {
            // Recurses with this cause's own trace as the reference for the next cause in the
            // chain.
            appendCauses(stringBuffer, cause, causeTrace);
        }
    }

}
