/*
 * Read-only view of a line item: a float amount, a code, a name and a description.
 */
package unnamed;

public interface  LineSource {
    public abstract float getAmount();

    public abstract String getCode();

    public abstract String getName();

    public abstract String getDescription();
}
