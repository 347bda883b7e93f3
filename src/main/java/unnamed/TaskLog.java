package unnamed;

/**
 * Log de uma tarefa (NamedTask), que regista tambem quando obtem e devolve recursos.
 */
public class TaskLog extends AppLogger
{
    public TaskLog(AppLogger logger)
    {
        super(logger);
    }

    public void resourceAcquired(String resourceName)
    {
        debug("recurso obtido: " + resourceName);
    }

    public void resourceReleased()
    {
        debug("recurso devolvido");
    }
}
