package unnamed;

/**
 * Le uma entrada de configuracao escrita numa so linha como pares chave=valor separados por
 * virgulas, por exemplo "type=unnamed.ResourceDispenser, size=2, maxWaiters=5".
 */
public final class ConfigEntryFactory
{
    private ConfigEntryFactory()
    {
    }

    public static ConfigEntry create(String name, String value)
    {
        ConfigEntry config = new ConfigEntry(name);
        String[] items = value.split(",");
        for (int i = 0; i < items.length; i++)
        {
            int equals = items[i].indexOf('=');
            if (equals > 0)
                config.set(items[i].substring(0, equals).trim(), items[i].substring(equals + 1).trim());
        }
        return config;
    }
}
