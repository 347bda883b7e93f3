package unnamed;

/**
 * Finds the request class of a service action: the action's class name followed by "Request",
 * loaded by the action's class loader.
 */
public final class ActionClassResolver
{
    private ActionClassResolver()
    {
    }

    public static Class resolveClass(ActionDescriptor actionDesc) throws ClassNotFoundException
    {
        return Class.forName(actionDesc.getActionClassName() + "Request", true, actionDesc.classLoader);
    }
}
