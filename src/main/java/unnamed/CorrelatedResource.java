package unnamed;

/**
 * Recurso de um pool que leva o identificador de correlacao do pedido em curso.
 */
public interface CorrelatedResource extends PooledResource
{
    CorrelationIdContextSynchronizer getIdSynchronizer();
}
