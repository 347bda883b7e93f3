package unnamed;

/**
 * Poe o identificador de correlacao do pedido em curso no contexto do log de um recurso, de modo
 * que cada linha do log desse recurso o leva.
 */
public class CorrelationIdContextSynchronizer
{
    public AppLogger logger;
    public String correlationId;

    public CorrelationIdContextSynchronizer(AppLogger logger)
    {
        this.logger = logger;
    }

    public void synchronize(String correlationId)
    {
        this.correlationId = correlationId;
        logger.clearNestedContext();
        if (correlationId != null)
            logger.pushNested(correlationId);
    }
}
