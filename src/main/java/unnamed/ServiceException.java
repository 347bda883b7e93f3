package unnamed;

/**
 * Falha de um servico externo (por exemplo, o sistema central indisponivel).
 */
public class ServiceException extends RuntimeException
{
    public ServiceException(String message)
    {
        super(message);
    }
}
