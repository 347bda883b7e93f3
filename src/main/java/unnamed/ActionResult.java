package unnamed;

/**
 * The result of an action, shown by the template it names.
 */
public interface ActionResult
{
    String getTemplate();
}
