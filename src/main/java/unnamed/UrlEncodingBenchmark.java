/*
 * Times four steps and prints each elapsed time: reading a file into a string, URL-encoding it
 * with the JDK encoder in ISO-8859-1, decoding it with urlDecode and comparing the result with the
 * input. Both decoders walk the text once and turn each %XX escape into the value of its two hex
 * digits. urlDecode also maps '+', which the JDK encoder writes for a space, back to a space,
 * while percentDecode leaves it. Each value passes through a byte cast before ByteFormat.toChar,
 * so only its low eight bits survive.
 */
package unnamed;

import java.io.File;
import java.net.URLEncoder;

public final class UrlEncodingBenchmark {
   private static final int HEX_RADIX = 16;

   // Decodes a URL-encoded string; '+' becomes a space
   private static String urlDecode(String encodedText) {
      // Initialize a StringBuffer with the initial Capacity of the to encoded string
      final StringBuffer returnbuffer = new StringBuffer(encodedText.length());

      for (int i = 0; i < encodedText.length(); i++) {
         int symbol = encodedText.charAt(i);
         if (symbol == '+') {
            symbol = ' ';
         } else if (symbol == '%') {
            int buf = 0;
            for (int j = 0; j < 2; j++) {
               // The two digits are read by advancing i, so a '%' among the last two characters
               // makes charAt throw StringIndexOutOfBoundsException.
               symbol = encodedText.charAt(++i);
               // '@' directly follows '9', so this range is the digits 0 to 9, and a character
               // outside all three ranges leaves buf unchanged. Example: "%4A" gives 4 * 16 + 10 =
               // 74.
               if (('0' <= symbol) && (symbol < '@')) {
                  buf = (buf * HEX_RADIX) + symbol - '0';
               } else if (('A' <= symbol) && (symbol < 'G')) {
                  buf = (buf * HEX_RADIX) + (symbol - 'A') + 10;
               } else if (('a' <= symbol) && (symbol < 'g')) {
                  buf = (buf * HEX_RADIX) + (symbol - 'a') + 10;
               }
            }
            symbol = buf;
         }
         // The byte cast keeps only the low 8 bits, so a character above 255 copied through
         // unchanged loses its high bits.
         returnbuffer.append(ByteFormat.toChar((byte)symbol));
      }
      return returnbuffer.toString();

   }

   // Decodes only %XX escapes; '+' is kept as it is
   private static String percentDecode(String encodedText) {
      // Initialize a StringBuffer with the initial Capacity of the to encoded string
      final StringBuffer returnbuffer = new StringBuffer(encodedText.length());

      for (int i = 0; i < encodedText.length(); i++) {
         int symbol = encodedText.charAt(i);
         if (symbol == '%') {
            int buf = 0;
            for (int j = 0; j < 2; j++) {
               // Escapes are handled the same way as in urlDecode, but a '+' is copied as it is.
               symbol = encodedText.charAt(++i);
               if (('0' <= symbol) && (symbol < '@')) {
                  buf = (buf * HEX_RADIX) + symbol - '0';
               } else if (('A' <= symbol) && (symbol < 'G')) {
                  buf = (buf * HEX_RADIX) + (symbol - 'A') + 10;
               } else if (('a' <= symbol) && (symbol < 'g')) {
                  buf = (buf * HEX_RADIX) + (symbol - 'a') + 10;
               }
            }
            symbol = buf;
         }
         returnbuffer.append(ByteFormat.toChar((byte)symbol));
      }
      return returnbuffer.toString();

   }

   private static void runBenchmark() throws Exception {
      Stopwatch m = new Stopwatch();

      Configuration.init(new DefaultConfiguration());
      // The relative name is resolved against the current working directory.
      final File f = new File("relatorio.pdf");

      System.out.println("reading file " + f + "...");
      m.start();
      final String str = ByteFormat.fromBytes(FileUtil.readBytes(f));
      m.stop();
      System.out.println("read file " + str.length() + " bytes in " + m.getElapsedMillis() + " ms now encoding string...");

      m.start();
      // URLEncoder writes spaces as '+', which is why urlDecode and not percentDecode reverses it.
      final String encstr = URLEncoder.encode(str, "ISO-8859-1");
      m.stop();
      System.out.println("encoded string " + encstr.length() + " bytes in " + m.getElapsedMillis() + " ms now decoding string...");

      m.start();
      final String decstr = urlDecode(encstr);
      m.stop();
      System.out.println("decoded string " + decstr.length() + " in " + m.getElapsedMillis() + " ms now comparing...");

      m.start();
      // Only a mismatch is printed, and the time taken by the comparison is printed either way.
      if (!str.equals(decstr)) {
         System.err.println("different");
      }
      m.stop();

      System.out.println("compared string in " + m.getElapsedMillis() + "ms");
   }
}
