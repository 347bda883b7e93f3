package unnamed;

import java.util.TimerTask;

/**
 * Volta a correr uma RetryingTask quando o seu Timer dispara.
 */
public class RetryTimerTask extends TimerTask
{
    public RetryingTask task;

    public RetryTimerTask(RetryingTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        try
        {
            task.run();
        }
        catch (Exception e)
        {
            task.logger.severe("[RetryTimerTask] " + task.name + " falhou", e);
        }
    }
}
