package unnamed;

/**
 * Poe o identificador de correlacao do pedido em curso no contexto do log de um recurso, de modo
 * que cada linha do log desse recurso o leva.
 */
public class CorrelationIdContextSynchronizer
{
    public Logger2 logger;
    public String correlationId;

    public CorrelationIdContextSynchronizer(Logger2 logger)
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
