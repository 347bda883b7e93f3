/*
 * Pooled database connection resource. configure reads driver, url, user and password from a
 * ConfigEntry, open builds an ActionInput from them with auto-commit off, prepare reopens it when
 * absent or closed, and close shuts it. configure must run before open, because openConnection
 * reads the fields it sets.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Ligacao a base de dados guardada num pool (ResourceDispenser). A entrada do pool da "driver",
 * "url", "user" e "password"; a ligacao abre sem auto-commit.
 */
public class DatabaseHelper implements ConnectionResource, CorrelatedResource, ServiceAdapter
{
    public String name;
    public String driver;
    public String url;
    public String user;
    public String password;
    public ActionInput connection;
    /**
     * This logger is passed to the synchronizer on the next line, so its log lines carry the
     * current correlation id; the two fields must keep this order.
     */
    public AppLogger logger = new AppLogger(AppLogger.getDefault());
    public CorrelationIdContextSynchronizer idSynchronizer = new CorrelationIdContextSynchronizer(logger);

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void configure(Object input)
    {
        // A non-ConfigEntry input throws ClassCastException, and any missing key leaves its field
        // null.
        ConfigEntry config = (ConfigEntry) input;
        name = config.getName();
        driver = config.getString("driver");
        url = config.getString("url");
        user = config.getString("user");
        password = config.getString("password");
    }

    @Override
    public void open() throws Exception
    {
        connection = openConnection();
    }

    public ActionInput openConnection() throws Exception
    {
        ActionInput input = new ActionInput(driver, url, user, password);
        input.setAutoCommit(false);
        logger.debug("[DatabaseHelper] " + name + ": ligacao aberta a " + url);
        return input;
    }

    /**
     * Prepara a ligacao para um pedido: abre-a de novo se estiver fechada.
     */
    public void prepare() throws Exception
    {
        // A null connection also covers prepare being called before open.
        if (connection == null || connection.isClosed())
            connection = openConnection();
    }

    @Override
    public ActionInput getConnection()
    {
        return connection;
    }

    @Override
    public CorrelationIdContextSynchronizer getIdSynchronizer()
    {
        return idSynchronizer;
    }

    @Override
    public void close()
    {
        try
        {
            if (connection != null)
                connection.close();
        }
        catch (SQLException e)
        {
            // An SQLException on close is only logged, so close never throws it.
            logger.warn("[DatabaseHelper] " + name + ": erro ao fechar a ligacao " + e);
        }
    }
}
