package unnamed;

/**
 * Base das acoes de pagina. Com uma origem (o nome de um pool do ResourceManager) cada chamada
 * obtem uma ligacao desse pool, ate timeout milissegundos (60 s por omissao), e devolve-a no fim;
 * sem origem a acao corre sem ligacao (null).
 */
public abstract class BaseAction
{
    public static final long DEFAULT_TIMEOUT = 60000;

    public String name;
    public String outputParamId;
    public String origin;
    public long timeout = DEFAULT_TIMEOUT;

    public BaseAction(String name, String outputParamId)
    {
        this(name, outputParamId, null, DEFAULT_TIMEOUT);
    }

    public BaseAction(String name, String outputParamId, long timeout)
    {
        this(name, outputParamId, null, timeout);
    }

    public BaseAction(String name, String outputParamId, String origin)
    {
        this(name, outputParamId, origin, DEFAULT_TIMEOUT);
    }

    public BaseAction(String name, String outputParamId, String origin, long timeout)
    {
        this.name = name;
        this.outputParamId = outputParamId;
        this.origin = origin;
        this.timeout = timeout;
    }

    /**
     * Os dados da pagina.
     */
    public ActionOutput execute(Request request) throws Exception
    {
        PooledResource conn = acquire();
        try
        {
            return perform(conn, request);
        }
        finally
        {
            ResourceManager.release(origin, conn);
        }
    }

    /**
     * A mensagem para o utilizador; com output, a mensagem sobre dados ja obtidos.
     */
    public Message process(Request request, ActionOutput output) throws Exception
    {
        PooledResource conn = acquire();
        try
        {
            return output == null ? createMessage(conn, request) : createMessage(conn, request, output);
        }
        finally
        {
            ResourceManager.release(origin, conn);
        }
    }

    private PooledResource acquire() throws PoolException
    {
        return origin == null ? null : ResourceManager.acquire(origin, timeout);
    }

    public abstract ActionOutput perform(PooledResource conn, Request request) throws Exception;

    public abstract Message createMessage(PooledResource conn, Request request) throws Exception;

    public abstract Message createMessage(PooledResource conn, Request request, ActionOutput output) throws Exception;
}
