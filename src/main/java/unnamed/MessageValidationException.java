package unnamed;

/**
 * Mensagem do sistema central com um campo invalido.
 */
public class MessageValidationException extends ProtocolException {

	public MessageValidationException(String message) {
		super(message);
	}
}
