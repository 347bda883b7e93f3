package unnamed;

/**
 * Escolhe, para cada mensagem, o nome do destino a usar.
 */
public interface Router {

	String getTargetName();
}
