package unnamed;

import java.util.Random;

/**
 * Implements utility methods involving random number generation, text generation,
 * and more.
 */
public final class RandomUtil {
	

	/**
	 * One shared instance. java.util.Random is not a cryptographic generator.
	 */
	public static final Random RANDOM = new Random();
	
	/////////////////////////////////////////////////////////////////////////////////////
	// Letter/number generation...
	/////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Returns one of first and second with equal probability.
	 *
	 * @param first <tt>char</tt> to return half of the time.
	 * @param second <tt>char</tt> to return the other half.
	 */
	private static char pickOne(char first, char second) {
		if (RANDOM.nextBoolean()) {
			return first;
		} else {
			return second;
		}
	}
	
	/**
	 * Returns a random character from the given String.
	 *
	 * @param charsString <tt>String</tt> to pick a character from.
	 *
	 * @return
	 *   A character picked from the given String.
	 */
	private static char randomCharOf(String charsString) {
		// The upper bound passed is the exclusive length, so the index is always in range. An
		// empty string throws IllegalArgumentException.
		return charsString.charAt(randomIntBetween(0, charsString.length()));
	}
	
	/**
	 * Returns a random character from the given char[].
	 *
	 * @param choices <tt>char[]</tt> to pick a character from.
	 *
	 * @return
	 *   A character picked from the given char[].
	 */
	private static char randomCharOf(char[] choices) {
		// Same bound rule. An empty array throws IllegalArgumentException.
		return choices[randomIntBetween(0, choices.length)];
	}
	
	/**
	 * Returns a random character between the limits a and b (a &lt;= generated char &lt; b)
	 *
	 * @param a starting point of random char, inclusive.
	 * @param b endpoint of random char, exclusive.
	 * 
	 * @return
	 *   A randomly-generated character between a and b.
	 */
	private static char randomCharBetween(char a, char b) {
		// b is exclusive, so a must be below b, or IllegalArgumentException is thrown.
		return (char)randomIntBetween(a, b);
	}
	
	/**
	 * Returns a random decimal digit (0-9) as a <tt>char</tt>.
	 */
	private static char randomDigit() {
		return randomCharOf("0123456789");
	}
	
	/**
	 * Generates a random two's complement <tt>int</tt> value.
	 * 
	 * @return
	 *   A randomly-generated two's complement <tt>int</tt> value within
	 *   [(-2^31), (2^31)-1].
	 */
	public static int randomInt() {
		return RANDOM.nextInt();
	}
	
	/**
	 * Generates a random two's complement <tt>int</tt> value between a and b.
	 * 
	 * @param a inclusive lower bound.
	 * @param b exclusive upper bound.
	 * 
	 * @return
	 *   A randomly-generated two's complement <tt>int</tt> value between a and b.
	 */
	public static int randomIntBetween(int a, int b) {
		// Requires b > a. Example: (5, 10) yields 5 to 9. A span wider than Integer.MAX_VALUE
		// overflows b-a to a negative value and throws.
		return a + RANDOM.nextInt(b-a);
	}
	
	/**
	 * Returns a random uppercase letter as a <tt>char</tt>.
	 * 
	 * @return
	 *   A random character within [A,Z].
	 */
	private static char randomLetter() {
		return randomCharOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	}
	
	/**
	 * Generates a random two's complement <tt>long</tt> value.
	 * 
	 * @return
	 *   A randomly-generated two's complement <tt>long</tt> value within the range
	 *   [(-2^63), (2^63)-1].
	 */
	public static long randomLong() {
		return RANDOM.nextLong();
	}
	
	/**
	 * Generates a random two's complement <tt>long</tt> value between a and b.
	 * 
	 * @param a inclusive lower bound.
	 * @param b inclusive upper bound.
	 * 
	 * @return
	 *   A randomly-generated two's complement <tt>long</tt> value between a and b.
	 */
	private static long randomLongBetween(long a, long b) {
		// Use the Math class in this case...
		return a + Math.round(RANDOM.nextDouble() * (b - a));
	}
	
	/**
	 * Returns a new randomly-generated nine-digit <tt>long</tt> value.
	 * 
	 * @return A <tt>long</tt> value between 100000000 and 999999999, inclusive.
	 */
	private static long randomNineDigitLong() {
		// Rounding a value in [0, 1) times the span makes both ends reachable, each half as likely
		// as an inner value. Example: for 0 to 2, 0 gets 25%, 1 gets 50% and 2 gets 25%.
		return randomLongBetween(100000000, 999999999);
	}
	
	/**
	 * Generates a random String of the given length, consisting of characters drawn from the given String.
	 *
	 * @param chars String to be used for generating the result.
	 * @param len length of the resulting randomly-generated String.
	 * 
	 * @return
	 *   A randomly-generated String of the given length from the given set of characters.
	 */
	private static String randomString(String chars, int len) {
		StringBuffer buf = new StringBuffer();
		// len <= 0 gives "". chars must be non-empty whenever len > 0.
		for (int i=0; i<len; i++)
			buf.append(randomCharOf(chars));
		return buf.toString();
	}
	
	/**
	 * Returns a randomly-generated two's complement <tt>int</tt> value.
	 * 
	 * @return A random two's complement <tt>int</tt>.
	 */
	private static int randomIntValue() {
		return randomInt();
	}
}
