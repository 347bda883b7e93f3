/*
 * Holds two public, mutable object slots and compares Pairs by the value in each slot, in order.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Pair implements Serializable {
  private static final long serialVersionUID = -6090835946904699377L;
  public Object first = null;
  public Object second = null;

  public Pair(final Object first, final Object second) {
    this.first = first;
    this.second = second;
  }

  public final Object getFirst() {
    return first;
  }

  private void setFirst(final Object first) {
    this.first = first;
  }

  public final Object getSecond() {
    return second;
  }

  private void setSecond(final Object second) {
    this.second = second;
  }

  @Override
  public final int hashCode() {
    // A null component hashes as 0 and equals only null.
    // toString prints null as "null", e.g. "(a,null)".
    int result = 17;
    // Worked example: Pair(null, null) hashes to 37 * (37 * 17 + 0) + 0 = 23273.
    result = 37 * result + Objects.hashCode(first);
    result = 37 * result + Objects.hashCode(second);
    return result;
  }

  @Override
  public final boolean equals(final Object rhs) {
    if (rhs == this) {
      return true;
    } else if (!(rhs instanceof Pair)) {
      return false;
    } else {
      final Pair tuple = (Pair) rhs;
      // The order of slots matters, so ("a","b") does not equal ("b","a"). Because the class is
      // final, this instanceof test keeps equals symmetric.
      return Objects.equals(tuple.first, first) && Objects.equals(tuple.second, second);
    }
  }

  @Override
  public final String toString() {
    final StringBuffer buf = new StringBuffer();
    buf.append("(");
    buf.append(first);
    buf.append(",");
    buf.append(second);
    buf.append(")");
    return buf.toString();
  }
}
