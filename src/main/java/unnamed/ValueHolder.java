/*
 * Holds a Boolean flag and a raw List in public fields.
 */
package unnamed;

import java.util.List;

public final class ValueHolder {
    public Boolean flag;
    public List items;

    public final void setFlag(Boolean flag) {
    }

    public final void setItems(List items) {
    }
}
