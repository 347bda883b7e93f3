/*
 * Form panel that resolves display strings from a ResourceBundle supplied at construction.
 */
package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class LocalizedPanel extends FormPanel {
	private final ResourceBundle bundle;
	
	public LocalizedPanel(AppContext ac, ResourceBundle bundle) {
		// With no panel given, wraps a new JPanel with a null layout, so its children need
		// explicit bounds.
		this(ac, bundle, new JPanel(null));
	}
	
	public LocalizedPanel(AppContext ac, ResourceBundle bundle, JPanel decorated) {
		super(ac, decorated);
		this.bundle = bundle;
	}
	
	public final String localize(String key) {
		// A null bundle is only rejected here, at first lookup, not in the constructor.
		if (bundle == null ) {
			throw new IllegalStateException("You must specify a "
					+ "ResourceBundle before using the "
					+ "internationalization support.");
		}
		
		try {
			return bundle.getString(key);
		} 
		catch (MissingResourceException mre) {
			// A missing key falls back to the key itself, so the caller gets its key back.
			return key;
		}
	}
}
