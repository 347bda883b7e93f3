package unnamed;

/**
 * Adaptador que da acesso ao cliente do sistema central.
 */
public interface DatabaseAdapter extends ServiceAdapter
{
    HostProxyClient getProxyClient();
}
