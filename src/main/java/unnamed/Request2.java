package unnamed;

/**
 * Escolhe, para cada mensagem, o nome do destino a usar.
 */
public interface Request2 {

	String getTargetName();
}
