package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Registo (unico) dos recursos conhecidos. Cada recurso tem um nome e os seus elementos, cada um
 * com o seu tamanho. Um nome tambem e conhecido se estiver na lista "resource.names" das
 * definicoes (resources, que por omissao e o proprio registo).
 */
public class ResourceRegistry implements ConfiguredSource
{
    private static final ResourceRegistry INSTANCE = new ResourceRegistry();

    /** Nome do recurso -> TreeSet com os nomes dos seus elementos. */
    private static final Map resourceMap = new TreeMap();

    /** Nome do recurso -> HashMap elemento -> tamanho. */
    private static final Map itemSizes = new HashMap();

    public ConfiguredSource resources = this;

    public Configuration settings = new Configuration();

    public static ResourceRegistry getInstance()
    {
        return INSTANCE;
    }

    public static synchronized void register(String name, Map items)
    {
        resourceMap.put(name, new TreeSet(items.keySet()));
        itemSizes.put(name, new HashMap(items));
    }

    public static Collection getResourceNames()
    {
        return resourceMap.keySet();
    }

    public static Map getResourceMap()
    {
        return resourceMap;
    }

    /**
     * O nome registado igual ao dado, sem distinguir maiusculas, ou null.
     */
    public String resolveName(String name)
    {
        for (Iterator iter = resourceMap.keySet().iterator(); iter.hasNext();)
        {
            String known = (String) iter.next();
            if (known.equalsIgnoreCase(name))
                return known;
        }
        return null;
    }

    /**
     * Os elementos do recurso com os seus tamanhos (vazio se o recurso nao esta registado).
     */
    public HashMap getResources(String name)
    {
        HashMap items = (HashMap) itemSizes.get(name);
        return items == null ? new HashMap() : new HashMap(items);
    }

    /**
     * A soma dos tamanhos dos elementos do recurso.
     */
    public Long getResourceSize(String name)
    {
        long total = 0;
        for (Iterator iter = getResources(name).values().iterator(); iter.hasNext();)
            total += ((Number) iter.next()).longValue();
        return Long.valueOf(total);
    }

    /**
     * Quantos elementos tem o recurso (os dados por getResources); nenhum se o tamanho e null.
     */
    public Integer getResourceCount(String name, HashMap resources, Long size)
    {
        return Integer.valueOf(resources == null || size == null ? 0 : resources.size());
    }

    @Override
    public Configuration getSettings()
    {
        return settings;
    }

    @Override
    public String[] getNames()
    {
        return settings.getStringArray("resource.names");
    }

    /**
     * O registo esta em memoria: nao ha nada a abrir.
     */
    @Override
    public void open()
    {
    }

    @Override
    public DataStream getStream()
    {
        throw new UnsupportedOperationException("O registo de recursos nao tem fluxo de dados");
    }
}
