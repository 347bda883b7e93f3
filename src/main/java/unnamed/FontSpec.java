/*
 * Holds a family, a size strategy and a weight; the one-argument constructor and fromMeasure use
 * the Dialog family with weight 1.0.
 */
package unnamed;

import java.awt.Font;

/**
 * Fonte: família, tamanho e peso (1.0 é o peso normal).
 */
public final class FontSpec
{
    public static final String FAMILY = Font.DIALOG;

    public final String family;
    public final PlatformStrategy size;
    public final double weight;

    public FontSpec(final PlatformStrategy size)
    {
        this(FAMILY, size, 1.0);
    }

    public FontSpec(final String family, final PlatformStrategy size, final double weight)
    {
        this.family = family;
        this.size = size;
        this.weight = weight;
    }

    /**
     * The Measure is passed as the size strategy, so it serves as a PlatformStrategy.
     */
    public static FontSpec fromMeasure(final Measure measure)
    {
        return new FontSpec(measure);
    }
}
