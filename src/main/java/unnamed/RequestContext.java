package unnamed;

/**
 * The action of a view: it validates the request, then loads what the view shows.
 */
public interface RequestContext
{
    /**
     * Null when the request is valid, otherwise the output to show instead.
     */
    ActionOutput validate(Request request) throws Exception;

    void load() throws Exception;
}
