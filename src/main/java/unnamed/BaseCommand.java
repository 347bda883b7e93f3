/*
 * Runs a subclass's command hook with up to three resources taken from ResourceManager pools, for
 * either a Request or an Object plus UserStatus. The fixed-size pools and timeouts arrays map slot
 * by slot onto the resources array that each public entry point allocates, fills through acquire
 * and empties through release in a finally block. The hooks are not abstract but throw
 * UnsupportedOperationException carrying the command code, so a subclass overrides only the entry
 * points it serves.
 */
package unnamed;

/**
 * Base dos comandos que trabalham com recursos de pools (ResourceManager). Os construtores dao o
 * codigo do comando, opcionalmente o seu nome, e ate tres pools, cada um com o seu tempo de espera
 * (60 s por omissao). process da os tres recursos a execute; execute(Request) da-os a
 * executeForOutput e process(Request, ActionOutput) ao execute com a saida anterior;
 * execute(Object, UserStatus) da os dois primeiros a handle, ou a handleFallback se o sistema
 * central falhar (ServiceException). Os recursos sao sempre devolvidos no fim.
 */
public abstract class BaseCommand
{
    public static final long DEFAULT_TIMEOUT = 60000;

    /** Parametro do pedido com o identificador de correlacao. */
    public static final String CORRELATION_ID = "correlationId";

    public String code;
    public String name;
    /**
     * Always three slots; a slot left null has no pool and its resource stays null.
     */
    public String[] pools = new String[3];
    /**
     * Slots whose timeout is not given keep the 60000 ms default, e.g. a one-pool command keeps
     * all three.
     */
    public long[] timeouts = {DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT};
    public String correlationId;
    public AppLogger context = AppLogger.getDefault();

    public BaseCommand(String code, String name, String pool)
    {
        // The empty timeouts array copies nothing, so every slot keeps DEFAULT_TIMEOUT.
        this(code, name, new String[] {pool}, new long[0]);
    }

    public BaseCommand(String code, String name, String pool, String pool2)
    {
        this(code, name, new String[] {pool, pool2}, new long[0]);
    }

    public BaseCommand(String code, String name, String pool, String pool2, String pool3)
    {
        this(code, name, new String[] {pool, pool2, pool3}, new long[0]);
    }

    public BaseCommand(String code, String pool, long timeout, String pool2, long timeout2)
    {
        this(code, null, new String[] {pool, pool2}, new long[] {timeout, timeout2});
    }

    public BaseCommand(String code, String name, String pool, long timeout, String pool2, long timeout2)
    {
        this(code, name, new String[] {pool, pool2}, new long[] {timeout, timeout2});
    }

    public BaseCommand(String code, String pool, long timeout, String pool2, long timeout2, String pool3, long timeout3)
    {
        this(code, null, new String[] {pool, pool2, pool3}, new long[] {timeout, timeout2, timeout3});
    }

    public BaseCommand(String code, String name, String pool, long timeout, String pool2, long timeout2, String pool3, long timeout3)
    {
        this(code, name, new String[] {pool, pool2, pool3}, new long[] {timeout, timeout2, timeout3});
    }

    private BaseCommand(String code, String name, String[] pools, long[] timeouts)
    {
        this.code = code;
        this.name = name;
        // Only the given entries are copied; with two pools, slot 2 stays null and is skipped by
        // acquire.
        System.arraycopy(pools, 0, this.pools, 0, pools.length);
        System.arraycopy(timeouts, 0, this.timeouts, 0, timeouts.length);
    }

    public Message process(Request request) throws PoolException, Exception
    {
        // Kept on the instance, so it holds the value from the latest call into process or
        // execute(Request).
        correlationId = request.getParameter(CORRELATION_ID);
        // Allocated before the try so the finally block can release whatever was acquired even if
        // acquire throws partway.
        PooledResource[] resources = new PooledResource[3];
        try
        {
            acquire(resources);
            return execute(resources[0], resources[1], resources[2], request);
        }
        finally
        {
            release(resources);
        }
    }

    public ActionOutput execute(Request request) throws PoolException, Exception
    {
        correlationId = request.getParameter(CORRELATION_ID);
        PooledResource[] resources = new PooledResource[3];
        try
        {
            acquire(resources);
            return executeForOutput(resources[0], resources[1], resources[2], request);
        }
        finally
        {
            release(resources);
        }
    }

    public Message process(Request request, ActionOutput output) throws PoolException, Exception
    {
        correlationId = request.getParameter(CORRELATION_ID);
        PooledResource[] resources = new PooledResource[3];
        try
        {
            acquire(resources);
            return execute(resources[0], resources[1], resources[2], request, output);
        }
        finally
        {
            release(resources);
        }
    }

    /**
     * Reads no correlation parameter, so correlationId keeps the value from any earlier call.
     */
    public String execute(Object request, UserStatus userStatus) throws PoolException, Exception
    {
        PooledResource[] resources = new PooledResource[3];
        try
        {
            acquire(resources);
            try
            {
                // The first two resources must be ServiceAdapter instances or the cast throws; the
                // third slot is acquired and released but not passed on.
                return handle((ServiceAdapter) resources[0], (ServiceAdapter) resources[1], request, userStatus);
            }
            catch (ServiceException e)
            {
                // Only a ServiceException from handle leads to the fallback; any other exception
                // propagates. The fallback runs on the same resources, still held until the
                // finally block.
                context.warn("[" + code + "] sistema central indisponivel: " + e.getMessage());
                return handleFallback((ServiceAdapter) resources[0], (ServiceAdapter) resources[1], request, userStatus);
            }
        }
        finally
        {
            release(resources);
        }
    }

    private void acquire(PooledResource[] resources) throws PoolException
    {
        // Acquires in slot order 0, 1, 2; if slot 1 fails, slot 0 is already stored and is
        // released by the caller's finally.
        for (int i = 0; i < pools.length; i++)
            if (pools[i] != null)
                resources[i] = ResourceManager.acquire(pools[i], timeouts[i]);
    }

    private void release(PooledResource[] resources)
    {
        // Visits all three slots, including those without a pool or whose acquire never ran,
        // passing the pool name and resource as they stand.
        for (int i = 0; i < pools.length; i++)
            ResourceManager.release(pools[i], resources[i]);
    }

    public Message execute(PooledResource resource, PooledResource resource2, PooledResource resource3, Request request) throws Exception
    {
        // Reached only when a subclass called through process(Request) without overriding this
        // hook.
        throw new UnsupportedOperationException(code);
    }

    public ActionOutput executeForOutput(PooledResource resource, PooledResource resource2, PooledResource resource3, Request request) throws Exception
    {
        throw new UnsupportedOperationException(code);
    }

    public Message execute(PooledResource resource, PooledResource resource2, PooledResource resource3, Request request, ActionOutput output) throws Exception
    {
        throw new UnsupportedOperationException(code);
    }

    public String handle(ServiceAdapter adapter, ServiceAdapter adapter2, Object request, UserStatus userStatus) throws Exception
    {
        throw new UnsupportedOperationException(code);
    }

    public String handleFallback(ServiceAdapter adapter, ServiceAdapter adapter2, Object request, UserStatus userStatus) throws Exception
    {
        throw new UnsupportedOperationException(code);
    }
}
