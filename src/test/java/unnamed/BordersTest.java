package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JPanel;

import org.junit.Test;

public class BordersTest {
    @Test
    public void platformMeasuresBecomeInsets() {
        JPanel panel = new JPanel();
        FontMetrics metrics = panel.getFontMetrics(panel.getFont());
        // default platform: dialog margins of 7 dialog units, 5 above the button bar
        int vertical = (int) Math.round(7.0 * metrics.getHeight() / 8);
        Insets tab = Borders.tabBorder.getBorderInsets(panel);
        assertEquals(vertical, tab.top);
        assertEquals(vertical, tab.bottom);
        assertTrue(tab.left > 0);
        assertEquals(tab.left, tab.right);

        Insets insets = Borders.panelBorder.getBorderInsets(panel);
        assertEquals((int) Math.round(5.0 * metrics.getHeight() / 8), insets.top);
        assertEquals(new Insets(0, 0, 0, 0), new Insets(0, insets.left, insets.bottom, insets.right));
    }
}
