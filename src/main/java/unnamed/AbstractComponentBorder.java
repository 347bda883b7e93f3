package unnamed;

import java.awt.Component;

import javax.swing.border.AbstractBorder;

/**
 * Base das bordas que mostram um componente na margem de cima (posição 0) ou de baixo, entre um
 * texto de prefixo e um de sufixo.
 */
public abstract class AbstractComponentBorder extends AbstractBorder {

    protected AbstractComponentBorder(Component component, String prefix, String suffix, int position, boolean opaque) {
    }
}
