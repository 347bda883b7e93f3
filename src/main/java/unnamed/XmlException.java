package unnamed;

/**
 * Only the empty and cause-only constructors can be called from outside.
 */
public final class XmlException extends Exception {
    
  public XmlException() { super(); }
  private XmlException(String s) { super(s); }
  public XmlException(Throwable inner) {super(inner); }
  private XmlException(String s, Throwable inner) {super(s, inner); }

}
