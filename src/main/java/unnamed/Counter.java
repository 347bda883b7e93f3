/*
 * Mutable int counter that starts at the given value; increment adds one, and asInteger boxes the
 * current count.
 */
package unnamed;

public final class Counter {
  public int count;

  public Counter(final int count) {
    this.count = count;
  }

  public final void increment() {
    count++;
  }

  public final int getCount() {
    return count;
  }

  public final Integer asInteger() {
    return new Integer(count);
  }
}
