/*
 * Declares one callback that handles a request together with its action descriptor and may throw
 * any exception.
 */
package unnamed;

public interface Processor
{

    public abstract void process(RequestWrapper request, ActionDescriptor descriptor)
      throws Exception;
}
