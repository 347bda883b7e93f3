package unnamed;

import org.apache.commons.collections.ExtendedProperties;

/**
 * Definicoes da aplicacao (chave = valor, listas separadas por virgulas). init guarda a
 * configuracao que a aplicacao usa.
 */
public class Configuration extends ExtendedProperties
{
    public static Configuration current;

    public static void init(Configuration configuration)
    {
        current = configuration;
    }
}
