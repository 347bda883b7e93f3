package unnamed;

/**
 * Carries a message plus a resource reference; it can only be built from inside this class.
 */
public final class ResourceException extends NamedException {
  private ResourceException(final String message, final String resourceReference) {
    super(message, resourceReference);
  }
}
