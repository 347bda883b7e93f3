/*
 * A final AbstractComponentBorder whose private constructor passes fixed values 0 and true upward.
 */
package unnamed;

import java.awt.Component;

public final class ComponentBorder extends AbstractComponentBorder {

    private ComponentBorder(Component component, String prefix, String suffix) {
        super(component, prefix, suffix, 0, true);
    }
}
