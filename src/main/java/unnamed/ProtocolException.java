package unnamed;

/**
 * Falha no protocolo de comunicacao com o sistema central (uma IOException).
 */
public class ProtocolException extends java.net.ProtocolException {

	public ProtocolException(String message) {
		super(message);
	}
}
