package unnamed;

/**
 * A Lifecycle Object
 */

public interface Lifecycle
{
    /**
     * Initialize the Process
     * 
     * @throws Exception
     */

    void init() throws Exception;

    /**
     * Start the Process
     * 
     * @throws Exception
     */

    void start() throws Exception;

    /**
     * Stop the Process
     * 
     * @throws Exception
     */

    void stop() throws Exception;

    /**
     * Destroy the Process
     * 
     * @throws Exception
     */

    void destroy() throws Exception;
}
