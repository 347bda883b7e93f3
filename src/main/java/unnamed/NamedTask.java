package unnamed;

/**
 * Tarefa com nome. Quando retryDelay e maior que 0 a tarefa pode ser repetida depois de uma falha
 * do sistema central, enquanto o tempo das repeticoes nao passar maxRetryTime.
 */
public abstract class NamedTask
{
    public String name;
    public TaskLog log;
    public AppLogger logger;
    public long maxRetryTime = 0;
    public long retryDelay = 0;

    public NamedTask(String name)
    {
        this.name = name;
        this.log = new TaskLog(AppLogger.getDefault());
        this.log.pushNested(name);
        this.logger = log;
    }

    public boolean isRetryable()
    {
        return retryDelay > 0;
    }

    public abstract void run() throws Exception;
}
