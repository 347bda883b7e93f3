package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formatos de números.
 */
public final class NumberFormats {
   private static final Locale PORTUGUESE = new Locale("pt", "PT");

   private NumberFormats() {
   }

   /**
    * @param pattern máscara do DecimalFormat; null dá o formato de número por omissão
    * @param portuguese true usa os símbolos portugueses (vírgula decimal, ponto a agrupar)
    */
   public static NumberFormat forPattern(String pattern, boolean portuguese) {
      Locale locale = portuguese ? PORTUGUESE : Locale.ROOT;
      if (pattern == null) {
         return NumberFormat.getNumberInstance(locale);
      }
      return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
   }
}
