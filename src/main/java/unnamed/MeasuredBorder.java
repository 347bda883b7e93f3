/*
 * A Swing border whose four insets are Measure values turned into pixels for the given component
 * each time insets are requested, so one instance can be shared by components of different sizes.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public final class MeasuredBorder extends AbstractBorder {

    private final Measure top;
    private final Measure left;
    private final Measure bottom;
    private final Measure right;

    MeasuredBorder(Measure top, Measure left, Measure bottom, Measure right) {
        // Rejecting null here means the toPixels calls in getBorderInsets never see a null margin.
        if (top == null || left == null || bottom == null || right == null) {
            throw new NullPointerException("The top, left, bottom,"
                    + " and right must not be null.");
        }
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * Fills and returns the Insets object passed in rather than a new one, so callers can reuse
     * one instance.
     */
    public Insets getBorderInsets(Component component, Insets insets) {
        insets.top = top.toPixels(component);
        insets.left = left.toPixels(component);
        insets.bottom = bottom.toPixels(component);
        insets.right = right.toPixels(component);
        return insets;
    }

    /**
     * Allocates a fresh Insets for callers that do not supply one.
     */
    public Insets getBorderInsets(Component component) {
        return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }

    private Measure getTop() {
        return top;
    }

    private Measure getLeft() {
        return left;
    }

    private Measure getBottom() {
        return bottom;
    }

    private Measure getRight() {
        return right;
    }
}
