package unnamed;

/**
 * Falha de um passo do protocolo tratado por um RemoteProtocol.
 */
public class CodecException extends Exception {
}
