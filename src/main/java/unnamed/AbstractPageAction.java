package unnamed;

/**
 * Implementação de uma ação de página baseada em um tipo de "Connection"
 */
public abstract class AbstractPageAction extends BaseAction
{
	/**
	 * Construtor para um ação usando o modelo de sessão
	 * @param name Nome da ação
	 * @param outputParamId Identificador da representação da ação
	 */
	public AbstractPageAction(String name, String outputParamId)
    {
		super(name, outputParamId);
	}

	/**
	 * Construtor para um ação usando o modelo de sessão
	 * @param name Nome da ação
	 * @param outputParamId Identificador da representação da ação
     * @param timeout Tempo limite para executar a ação
     */
	public AbstractPageAction(String name, String outputParamId, long timeout)
    {
		super(name, outputParamId, timeout);
	}

	/**
	 * Construtor para um ação usando o modelo de sessão
	 * @param name Nome da ação
	 * @param outputParamId Identificador da representação da ação
     * @param origin Origem da ação
     */
	public AbstractPageAction(String name, String outputParamId, String origin)
    {
		super(name, outputParamId, origin);
	}

	/**
	 * Construtor para um ação usando o modelo de sessão
	 * @param name Nome da ação
	 * @param outputParamId Identificador da representação da ação
     * @param origin Origem da ação
     * @param timeout Tempo limite para executar a ação
     */
	public AbstractPageAction(String name, String outputParamId, String origin, long timeout)
    {
		super(name, outputParamId, origin, timeout);
	}

    /**
     * Processamento da ação
     * @param conn Connection a ser usada no processamento
     * @return Dados associados ao template
     * @throws Exception Quando ocorre algum erro
     */
    @Override
    public final ActionOutput perform(PooledResource conn, Request request) throws Exception
    {
    	// A null connection is allowed here. A non-null one must be a DatabaseHelper, or the cast
    	// throws ClassCastException. Its input is fetched but not passed to doExecute.
    	if(conn != null)
    	{
			DatabaseHelper c = (DatabaseHelper)conn;
			c.getConnection();
    	}

        // doExecute receives neither the connection nor the request.
        return doExecute();
    }

	/**
	 * Executa ação
	 */
	public abstract ActionOutput doExecute() throws Exception;

	/**
	 * Cria uma mensagem a ser repassado para o usuário
	 * @param conn Conexão
     * @param request Solicitação do usuário
	 * @return Mensagem a ser repassada para o usuário
     * @throws java.lang.Exception Quando ocorre algum erro
	 */
	@Override
	public final Message createMessage(PooledResource conn, Request request) throws Exception
	{
		// Unlike the other two methods, this one does not accept a null connection. The connection
		// must be a DatabaseHelper whose input is handed to executeWith.
		DatabaseHelper c = (DatabaseHelper) conn;
		ActionInput input = c.getConnection();
		return executeWith(input, request);
	}

	/**
	 * Executa uma ação
     * @param request Solicitação do usuário
	 * @return Mensagem a ser repassada para o usuário
     * @throws java.lang.Exception Quando ocorre algum erro
	 */
	public abstract Message executeWith(ActionInput input, Request request) throws Exception;

    /**
     * Processamento da ação
     * @param conn Connection a ser usada no processamento
     * @param output Dados associados ao template
     * @return Mensagem a ser repassada para o usuário
     * @throws Exception Quando ocorre algum erro
     */
    @Override
    public final Message createMessage(PooledResource conn, Request request, ActionOutput output) throws Exception
    {
    	// Same pattern as perform. The output argument is ignored and executeDefault takes no
    	// arguments.
    	if(conn != null)
    	{
			DatabaseHelper c = (DatabaseHelper) conn;
			c.getConnection();
    	}
        return executeDefault();
    }

    public abstract Message executeDefault() throws Exception;
}
