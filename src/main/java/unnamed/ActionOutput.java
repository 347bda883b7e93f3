package unnamed;

/**
 * The output of an action: its data and a message for the user.
 */
public class ActionOutput
{
    public final Object data;

    public final String message;

    public ActionOutput(final Object data, final String message)
    {
        this.data = data;
        this.message = message;
    }
}
