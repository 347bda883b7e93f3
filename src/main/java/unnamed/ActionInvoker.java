package unnamed;

/**
 * A service action: invoking it gives its response object.
 */
public interface ActionInvoker
{
    Object invoke() throws Exception;

    /**
     * Invokes the action with the output of an earlier run.
     */
    Object invoke(ActionOutput output) throws Exception;
}
