package unnamed;

/** Accumulates a running long total.
*/
public final class LongCounter {

  /**
   * Public and unsynchronized; add wraps silently on overflow, as long arithmetic does.
   */
  public long count = 0;

  public final void add(final long amount) {
    count += amount;
  }

  public final long getCount() {
    return count;
  }
}
