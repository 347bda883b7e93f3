package unnamed;

import java.util.Properties;

/**
 * As definicoes de uma entrada de configuracao com nome (um pool de recursos, por exemplo).
 */
public class ConfigEntry
{
    public String name;
    public Properties values = new Properties();

    public ConfigEntry(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getString(String key)
    {
        return values.getProperty(key);
    }

    public int getInt(String key, int defaultValue)
    {
        String value = getString(key);
        return value == null || value.trim().length() == 0 ? defaultValue : Integer.parseInt(value.trim());
    }

    public void set(String key, String value)
    {
        values.setProperty(key, value);
    }
}
