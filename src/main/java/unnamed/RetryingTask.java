/*
 * Runs performTask on a pooled resource that it casts to a host proxy connection. On a retryable
 * ServiceException it schedules a RetryTimerTask after retryDelay while retryCount times
 * retryDelay is below maxRetryTime. retryCount is shared state: it grows by one for each scheduled
 * retry and goes back to zero on success or when no retry is left.
 */
package unnamed;

import java.util.Timer;

public abstract class RetryingTask extends ResourceTask {
    public int retryCount = 0;

    public RetryingTask(String name, String resourceKey) {
        super(name, resourceKey);
    }

    public RetryingTask(String name, String resourceKey, long timeout) {
        super(name, resourceKey, timeout);
    }

    public abstract void performTask() throws Exception;

    @Override
    public final void useResource(PooledResource resource) throws Exception {
        // The resource must be a HostProxyConnection, or the cast throws ClassCastException before
        // the task runs.
        HostProxyClient client = ((HostProxyConnection) resource).getClient();
        client.setLogger(logger);
        try {
            if (retryCount > 0)
                logger.error("RETRY " + retryCount);
            performTask();
            retryCount = 0;
        } catch (ServiceException e) {
            if (isRetryable()) {
                // With maxRetryTime 3000 and retryDelay 1000, retries are scheduled at counts 0, 1
                // and 2. At count 3, 3000 > 3000 is false, so the count resets and the exception
                // is not rethrown.
                if (maxRetryTime > retryCount * retryDelay) {
                    retryCount++;
                    // A daemon timer does not keep the JVM alive. Each retry creates its own
                    // Timer, cancelled when its one run starts so its thread ends.
                    final Timer timer = new Timer(true);
                    timer.schedule(new RetryTimerTask(this) {
                        @Override public void run() { timer.cancel(); super.run(); }
                    }, retryDelay);
                } else {
                    retryCount = 0;
                }

            } else {
                throw e;
            }
        }
    }
}
