package unnamed;

/**
 * Textos aleatorios.
 */
public final class RandomStrings {

	private RandomStrings() {
	}

	/** length digitos decimais ao acaso. */
	public static String generate(int length) {
		StringBuffer sb = new StringBuffer(length);
		for (int i = 0; i < length; i++)
			sb.append((char) ('0' + RandomUtil.randomIntBetween(0, 10)));
		return sb.toString();
	}
}
