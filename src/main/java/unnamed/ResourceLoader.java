package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registo das resource factories. Um resource e procurado nas factories pela ordem do registo.
 */
public final class ResourceLoader
{
    private static final List factories = new ArrayList();

    private ResourceLoader()
    {
    }

    /**
     * Regista uma factory; uma factory igual a outra ja registada nao e registada de novo.
     */
    public static void register(ResourceFactory factory)
    {
        synchronized (factories)
        {
            if (!factories.contains(factory))
                factories.add(factory);
        }
    }

    /**
     * Abre o resource na primeira factory que o tenha.
     * @throws ResourceException se nenhuma factory o tiver
     */
    public static InputStream openResource(String resourceName) throws ResourceException
    {
        Object[] registered;
        synchronized (factories)
        {
            registered = factories.toArray();
        }
        for (int i = 0; i < registered.length; i++)
        {
            try
            {
                return ((ResourceFactory) registered[i]).openResource(resourceName);
            }
            catch (ResourceException e)
            {
                // tenta a factory seguinte
            }
        }
        throw new ResourceException("[ResourceLoader] Resource " + resourceName + " not found.");
    }
}
