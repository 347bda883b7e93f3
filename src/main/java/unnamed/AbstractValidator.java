package unnamed;

/**
 * A value to validate or format, kept as text.
 */
public abstract class AbstractValidator
{
    private final String value;

    public AbstractValidator(final String value)
    {
        this.value = value;
    }

    /**
     * The second argument is the same value in another form; the text is kept.
     */
    public AbstractValidator(final String value, final Object other)
    {
        this(value);
    }

    public AbstractValidator(final String value, final long other)
    {
        this(value);
    }

    public final String getValue()
    {
        return value;
    }
}
