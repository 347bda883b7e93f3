package unnamed;

/**
 * Transforma um texto codificado no texto original.
 */
public interface StringDecoder {

	String decode(String input) throws Exception;
}
