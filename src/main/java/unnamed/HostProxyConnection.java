package unnamed;

/**
 * Cliente do sistema central guardado num pool (ResourceDispenser). A entrada do pool da "host",
 * "port" e "timeout" (milissegundos, 30000 por omissao).
 */
public class HostProxyConnection implements PooledResource, DatabaseAdapter
{
    public String name;
    public HostProxyClient client;

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void configure(Object input)
    {
        ConfigEntry config = (ConfigEntry) input;
        name = config.getName();
        client = new HostProxyClient(config.getString("host"), config.getInt("port", 0), config.getInt("timeout", 30000));
    }

    /**
     * O cliente abre uma ligacao por mensagem, por isso nao ha nada a abrir aqui.
     */
    @Override
    public void open()
    {
    }

    @Override
    public void close()
    {
    }

    public HostProxyClient getClient()
    {
        return client;
    }

    @Override
    public HostProxyClient getProxyClient()
    {
        return client;
    }
}
