/*
 * Base for commands that supply only computeResult and computeFallbackResult. The final execute,
 * handle and handleFallback methods run the superclass flow. Each handler gives the shared context
 * to the database adapter's proxy client as its logger, calls prepare on the client helper, and
 * then delegates to the subclass.
 */
package unnamed;

public abstract class CommandHandler extends BaseCommand {

	public CommandHandler(String code, String name, String adapterPool, long adapterTimeout, String clientPool, long clientTimeout) {
		super(code, name, adapterPool, adapterTimeout, clientPool, clientTimeout);
	}

	public CommandHandler(String code, String name, String adapterPool, String clientPool) {
		super(code, name, adapterPool, clientPool);
	}

	public CommandHandler(String code, String name, String adapterPool) {
		super(code, name, adapterPool);	
	}

	public CommandHandler(String code, String adapterPool, long adapterTimeout, String clientPool, long clientTimeout) {
		super(code, adapterPool, adapterTimeout, clientPool, clientTimeout);
	}

	/**
	 * A PoolException from the superclass flow is rethrown as a CommandException carrying only its
	 * message; other exceptions pass through unchanged.
	 */
	@Override
	public final String execute(Object request, UserStatus userStatus) throws PoolException, Exception {

		try {
			return super.execute(request, userStatus);
		}
		catch (PoolException e) {
			throw new CommandException(e.getMessage());
		}
	}

	@Override
	public final String handle(ServiceAdapter databaseAdapter, ServiceAdapter client, Object requestAttributes, UserStatus userStatus) throws Exception {

		// Either adapter may be null here; each setup step is skipped when its object is missing.
		final HostProxyClient proxyClient = databaseAdapter != null ? ((DatabaseAdapter) databaseAdapter).getProxyClient() : null;

		if (proxyClient != null) {
			proxyClient.setLogger(context);
		}

		if (client != null) {
			((DatabaseHelper) client).prepare();
		}

		return computeResult();
	}

	public abstract String computeResult() throws Exception;

	@Override
	public final String handleFallback(ServiceAdapter databaseAdapter, ServiceAdapter client, Object requestAttributes, UserStatus userStatus) throws Exception {

		// Here both adapters must be non-null, a DatabaseAdapter and a DatabaseHelper, because
		// they are cast and used directly.
		HostProxyClient proxyClient = ((DatabaseAdapter) databaseAdapter).getProxyClient();

		if (proxyClient != null) {
			proxyClient.setLogger(context);
		}

		((DatabaseHelper) client).prepare();

		return computeFallbackResult();
	}

	public abstract String computeFallbackResult() throws Exception;
	
}
