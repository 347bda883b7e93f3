package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Static registry of named ResourceDispensers. It is built from either a properties file or a
 * Configuration, and looked up by name afterwards.
 */
public final class ResourceManager
{

    private static Hashtable dispensers;
    private static AppLogger logger = AppLogger.getDefault();
    private static String configDir;
    private static boolean initialized = false;

    private ResourceManager()
    {
    }

    private static void initFromDirectory(AppLogger logger1, String s)
      throws IOException
    {
        logger = logger1;
        configDir = s;
        loadProperties();
    }

    public static void init2(AppLogger logger)
        throws IOException
    {
        initFromDirectory(logger, ".");
    }

    /**
     * Each property key names a dispenser, and its value gives the "type" class and an optional
     * "maxWaiters" (default -1). A class that cannot be found, instantiated or accessed is logged
     * and skipped. Any other exception from a dispenser's init aborts the whole load.
     */
    private static void loadProperties()
      throws IOException
    {
        Properties properties = new Properties();
        String s = null;
        // The table is replaced before the file is read. A failed read therefore leaves it empty,
        // and initialized keeps its earlier value.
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
                logger.severe((Object)("[ResourceManager] Error opening config file:" + file.getAbsolutePath()));
            // Only the original exception's text is carried over, not its cause.
            throw new IOException(ioexception.toString());
        }
        for(Enumeration enumeration = properties.propertyNames(); enumeration.hasMoreElements();)
        {
            String s1 = (String)enumeration.nextElement();
            Config2 config2 = ConfigEntryFactory.create(s1, properties.getProperty(s1));
            try
            {
                // s is assigned before forName so that the catch blocks can name the class that
                // failed.
                Class class1 = Class.forName(s = (String)config2.getString("type"));
                ResourceDispenser resourcedispenser = (ResourceDispenser)class1.newInstance();
                resourcedispenser.name = s1;
                ResourceDispenser.init(logger);
                resourcedispenser.maxWaiters = config2.getInt("maxWaiters", -1);
                logger.error((Object)("[ResourceManager] initializing " + s1 + "..."));
                // Name and maxWaiters are set before init so the dispenser can use them there.
                resourcedispenser.init(configDir);
                dispensers.put(s1, resourcedispenser);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                logger.severe((Object)("[ResourceManager] Error reading class " + s + " " + classnotfoundexception));
                continue;
            }
            catch(InstantiationException instantiationexception)
            {
                logger.severe((Object)("[ResourceManager] Error instantiating class " + s + " " + instantiationexception));
                continue;
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                logger.severe((Object)("[ResourceManager] Error accessing class " + s + " " + illegalaccessexception));
            }
        }

        // Set even if every dispenser failed. Lookups then fail with PoolException instead of the
        // "not initialized" RuntimeException.
        initialized = true;
        logger.warn((Object)("[ResourceManager] initialized " + dispensers));
    }

    /**
     * The class comes from "resource.<name>.dispenser", falling back to "resource.dispenser".
     * maxWaiters comes from "resource.<name>.maxWaiters", then "resource.maxWaiters", then -1. An
     * absent or empty "resource.manager.use" list returns without touching dispensers or
     * initialized.
     */
    private static void initFromConfig(AppLogger logger1, Configuration configuration)
      throws IOException
    {
        logger = logger1;
        Vector vector = configuration.getVector("resource.manager.use");
        if(vector == null || vector.isEmpty())
            return;
        dispensers = new Hashtable();
        for(int i = 0; i < vector.size(); i++)
        {
            String s = (String)vector.get(i);
            String s1 = configuration.getString("resource." + s + ".dispenser", configuration.getString("resource.dispenser"));
            int j = configuration.getInt("resource." + s + ".maxWaiters", configuration.getInt("resource.maxWaiters", -1));
            try
            {
                Class class1 = Class.forName(s1);
                ResourceDispenser resourcedispenser = (ResourceDispenser)class1.newInstance();
                resourcedispenser.name = s;
                ResourceDispenser.init(logger);
                resourcedispenser.maxWaiters = j;
                logger.error((Object)("[ResourceManager] initializing " + s + "..."));
                resourcedispenser.init(configuration);
                dispensers.put(s, resourcedispenser);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                logger.severe((Object)("[ResourceManager] Error reading class " + s1 + " " + classnotfoundexception));
                continue;
            }
            catch(InstantiationException instantiationexception)
            {
                logger.severe((Object)("[ResourceManager] Error instantiating class " + s1 + " " + instantiationexception));
                continue;
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                logger.severe((Object)("[ResourceManager] Error accessing class " + s1 + " " + illegalaccessexception));
            }
        }

        initialized = true;
        logger.warn((Object)("[ResourceManager] initialized " + dispensers));
    }

    private static boolean isAvailable(String s)
    {
        ResourceDispenser resourcedispenser = (ResourceDispenser)dispensers.get(s);
        // False for an unknown name as well as for a dispenser reporting zero available.
        return resourcedispenser != null && resourcedispenser.available() != 0;
    }

    private static PooledResource acquireResource(String s)
      throws PoolException
    {
        return getDispenser(s).acquire();
    }

    public static PooledResource acquire(String s, long l)
      throws PoolException
    {
        return getDispenser(s).acquire(l);
    }

    private static PooledResource acquire(String s, int i, long l)
      throws PoolException
    {
        return getDispenser(s).acquire(i, l);
    }

    /**
     * Throws RuntimeException before initialization and PoolException for an unknown name.
     */
    private static ResourceDispenser getDispenser(String s)
      throws PoolException
    {
        if(!initialized)
            throw new RuntimeException("ResourceManager not initialized! - call init(LogStream log) before use");
        ResourceDispenser resourcedispenser = (ResourceDispenser)dispensers.get(s);
        if(resourcedispenser == null)
            throw new PoolException("resourceDispenser " + s + " not found");
        else
            return resourcedispenser;
    }

    /**
     * A null resource is ignored. An unknown dispenser is logged as critical and not rethrown.
     */
    public static void release(String s, PooledResource pooledresource)
    {
        if(pooledresource != null)
            try
            {
                getDispenser(s).release(pooledresource);
            }
            catch(PoolException poolexception)
            {
                logger.critical2(poolexception.getMessage());
            }
    }

    /**
     * A PoolException for one name is logged and the loop goes on to the rest.
     */
    private static void stopAll()
    {
        for(Enumeration enumeration = dispensers.keys(); enumeration.hasMoreElements();)
        {
            String s = (String)enumeration.nextElement();
            try
            {
                getDispenser(s).stop();
            }
            catch(PoolException poolexception)
            {
                logger.severe((Object)(new StringBuilder()).append("unable to stop ResourceDispenser ").append(s).append(": ").append(poolexception).toString());
            }
        }

    }

}
