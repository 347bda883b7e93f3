package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The messages of a page, read by a template as $msg.get("key"). Throws
 * MissingResourceException when there is no bundle of that name.
 */
public class MessageBundle
{
    private final ResourceBundle bundle;

    public MessageBundle(ClassLoader loader, String baseName, Locale locale)
    {
        this.bundle = ResourceBundle.getBundle(baseName, locale, loader);
    }

    public String get(String key)
    {
        return bundle.getString(key);
    }
}
