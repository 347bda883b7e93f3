/*
 * BaseCode subtype whose constructor always sets the category field to 6.
 */
package unnamed;

public final class DefaultCode extends BaseCode {

    private DefaultCode(String name, int level, int value) {
        super(name, level, value);
        this.category = 6;
    }
}
