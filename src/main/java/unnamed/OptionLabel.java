package unnamed;

/**
 * An option of a select field: its value and the label shown.
 */
public class OptionLabel
{
    public final String value;

    private final String label;

    public OptionLabel(final String value, final String label)
    {
        this.value = value;
        this.label = label;
    }

    public final String getLabel()
    {
        return label;
    }
}
