package unnamed;

/**
 * Excecao nao verificada que transporta outra como causa.
 */
public class WrapperException extends RuntimeException {

	public WrapperException(Throwable cause) {
		super(cause);
	}
}
