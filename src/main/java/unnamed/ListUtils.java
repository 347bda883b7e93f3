package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * List helpers: split a text on a separator and join it back, and build lists from
 * enumerations, arrays and other lists. The lists returned can be changed by the caller.
 */
public final class ListUtils {

	private ListUtils() {
	}

	/**
	 * The pieces of s between the separators, in order, leaving out empty pieces:
	 * ("a;b;;c", ";") gives [a, b, c]. Null s gives null.
	 */
	public static List split(String s, String separator) {
		if (s == null) {
			return null;
		}
		List result = new ArrayList();
		int start = 0;
		int idx;
		while ((idx = s.indexOf(separator, start)) != -1) {
			if (idx > start) {
				result.add(s.substring(start, idx));
			}
			start = idx + separator.length();
		}
		if (start < s.length()) {
			result.add(s.substring(start));
		}
		return result;
	}

	/** The items' text joined with the separator. */
	public static String join(List l, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(l.get(i));
		}
		return sb.toString();
	}

	/** The elements of the enumeration, in order. */
	public static List toList(Enumeration e) {
		List result = new ArrayList();
		while (e != null && e.hasMoreElements()) {
			result.add(e.nextElement());
		}
		return result;
	}

	/** The elements of the array, in order; null gives an empty list. */
	public static List arrayToList(Object[] array) {
		List result = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				result.add(array[i]);
			}
		}
		return result;
	}

	/** The elements of a, then those of b that a does not hold. */
	public static List merge(List a, List b) {
		List result = new ArrayList();
		if (a != null) {
			result.addAll(a);
		}
		if (b != null) {
			for (int i = 0; i < b.size(); i++) {
				if (!result.contains(b.get(i))) {
					result.add(b.get(i));
				}
			}
		}
		return result;
	}
}
