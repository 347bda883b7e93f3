package unnamed;

/**
 * Falha ao obter um recurso de um pool (pool desconhecido, tempo esgotado, demasiadas esperas).
 */
public class PoolException extends Exception
{
    public PoolException(String message)
    {
        super(message);
    }
}
