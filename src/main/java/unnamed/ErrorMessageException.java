package unnamed;

/**
 * Carries only a message, which is passed unchanged to TracedException.
 */
public final class ErrorMessageException extends TracedException {
   
   public ErrorMessageException(String message) {
      super(message);
   }
}
