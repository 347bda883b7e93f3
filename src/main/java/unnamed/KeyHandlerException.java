package unnamed;

/**
 * Falha ao carregar um key store.
 */
public class KeyHandlerException extends Exception {

	public KeyHandlerException(String message) {
		super(message);
	}

	/** A classe e a mensagem da excecao e de cada causa, uma por linha. */
	public static String describe(Throwable t) {
		StringBuffer sb = new StringBuffer();
		for (Throwable c = t; c != null; c = c.getCause()) {
			if (c != t)
				sb.append("\nCaused by: ");
			sb.append(c.getClass().getName()).append(": ").append(c.getMessage());
		}
		return sb.toString();
	}
}
