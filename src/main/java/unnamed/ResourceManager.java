/*
 * Holds a static table of named ResourceDispenser pools and routes acquire and release calls to
 * them by name. The table is filled either from ResourceManager.properties in a directory, where
 * init uses the current directory, or from the resource.manager.use list of a Configuration. Each
 * entry names a dispenser class, which is loaded by reflection, given its name, maxWaiters and the
 * logger, initialized, and then stored. getDispenser refuses every lookup until a load has set
 * initialized, and throws PoolException for names that are not in the table.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public final class ResourceManager
{

    /**
     * A new table replaces the old one on each load; entries from an earlier load are not carried
     * over.
     */
    private static Hashtable dispensers;
    private static AppLogger logger = AppLogger.getDefault();
    private static String configDir;
    private static boolean initialized = false;

    private ResourceManager()
    {
    }

    private static void initFromDirectory(AppLogger newLogger, String directory)
      throws IOException
    {
        logger = newLogger;
        configDir = directory;
        loadProperties();
    }

    public static void init(AppLogger logger)
        throws IOException
    {
        initFromDirectory(logger, ".");
    }

    private static void loadProperties()
      throws IOException
    {
        Properties properties = new Properties();
        String className = null;
        // The table is replaced before the file is read, so a failed read leaves an empty table
        // while initialized keeps its earlier value.
        dispensers = new Hashtable();
        File file = null;
        try
        {
            file = new File(configDir, "ResourceManager.properties");
            BufferedInputStream bufferedinputstream = new BufferedInputStream(new FileInputStream(file));
            try
            {
                properties.load(bufferedinputstream);
            }
            finally
            {
                bufferedinputstream.close();
            }
        }
        catch(IOException ioexception)
        {
            if(file != null)
                logger.severe("[ResourceManager] Error opening config file:" + file.getAbsolutePath());
            // Rethrown as a new IOException that carries only the original's text, so the original
            // exception is not kept as the cause.
            throw new IOException(ioexception.toString());
        }
        for(Enumeration enumeration = properties.propertyNames(); enumeration.hasMoreElements();)
        {
            String name = (String)enumeration.nextElement();
            // Each property key is a dispenser name; its entry supplies the class name under type,
            // and maxWaiters falls back to -1 when it is absent.
            ConfigEntry configEntry = ConfigEntryFactory.create(name, properties.getProperty(name));
            try
            {
                // className is assigned before forName so that the catch blocks can name the class that
                // failed.
                Class class1 = Class.forName(className = configEntry.getString("type"));
                ResourceDispenser resourcedispenser = (ResourceDispenser)class1.newInstance();
                resourcedispenser.name = name;
                // This init is called on the class rather than on the instance, and it runs again
                // for each entry that is created.
                ResourceDispenser.init(logger);
                resourcedispenser.maxWaiters = configEntry.getInt("maxWaiters", -1);
                logger.error("[ResourceManager] initializing " + name + "...");
                // Dispensers loaded from the file receive the configuration directory; those
                // loaded from a Configuration receive the whole Configuration.
                resourcedispenser.init(configDir);
                // An entry is stored only after its own init returns; a class that cannot be
                // found, instantiated or accessed is logged and skipped, and the remaining entries
                // still load.
                dispensers.put(name, resourcedispenser);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                logger.severe("[ResourceManager] Error reading class " + className + " " + classnotfoundexception);
                continue;
            }
            catch(InstantiationException instantiationexception)
            {
                logger.severe("[ResourceManager] Error instantiating class " + className + " " + instantiationexception);
                continue;
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                logger.severe("[ResourceManager] Error accessing class " + className + " " + illegalaccessexception);
            }
        }

        // initialized is set even when every entry failed, so later lookups throw PoolException
        // for the name instead of the not-initialized error.
        initialized = true;
        logger.warn("[ResourceManager] initialized " + dispensers);
    }

    private static void initFromConfig(AppLogger newLogger, Configuration configuration)
      throws IOException
    {
        logger = newLogger;
        Vector vector = configuration.getVector("resource.manager.use");
        // If no names are listed, the method returns before touching the table or the initialized
        // flag.
        if(vector == null || vector.isEmpty())
            return;
        dispensers = new Hashtable();
        for(int i = 0; i < vector.size(); i++)
        {
            String name = (String)vector.get(i);
            // Example: for the name db, the class comes from resource.db.dispenser, else from
            // resource.dispenser; maxWaiters comes from resource.db.maxWaiters, else from
            // resource.maxWaiters, else -1.
            String className = configuration.getString("resource." + name + ".dispenser", configuration.getString("resource.dispenser"));
            int maxWaiters = configuration.getInt("resource." + name + ".maxWaiters", configuration.getInt("resource.maxWaiters", -1));
            try
            {
                // If neither key supplies a class name, forName receives null and throws
                // NullPointerException, which none of these catch blocks handles.
                Class class1 = Class.forName(className);
                ResourceDispenser resourcedispenser = (ResourceDispenser)class1.newInstance();
                resourcedispenser.name = name;
                ResourceDispenser.init(logger);
                resourcedispenser.maxWaiters = maxWaiters;
                logger.error("[ResourceManager] initializing " + name + "...");
                resourcedispenser.init(configuration);
                dispensers.put(name, resourcedispenser);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                logger.severe("[ResourceManager] Error reading class " + className + " " + classnotfoundexception);
                continue;
            }
            catch(InstantiationException instantiationexception)
            {
                logger.severe("[ResourceManager] Error instantiating class " + className + " " + instantiationexception);
                continue;
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                logger.severe("[ResourceManager] Error accessing class " + className + " " + illegalaccessexception);
            }
        }

        initialized = true;
        logger.warn("[ResourceManager] initialized " + dispensers);
    }

    private static boolean isAvailable(String name)
    {
        ResourceDispenser resourcedispenser = (ResourceDispenser)dispensers.get(name);
        // An unknown name gives false rather than an exception, and any nonzero value from
        // available() counts as available.
        return resourcedispenser != null && resourcedispenser.available() != 0;
    }

    /**
     * These overloads differ only in the dispenser acquire variant they call: no arguments, a
     * timeout, or a per-call maxWaiters together with a timeout.
     */
    private static PooledResource acquireResource(String name)
      throws PoolException
    {
        return getDispenser(name).acquire();
    }

    public static PooledResource acquire(String name, long timeoutMillis)
      throws PoolException
    {
        return getDispenser(name).acquire(timeoutMillis);
    }

    private static PooledResource acquire(String name, int maxWaiters, long timeoutMillis)
      throws PoolException
    {
        return getDispenser(name).acquire(maxWaiters, timeoutMillis);
    }

    private static ResourceDispenser getDispenser(String name)
      throws PoolException
    {
        if(!initialized)
            throw new RuntimeException("ResourceManager not initialized! - call init(LogStream log) before use");
        ResourceDispenser resourcedispenser = (ResourceDispenser)dispensers.get(name);
        if(resourcedispenser == null)
            throw new PoolException("resourceDispenser " + name + " not found");
        else
            return resourcedispenser;
    }

    public static void release(String name, PooledResource pooledresource)
    {
        // A null resource is ignored, and a failed lookup is logged at critical level instead of
        // being thrown, so release can be called from cleanup code without its own try block.
        if(pooledresource != null)
            try
            {
                getDispenser(name).release(pooledresource);
            }
            catch(PoolException poolexception)
            {
                logger.critical2(poolexception.getMessage());
            }
    }

    private static void stopAll()
    {
        // Each dispenser is stopped by name; a failure is logged and the loop goes on to the
        // remaining dispensers.
        for(Enumeration enumeration = dispensers.keys(); enumeration.hasMoreElements();)
        {
            String name = (String)enumeration.nextElement();
            try
            {
                getDispenser(name).stop();
            }
            catch(PoolException poolexception)
            {
                logger.severe((new StringBuilder()).append("unable to stop ResourceDispenser ").append(name).append(": ").append(poolexception).toString());
            }
        }

    }

}
