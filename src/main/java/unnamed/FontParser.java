package unnamed;

import java.awt.Font;
import java.util.StringTokenizer;

public final class FontParser {
	/**
	 * Constructor is private to prevent instantiation.
	 */
	private FontParser() {}
	
	/**
	 * Parses the input String and creates a new {@link Font}
	 * out of it. See {@link FontParser#parseFont(String, Font)}.
	 * This method is simply an alias for the mentioned method
	 * and will call it with null as the second argument. 
	 * 
	 * @param fontString {@link String}
	 * 
	 * @return {@link Font} or null if the input is null or empty.
	 */
	private static Font parseFont(String fontString) {
		return parseFont(fontString, null);
	}
	
	/**
	 * Parses the input String and creates a new {@link Font}
	 * out of it. That is, a configuration format like:
	 * 
	 * 	 [font name], optional BOLD|ITALIC | BOLD_ITALIC, point size
	 * 
	 * For example this String will instantly become a 
	 * 14-point bold Times New Roman: "TIMES_NEW_ROMAN, BOLD, 14".
	 * If one of the optional attributes is omitted the following
	 * default values will be assumed:
	 * 
	 * 		style: PLAIN
	 * 		pointSize: 12
	 * 
	 * @param fontString {@link String}
	 * @param defaultFont {@link Font} returned if the input is null or empty.
	 * 
	 * @return {@link Font} or defaultFont if the input is null or empty.
	 */
	public static Font parseFont(String fontString, Font defaultFont) {
		if(fontString == null) {
			return defaultFont;
		}
		StringTokenizer parts;
		// Text holding only commas yields no tokens and also returns defaultFont.
		if(!(parts = new StringTokenizer(fontString, ",")).hasMoreTokens()) {
			return defaultFont;
		}
		
		String name = parts.nextToken().trim();
		// Default assumptions.
		// 	-->  1. PLAIN (EG NON-BOLD AND NON-ITALIC)
		//  -->  2. 12-POINT POINT SIZE
		int style = Font.PLAIN;
		int pointSize = 12;
		
		if (parts.hasMoreTokens()) {
			String s;
			// Case is ignored. Unrecognized style text becomes PLAIN without error.
			style = ((s = parts.nextToken().trim()).equalsIgnoreCase("BOLD") 
					? Font.BOLD 
							: s.equalsIgnoreCase("ITALIC") 
							? Font.ITALIC : s.equalsIgnoreCase("BOLD_ITALIC") 
									? (Font.ITALIC|Font.BOLD) : Font.PLAIN);
		}
		
		if (parts.hasMoreTokens()) {
			// Non-integer size text throws NumberFormatException, and tokens after the third are
			// ignored. A size needs a style before it: "Serif, 14" reads "14" as the style and
			// gives plain 12.
			pointSize = Integer.parseInt(parts.nextToken().trim());
		}
		
		return new Font(name, style, pointSize);
	}
}
