package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * Um pool de recursos com nome. A sua entrada de configuracao da a classe dos recursos
 * ("resource", um PooledResource com construtor sem argumentos), quantos pode ter ("size", 1 por
 * omissao) e as definicoes que cada recurso le em configure. Os recursos sao criados quando sao
 * precisos; quem nao encontra nenhum livre espera, no maximo maxWaiters pedidos de cada vez (-1
 * sem limite).
 */
public class ResourceDispenser
{
    public static AppLogger logger = AppLogger.getDefault();

    public String name;
    public int maxWaiters = -1;
    public ConfigEntry config;
    public int size = 1;

    private final List resources = new ArrayList();
    private final LinkedList free = new LinkedList();
    private int waiting = 0;
    private int blocked = 0;
    private boolean stopped = false;

    public static void init(AppLogger logger)
    {
        ResourceDispenser.logger = logger;
    }

    /**
     * Le a entrada deste pool (pelo seu nome) no ResourceManager.properties da pasta indicada.
     */
    public void init(String configDir) throws IOException
    {
        Properties properties = new Properties();
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(configDir, "ResourceManager.properties")));
        try
        {
            properties.load(in);
        }
        finally
        {
            in.close();
        }
        String value = properties.getProperty(name);
        if (value == null)
            throw new IOException("[ResourceDispenser] " + name + " nao esta definido");
        init(ConfigEntryFactory.create(name, value));
    }

    /**
     * Le as definicoes "resource." + nome + ".chave" da configuracao.
     */
    public void init(Configuration configuration) throws IOException
    {
        ConfigEntry entry = new ConfigEntry(name);
        String prefix = "resource." + name + ".";
        for (Iterator keys = configuration.getKeys(prefix); keys.hasNext();)
        {
            String key = (String) keys.next();
            entry.set(key.substring(prefix.length()), configuration.getString(key));
        }
        init(entry);
    }

    private void init(ConfigEntry entry) throws IOException
    {
        if (entry.getString("resource") == null)
            throw new IOException("[ResourceDispenser] " + name + ": falta a classe dos recursos (resource)");
        this.config = entry;
        this.size = entry.getInt("size", 1);
    }

    public synchronized int available()
    {
        return stopped ? 0 : free.size() + size - resources.size();
    }

    /**
     * Espera sem limite de tempo.
     */
    public PooledResource acquire() throws PoolException
    {
        return acquire(maxWaiters, 0);
    }

    public PooledResource acquire(long timeoutMillis) throws PoolException
    {
        return acquire(maxWaiters, timeoutMillis);
    }

    /**
     * Da um recurso livre, ou cria um, ou espera ate timeoutMillis (0 ou menos: sem limite) que
     * outro seja devolvido. maxWaiters limita os pedidos que podem estar a espera.
     */
    public synchronized PooledResource acquire(int maxWaiters, long timeoutMillis) throws PoolException
    {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!stopped && free.isEmpty() && resources.size() >= size)
        {
            long remaining = deadline - System.currentTimeMillis();
            if (maxWaiters >= 0 && waiting >= maxWaiters)
            {
                blocked++;
                throw new PoolException("[ResourceDispenser] " + name + ": demasiados pedidos a espera");
            }
            if (timeoutMillis > 0 && remaining <= 0)
            {
                blocked++;
                throw new PoolException("[ResourceDispenser] " + name + ": tempo de espera esgotado (" + timeoutMillis + " ms)");
            }
            waiting++;
            try
            {
                wait(timeoutMillis > 0 ? remaining : 0);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new PoolException("[ResourceDispenser] " + name + ": espera interrompida");
            }
            finally
            {
                waiting--;
            }
        }
        if (stopped)
            throw new PoolException("[ResourceDispenser] " + name + " esta parado");
        if (!free.isEmpty())
            return (PooledResource) free.removeFirst();
        PooledResource resource = create();
        resources.add(resource);
        return resource;
    }

    private PooledResource create() throws PoolException
    {
        try
        {
            PooledResource resource = (PooledResource) Class.forName(config.getString("resource")).newInstance();
            resource.configure(config);
            resource.open();
            return resource;
        }
        catch (Exception e)
        {
            logger.severe("[ResourceDispenser] " + name + ": erro ao criar recurso", e);
            throw new PoolException("[ResourceDispenser] " + name + ": erro ao criar recurso: " + e);
        }
    }

    /**
     * Um recurso que nao e deste pool, ou que ja estava livre, e ignorado.
     */
    public synchronized void release(PooledResource resource)
    {
        if (!resources.contains(resource) || free.contains(resource))
        {
            logger.warn("[ResourceDispenser] " + name + ": recurso desconhecido devolvido");
            return;
        }
        if (stopped)
        {
            resources.remove(resource);
            resource.close();
            return;
        }
        free.addLast(resource);
        notifyAll();
    }

    /**
     * Fecha os recursos livres; os que estao em uso sao fechados quando forem devolvidos.
     */
    public synchronized void stop() throws PoolException
    {
        stopped = true;
        for (Iterator iter = free.iterator(); iter.hasNext();)
        {
            PooledResource resource = (PooledResource) iter.next();
            resources.remove(resource);
            resource.close();
        }
        free.clear();
        notifyAll();
    }

    public synchronized ResourceStats getStats()
    {
        return new ResourceStats(size, blocked, resources.size() - free.size(), waiting);
    }
}
