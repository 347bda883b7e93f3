/*
 * Checked exception that outside code can build only without a message, because the message
 * constructor is private.
 */
package unnamed;

public final class AppCheckedException extends Exception {
   public AppCheckedException() {
      super();
   }

   private AppCheckedException(final String msg) {
      super(msg);
   }

}
