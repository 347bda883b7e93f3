package unnamed;

import java.awt.Component;

/**
 * Tamanhos usados nas margens e estilos, e as fábricas que os criam.
 */
public final class BorderConstants {
   /** Altura mínima do componente */
   public static final PlatformStrategy SMALL = c -> c.getMinimumSize().height;
   /** Altura preferida do componente */
   public static final PlatformStrategy DEFAULT = c -> c.getPreferredSize().height;
   /** Altura preferida do componente mais uma linha de texto */
   public static final PlatformStrategy LARGE = c -> c.getPreferredSize().height + verticalUnits(8).toPixels(c);

   public static final Measure BASE_SIZE = verticalUnits(14);

   public static final Measure BUTTON_VERTICAL = verticalUnits(1);
   public static final Measure BUTTON_HORIZONTAL = horizontalUnits(4);
   public static final Measure MENU_VERTICAL = verticalUnits(1);
   public static final Measure MENU_HORIZONTAL = horizontalUnits(2);
   public static final Measure TEXT_FIELD_VERTICAL = verticalUnits(1);
   public static final Measure TEXT_FIELD_HORIZONTAL = horizontalUnits(2);
   public static final Measure TABLE_VERTICAL = verticalUnits(1);
   public static final Measure TABLE_HORIZONTAL = horizontalUnits(2);
   public static final Measure TOOLBAR_VERTICAL = verticalUnits(2);
   public static final Measure TOOLBAR_HORIZONTAL = horizontalUnits(2);

   private BorderConstants() {
   }

   public static Measure horizontalUnits(int units) {
      return new PlatformFormat(units, PlatformFormat.DIALOG_X);
   }

   public static Measure verticalUnits(int units) {
      return new PlatformFormat(units, PlatformFormat.DIALOG_Y);
   }

   /**
    * Lê um tamanho como "5px" (pixels) ou "4dlu" / "4" (unidades de diálogo no eixo indicado).
    */
   public static Measure parseSize(String encoded, boolean horizontal) {
      String text = encoded.trim().toLowerCase();
      if (text.endsWith("px")) {
         return new PlatformFormat(Double.parseDouble(text.substring(0, text.length() - 2).trim()), PlatformFormat.PIXEL);
      }
      if (text.endsWith("dlu")) {
         text = text.substring(0, text.length() - 3).trim();
      }
      return new PlatformFormat(Double.parseDouble(text), horizontal ? PlatformFormat.DIALOG_X : PlatformFormat.DIALOG_Y);
   }

   /**
    * @return o tamanho basis limitado por lower e upper (null: sem limite)
    */
   public static PlatformStrategy resolve(PlatformStrategy basis, PlatformStrategy lower, PlatformStrategy upper) {
      return (Component c) -> {
         int pixels = basis.toPixels(c);
         if (lower != null) {
            pixels = Math.max(pixels, lower.toPixels(c));
         }
         if (upper != null) {
            pixels = Math.min(pixels, upper.toPixels(c));
         }
         return pixels;
      };
   }
}
