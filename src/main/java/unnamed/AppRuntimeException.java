/*
 * Unchecked exception whose only public constructor takes no arguments; the message and cause
 * constructors are private, so callers outside this class can only throw it bare.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {
	
	private static final long serialVersionUID = -7772383119612795158L;

	public AppRuntimeException() {
		super();
	}
	
	private AppRuntimeException(final String message) {
		super(message);
	}
	
	private AppRuntimeException(Throwable cause) {
		super(cause);
	}
	
	private AppRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
