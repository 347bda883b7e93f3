/*
 * Computes the Levenshtein edit distance between two strings and holds private rounding and
 * conversion helpers; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * The Distances class keeps different distance algorithms between two strings.
 * 
 */
public final class Distances {
   private static int minOfThree(int a, int b, int c) {
      int min = a;
      if (b < min)
         min = b;
      if (c < min)
         min = c;
      return min;

   }

   /**
    * Keeps a single row of the dynamic-programming table, where d[j] is the distance from the
    * first i characters of s to the first j characters of t. Example: for s "ab" and t "b", row 1
    * gives d[1] = 1, and row 2 matches 'b' at diagonal cost 1 + 0, so the result is 1.
    */
   public static double levenshteinDistance(String s, String t) {
      int d[];
      int n;
      int m;
      int i;
      int j;
      char s_i;
      char t_j;
      int cost;

      n = s.length();
      m = t.length();
      // Empty input returns the other string's length, an int widened to double.
      if (n == 0)
         return m;
      if (m == 0)
         return n;

      d = new int[m + 1];

      for (i = 0; i <= m; i++) {
         d[i] = i;
      }

      final char[] sChars = s.toCharArray();
      final char[] tChars = t.toCharArray();

      for (i = 1; i <= n; i++) {
         int cost_d = i - 1;
         s_i = sChars[i - 1];
         for (j = 1; j <= m; j++) {
            t_j = tChars[j - 1];
            if (s_i == t_j)
               cost = 0;
            else
               cost = 1;

            int swap_d = d[j];
            // d[0] is never updated after row 0, so for j == 1 the left neighbour, which is i, is
            // used directly and gives i + 1.
            d[j] = minOfThree(d[j] + 1, (j == 1) ? i + 1 : d[j - 1] + 1, cost_d + cost);

            // cost_d carries the previous row's d[j] forward as the diagonal value for the next j,
            // before that cell is overwritten.
            cost_d = swap_d;
         }
      }

      return d[m];
   }

   private static double roundDouble(final double number, final double factor) {
      return Math.round(number * factor) / factor;
   }

   private static float roundFloat(final float number, final float factor) {
      return Math.round(number * factor) / factor;
   }

   private static double floorTo(final double number, final double factor) {
      // Example: floorTo(-1.25, 10) gives -1.3, because floor rounds toward negative infinity.
      return Math.floor(number * factor) / factor;
   }

   private static double floatToDouble(final float value) {
      // Going through the decimal string turns 0.1f into 0.1, not into its exact binary value
      // widened to double.
      return new Double(Float.toString(value)).doubleValue();
   }

   private Distances() {
      // private constructor
   }
}
