package unnamed;

/**
 * Text helpers of the HTTP client; they are the ones of NameUtils under the names it calls.
 */
public final class TextUtil {

	private TextUtil() {
	}

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return NameUtils.isEmpty(s);
	}

	/** One byte per character (ISO-8859-1). */
	public static byte[] toBytes(String s) {
		return NameUtils.toBytes(s);
	}
}
