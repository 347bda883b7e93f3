/*
 * Produces version-4 style UUID text. randomUuid fills 16 bytes from one shared SecureRandom and
 * forces the version and variant bits. It then writes each byte as two lowercase hex digits,
 * grouped 4-2-2-2-6 bytes, which gives the 8-4-4-4-12 digit layout. The private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Random;

public final class UuidGenerator {

  /**
   * A single generator shared by all calls; randomUuid locks on it while drawing bytes.
   */
  private static final Random random = new SecureRandom();
  public static final char[] HEX_DIGITS =
          {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
           'b', 'c', 'd', 'e', 'f'};

  private static String uuidVersion1() {
    throw new RuntimeException("Not yet implemented.");
  }

  private static String uuidVersion2() {
    throw new RuntimeException("Not yet implemented.");
  }

  private static String uuidVersion3() {
    throw new RuntimeException("Not yet implemented.");
  }

  private static String randomUuid() {
    byte randomBytes[] = new byte[16];
    // The lock serializes draws from the shared generator across threads.
    synchronized(random) {
      random.nextBytes(randomBytes);
    }

    // keeps the low nibble of byte 6 and the lower six bits of byte 8
    randomBytes[6] = (byte) ((randomBytes[6] & 0x0f) + 0x40);
    // Byte 6's high nibble becomes 4 (version 4) and byte 8's high two bits become 10 (the RFC 4122
    // variant), so those two hex digits are never fully random.
    randomBytes[8] = (byte) ((randomBytes[8] & 0x3f) + 0x80);

    // Capacity 36 fits the 32 hex digits plus 4 hyphens exactly.
    StringBuffer stringbuffer = new StringBuffer(2 * randomBytes.length + 4);

    // The byte is sign-extended before the shift, so the & 0xf mask is what keeps the index in
    // 0..15: for byte 0xAB (-85), -85 >> 4 is -6, and -6 & 0xf is 10, which gives 'a'.
    stringbuffer.append(HEX_DIGITS[randomBytes[0] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[0] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[1] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[1] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[2] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[2] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[3] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[3] & 0xf]);
    stringbuffer.append("-");
    stringbuffer.append(HEX_DIGITS[randomBytes[4] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[4] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[5] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[5] & 0xf]);
    stringbuffer.append("-");
    // After the bit forcing, this pair always starts with 4: for example, random byte 0x9C becomes
    // 0x0C + 0x40 = 0x4C, written "4c".
    stringbuffer.append(HEX_DIGITS[randomBytes[6] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[6] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[7] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[7] & 0xf]);
    stringbuffer.append("-");
    // This pair always starts with 8, 9, a or b: for example, random byte 0xF3 becomes 0x33 + 0x80
    // = 0xB3, written "b3".
    stringbuffer.append(HEX_DIGITS[randomBytes[8] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[8] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[9] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[9] & 0xf]);
    stringbuffer.append("-");
    stringbuffer.append(HEX_DIGITS[randomBytes[10] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[10] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[11] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[11] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[12] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[12] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[13] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[13] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[14] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[14] & 0xf]);
    stringbuffer.append(HEX_DIGITS[randomBytes[15] >> 4 & 0xf]).append(HEX_DIGITS[randomBytes[15] & 0xf]);
    return stringbuffer.toString();
  }

  private static String uuidVersion5() {
    throw new RuntimeException("Not yet implemented.");
  }

  /**
   * Only static members are used, so no instance is needed.
   */
  private UuidGenerator() {
  }
}
