package unnamed;

/**
 * Parametro em falta ou invalido; a mensagem e mostrada ao utilizador.
 */
public class ParameterException extends RuntimeException
{
    public ParameterException(String message)
    {
        super(message);
    }

    /**
     * @param parameterName nome do parametro invalido
     * @param message mensagem para o utilizador
     */
    public ParameterException(String parameterName, String message)
    {
        super(message);
    }
}
