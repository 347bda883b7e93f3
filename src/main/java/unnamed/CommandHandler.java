package unnamed;

/**
 * Subclasses supply computeResult and computeFallbackResult. handle and handleFallback set the
 * proxy context and prepare the client before calling them.
 */
public abstract class CommandHandler extends BaseCommand {

	public CommandHandler(String code, String name, String options, long timeout, String input, long validationMode) {
		super(code, name, options, timeout, input, validationMode);
	}

	public CommandHandler(String code, String name, String options, String input) {
		super(code, name, options, input);
	}

	public CommandHandler(String code, String name, String options) {
		super(code, name, options);	
	}

	public CommandHandler(String code, String name, long timeout, String input, long validationMode) {
		super(code, name, timeout, input, validationMode);
	}

	@Override
	public final String execute(Object request, UserStatus userStatus) throws PoolException, Exception {

		try {
			return super.execute(request, userStatus);
		}
		catch (PoolException e) {
			// Only the message of the PoolException is carried into the CommandException.
			throw new CommandException(e.getMessage());
		}
	}

	@Override
	public final String handle(ServiceAdapter databaseAdapter, ServiceAdapter client, Object requestAttributes, UserStatus userStatus) throws Exception {

		// A null databaseAdapter is allowed here. A non-null one must be a DatabaseAdapter, or the
		// cast throws.
		final HostProxyClient publicKeyGeneratorClient = databaseAdapter != null ? ((DatabaseAdapter) databaseAdapter).getProxyClient() : null;

		if (publicKeyGeneratorClient != null) {
			publicKeyGeneratorClient.setLogger(context);
		}

		if (client != null) {
			((DatabaseHelper) client).prepare();
		}

		return computeResult();
	}

	public abstract String computeResult() throws Exception;

	@Override
	public final String handleFallback(ServiceAdapter databaseAdapter, ServiceAdapter client, Object requestAttributes, UserStatus userStatus) throws Exception {

		// No null checks here, unlike handle: both adapters must be non-null and of the cast
		// types.
		HostProxyClient publicKeyGeneratorClient = ((DatabaseAdapter) databaseAdapter).getProxyClient();

		if (publicKeyGeneratorClient != null) {
			publicKeyGeneratorClient.setLogger(context);
		}

		((DatabaseHelper) client).prepare();

		return computeFallbackResult();
	}

	public abstract String computeFallbackResult() throws Exception;
	
}
