/*
 * Checks that Borders and Presets turn dialog-unit measures into pixels through a component's font
 * metrics, and that ProgressBar shows its value as a percentage of its range. Expected pixels come
 * from the panel's font height, one eighth of it per vertical unit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.junit.Test;

public class BordersTest {
    @Test
    public void platformMeasuresBecomeInsets() {
        JPanel panel = new JPanel();
        FontMetrics metrics = panel.getFontMetrics(panel.getFont());
        // default platform: dialog margins of 7 dialog units, 5 above the button bar
        int vertical = (int) Math.round(7.0 * metrics.getHeight() / 8);
        // Tab border: the same vertical margin above and below, and equal non-zero sides.
        Insets tab = Borders.tabBorder.getBorderInsets(panel);
        assertEquals(vertical, tab.top);
        assertEquals(vertical, tab.bottom);
        assertTrue(tab.left > 0);
        assertEquals(tab.left, tab.right);

        Insets insets = Borders.panelBorder.getBorderInsets(panel);
        // The panel border sets only its top, 5 units; with a 16-pixel font height that is 10
        // pixels.
        assertEquals((int) Math.round(5.0 * metrics.getHeight() / 8), insets.top);
        // Copying the insets with top set to zero checks the other three sides are zero in one
        // assert.
        assertEquals(new Insets(0, 0, 0, 0), new Insets(0, insets.left, insets.bottom, insets.right));
    }

    @Test
    public void namedBordersKeepTheirMargins() {
        JPanel panel = new JPanel();
        // The etched border adds no margin.
        assertEquals(new Insets(0, 0, 0, 0), Borders.etchedBorder.getBorderInsets(panel));
        // Button margins must equal the same constants converted for this panel.
        int v = BorderConstants.BUTTON_VERTICAL.toPixels(panel);
        int h = BorderConstants.BUTTON_HORIZONTAL.toPixels(panel);
        assertEquals(new Insets(v, h, v, h), Borders.buttonBorder.getBorderInsets(panel));
        for (Border border : new Border[] {Borders.menuBorder, Borders.textFieldBorder, Borders.tableBorder,
                Borders.toolbarBorder, Borders.separatorBorder}) {
            // These borders only need a positive left margin.
            assertTrue(border.getBorderInsets(panel).left > 0);
        }
    }

    @Test
    public void presetsSizeALabel() {
        JLabel label = new JLabel("Texto");
        // The body size is the baseline that the heading sizes must exceed.
        int body = Presets.bodyStyle.size.toPixels(label);
        // The current font and style take the label's own minimum height.
        assertEquals(label.getMinimumSize().height, Presets.currentFont.size.toPixels(label));
        assertEquals(label.getMinimumSize().height, Presets.currentStyle.size.toPixels(label));
        assertTrue(Presets.headingFont.size.toPixels(label) > body);
        assertTrue(Presets.headingStyle.size.toPixels(label) > body);
    }

    @Test
    public void progressBarCountsFromItsMinimum() {
        // Range 200 to 300: the start reads 0 % and 300 reads 100 %, so 250 would be 50 %, counted
        // from the minimum.
        ProgressBar bar = new ProgressBar(200, 300);
        assertEquals("0 %", bar.text);
        bar.setValue(300);
        assertEquals("100 %", bar.text);
        // The border text is parsed into the integer border field.
        bar.setBorderText("3");
        assertEquals(3, bar.border);
    }
}
