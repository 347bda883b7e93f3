package unnamed;

/**
 * Only the empty and cause-only constructors can be called from outside.
 */
public final class XmlException2 extends Exception {
    
  public XmlException2() { super(); }
  private XmlException2(String s) { super(s); }
  public XmlException2(Throwable inner) {super(inner); }
  private XmlException2(String s, Throwable inner) {super(s, inner); }

}
