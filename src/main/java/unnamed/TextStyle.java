package unnamed;

import java.awt.Font;

/**
 * Estilo de texto de uma linha do formulário: família, altura da linha e peso (1.0 é o peso normal).
 */
public final class TextStyle
{
    public static final String FAMILY = Font.DIALOG;

    public final String family;
    public final PlatformStrategy size;
    public final double weight;

    public TextStyle(final PlatformStrategy size)
    {
        this(FAMILY, size, 1.0);
    }

    public TextStyle(final String family, final PlatformStrategy size, final double weight)
    {
        this.family = family;
        this.size = size;
        this.weight = weight;
    }

    public static TextStyle fromMeasure(final Measure measure)
    {
        return new TextStyle(measure);
    }
}
