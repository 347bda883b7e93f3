package unnamed;

/**
 * Carries only a message, which is passed unchanged to BaseException.
 */
public final class ErrorMessageException extends BaseException {
   
   public ErrorMessageException(String message) {
      super(message);
   }
}
