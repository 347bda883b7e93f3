package unnamed;

/**
 * Falha de um comando, com a mensagem para o utilizador.
 */
public class CommandException extends Exception
{
    public CommandException(String message)
    {
        super(message);
    }
}
