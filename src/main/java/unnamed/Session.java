package unnamed;

/**
 * The session of a request.
 */
public interface Session
{
    /**
     * False once the session is gone or was never there.
     */
    boolean isValid();
}
