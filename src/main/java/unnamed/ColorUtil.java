package unnamed;

import java.awt.Color;

/**
 * Cores a partir de texto (parâmetros de applet).
 */
public final class ColorUtil {
	private ColorUtil() {
	}

	/**
	 * @param text cor em "#RRGGBB", "0xRRGGBB" ou decimal
	 * @return a cor, ou null se o texto for null ou não for uma cor
	 */
	public static Color parseColor(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Color.decode(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
