package unnamed;

/**
 * Carries a message plus a resource reference.
 */
public final class ResourceException extends NamedException {
  public ResourceException(final String message) {
    this(message, null);
  }

  private ResourceException(final String message, final String resourceReference) {
    super(message, resourceReference);
  }
}
