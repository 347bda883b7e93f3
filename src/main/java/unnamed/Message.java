package unnamed;

/**
 * Mensagem que um comando ou uma acao devolve ao utilizador.
 */
public interface Message
{
}
