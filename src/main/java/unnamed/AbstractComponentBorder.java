package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Borda que mostra um componente na margem de cima (posição 0) ou de baixo, entre um texto de
 * prefixo e um de sufixo.
 */
public abstract class AbstractComponentBorder extends AbstractBorder {
    public static final int TOP = 0;

    protected final Component component;
    protected final String prefix;
    protected final String suffix;
    protected final int position;
    protected final boolean opaque;

    protected AbstractComponentBorder(Component component, String prefix, String suffix, int position, boolean opaque) {
        this.component = component;
        this.prefix = (prefix == null) ? "" : prefix;
        this.suffix = (suffix == null) ? "" : suffix;
        this.position = position;
        this.opaque = opaque;
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        int height = component.getPreferredSize().height;
        insets.top = (position == TOP) ? height : 0;
        insets.bottom = (position == TOP) ? 0 : height;
        insets.left = 0;
        insets.right = 0;
        return insets;
    }

    public boolean isBorderOpaque() {
        return opaque;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int h = component.getPreferredSize().height;
        int top = (position == TOP) ? y : y + height - h;
        if (opaque) {
            g.setColor(c.getBackground());
            g.fillRect(x, top, width, h);
        }
        g.setColor(c.getForeground());
        g.setFont(c.getFont());
        FontMetrics metrics = g.getFontMetrics();
        int baseline = top + (h + metrics.getAscent() - metrics.getDescent()) / 2;
        g.drawString(prefix, x, baseline);
        int left = x + metrics.stringWidth(prefix);
        int w = component.getPreferredSize().width;
        component.setBounds(left, top, w, h);
        Graphics cg = g.create(left, top, w, h);
        try {
            component.paint(cg);
        } finally {
            cg.dispose();
        }
        g.drawString(suffix, left + w, baseline);
    }
}
