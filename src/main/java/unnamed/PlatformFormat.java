package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Tamanho constante em pixels ou em unidades de diálogo: uma unidade horizontal é um quarto da
 * largura média dos caracteres da fonte do componente, uma vertical é um oitavo da altura.
 */
public final class PlatformFormat implements Measure {
   public static final int PIXEL = 0;
   public static final int DIALOG_X = 1;
   public static final int DIALOG_Y = 2;

   private static final String AVERAGE_TEXT = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
   private static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

   private final double value;
   private final int unit;

   PlatformFormat(double value, int unit) {
      this.value = value;
      this.unit = unit;
   }

   public int toPixels(Component component) {
      if (unit == PIXEL) {
         return (int) Math.round(value);
      }
      Font font = component.getFont();
      FontMetrics metrics = component.getFontMetrics(font == null ? DEFAULT_FONT : font);
      if (unit == DIALOG_X) {
         return (int) Math.round(value * metrics.stringWidth(AVERAGE_TEXT) / AVERAGE_TEXT.length() / 4);
      }
      return (int) Math.round(value * metrics.getHeight() / 8);
   }
}
