package unnamed;

/**
 * Recurso de um pool que da uma ligacao a base de dados.
 */
public interface ConnectionResource extends PooledResource
{
    ActionInput getConnection();
}
