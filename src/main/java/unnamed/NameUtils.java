package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Iterator;
import java.util.List;

/**
 * String helpers shared by the whole project: emptiness tests, replacing, cutting and padding
 * text, and the one-byte-per-character text form used on the wire to the host.
 */
public final class NameUtils {

	private NameUtils() {
	}

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True for null or "". */
	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	/** True for null, "" or whitespace only. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True when the text is a decimal int that Integer.parseInt accepts. */
	public static boolean isInteger(String s) {
		if (isEmpty(s)) {
			return false;
		}
		try {
			Integer.parseInt(s);
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}

	/** True when the text holds one or more characters, all of them digits 0-9. */
	public static boolean isNumerical(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Replaces every occurrence of from with to, literally. A null to counts as "". Null or empty
	 * src or from leaves src unchanged.
	 */
	public static String replace(String src, String from, String to) {
		if (isEmpty(src) || isEmpty(from)) {
			return src;
		}
		if (to == null) {
			to = "";
		}
		StringBuilder sb = new StringBuilder(src.length());
		int start = 0;
		int idx;
		while ((idx = src.indexOf(from, start)) != -1) {
			sb.append(src, start, idx).append(to);
			start = idx + from.length();
		}
		sb.append(src, start, src.length());
		return sb.toString();
	}

	/** Removes every occurrence of toRemove. */
	public static String removeAll(String s, String toRemove) {
		return replace(s, toRemove, "");
	}

	/**
	 * Removes the dot-separated segment seg together with its dot: ("a.trx.b", "trx") gives "a.b",
	 * ("trx.b", "trx") gives "b". Only whole segments match.
	 */
	public static String removeSegment(String dotted, String seg) {
		if (dotted == null || isEmpty(seg)) {
			return dotted;
		}
		StringBuilder sb = new StringBuilder();
		String[] parts = dotted.split("\\.", -1);
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals(seg)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('.');
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/** At most width characters of s: the start is kept. */
	public static String truncate(String s, int width) {
		if (s == null || s.length() <= width) {
			return s;
		}
		return s.substring(0, Math.max(width, 0));
	}

	/** Drops the last n characters; "" when s is not longer than n. */
	public static String chop(String s, int n) {
		if (s == null || n <= 0) {
			return s;
		}
		if (n >= s.length()) {
			return "";
		}
		return s.substring(0, s.length() - n);
	}

	/** Drops a suffix of the given length, as chop does. */
	public static String removeSuffix(String s, int length) {
		return chop(s, length);
	}

	/** Pads s on the right with spaces up to length; a length of s or less leaves it as is. */
	public static String pad(String s, int length) {
		return padWith(s, ' ', length);
	}

	/** Pads s on the right with c up to length; a length of s or less leaves it as is. */
	public static String padWith(String s, char c, int length) {
		if (s == null) {
			s = "";
		}
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < length) {
			sb.append(c);
		}
		return sb.toString();
	}

	/** Trims and turns every run of whitespace into one space. */
	public static String clean(String s) {
		if (s == null) {
			return null;
		}
		return s.trim().replaceAll("\\s+", " ");
	}

	/** A name or value ready for display: trimmed, with inner whitespace runs made one space. */
	public static String formatName(String s) {
		return clean(s);
	}

	/** Removes accents and other combining marks: "Conceição" gives "Conceicao". */
	public static String normalize(String s) {
		if (s == null) {
			return null;
		}
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/** Length of the items' text joined with sep, without building it. */
	public static int joinedLength(List l, String sep) {
		int len = 0;
		for (Iterator it = l.iterator(); it.hasNext();) {
			len += String.valueOf(it.next()).length();
		}
		if (l.size() > 1) {
			len += sep.length() * (l.size() - 1);
		}
		return len;
	}

	/** The stack trace as printStackTrace writes it. */
	public static String stackTraceToString(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/** One byte per character (ISO-8859-1); characters above 255 become '?'. */
	public static byte[] toBytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Text to the host form: one byte per character, each held in a char 0-255. Characters the
	 * one-byte form lacks become '?'.
	 */
	public static String encodeText(String s) {
		if (s == null) {
			return null;
		}
		return new String(toBytes(s), StandardCharsets.ISO_8859_1);
	}

	/** Host form back to text: each char 0-255 is one byte of ISO-8859-1. */
	public static String decodeText(String s) {
		if (s == null) {
			return null;
		}
		return new String(toBytes(s), StandardCharsets.ISO_8859_1);
	}
}
