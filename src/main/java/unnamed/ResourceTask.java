package unnamed;

/**This class is capable of waiting for system resources.
 */
public abstract class ResourceTask extends NamedTask {
    /**
     * These fields are public and mutable, so callers can change the timeout or the slow threshold
     * after construction.
     */
    public Stopwatch stopwatch     = null;
    public String resourceKey     = null;
    public long    timeoutMillis  = DEFAULT_TIMEOUT_MS;
    /**
     * The slow threshold always starts at five seconds; no constructor sets it.
     */
    public long    slowThresholdMillis = DEFAULT_SLOW_MS;
    public static final long DEFAULT_TIMEOUT_MS = 60000; /* one minute */
    public static final long DEFAULT_SLOW_MS    = 5000; /* five seconds */
    	
    /**
     * Constructor.
     * @param taskName the task name
     * @param resourceKey the resource to use
     */
    public ResourceTask(String taskName, String resourceKey) {
        this(taskName, resourceKey, DEFAULT_TIMEOUT_MS);
    }

    /**
     * Constructor.
     * @param taskName the task name
     * @param resourceKey the resource to use
     * @param timeout in milliseconds
     */
    public ResourceTask(String taskName, String resourceKey, long timeout) {
        super(taskName);
        this.resourceKey = resourceKey;
        this.timeoutMillis = timeout;
        // One stopwatch per task, restarted on every acquire.
        this.stopwatch = new Stopwatch();
    }
	
    /**
     * Acquire pooled resource for use; warns when the wait was slow.
     * @param resourceKey name of resource to acquire
     * @param timeout maximum amount of time to wait for the resource
     * (in milliseconds)
     */
    public final PooledResource acquireResource(String resourceKey, long timeout) throws Exception {
        // Only the wait inside ResourceManager.acquire is timed.
        this.stopwatch.start();
        PooledResource rc = ResourceManager.acquire(resourceKey, timeout);
        this.stopwatch.stop();
        log.resourceAcquired(rc.getName());
        if ( stopwatch.getElapsedMillis() > slowThresholdMillis) {
            log.warn("resource wait too long: " + resourceKey + " " + stopwatch.getElapsedMillis() + " ms");
        }
        return rc;
    }
	
    /**
     * Release pooled resource.
     * @param resourceKey name of resource to release
     * @param rc the resource instance to release
     */
    public final void releaseResource(String resourceKey, PooledResource rc) throws Exception {
        log.resourceReleased();
        ResourceManager.release(resourceKey, rc);
    }
	
    /**
     * Run the task using the resource.
     * Offers templating to acquire/release a resource, subclasses should
     * override {@link #useResource} to provide the worker methods.
     */
    @Override
    public final void run() throws Exception {
        // Acquisition is outside the try, so a failed acquire has nothing to release. Release runs
        // even if useResource throws, but an exception thrown by the release replaces the earlier
        // one.
        PooledResource resource = acquireResource(resourceKey, timeoutMillis);
        try {
            useResource(resource);
        } finally {
            releaseResource(resourceKey, resource);
        }
    }
	
    public abstract void useResource(final PooledResource resource) throws Exception;
}
