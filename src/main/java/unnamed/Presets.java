package unnamed;

/**
 * Shared font and text style presets
 */

public final class Presets
{
    /**
     * The Font
     */

    public static FontSpec currentFont;

    static
    {
        // Static blocks and initializers run top to bottom on first use of Presets; an exception
        // in any of them, including the Platform lookups below, makes the class fail to
        // initialize.
        currentFont = new FontSpec(BorderConstants.SMALL);
    }

    /**
     * The Body Font
     */

    public static final FontSpec bodyFont = new FontSpec(BorderConstants.DEFAULT);

    /**
     * The Heading Font
     */

    public static FontSpec headingFont;

    static
    {
        headingFont = new FontSpec(BorderConstants.LARGE);
    }

    /**
     * The Large Font
     */

    public static final FontSpec largeFont = new FontSpec(FontSpec.FAMILY, BorderConstants.BASE_SIZE, 1.0);

    /**
     * The Menu Font
     */

    public static final FontSpec menuFont = FontSpec.fromMeasure(Platform.getInstance().getCurrencyFormat());

    /**
     * The Button Font
     */

    public static final FontSpec buttonFont = FontSpec.fromMeasure(Platform.getInstance().getPercentFormat());

    /**
     * The Caption Font
     */

    public static final FontSpec captionFont = FontSpec.fromMeasure(Platform.getInstance().getLongFormat());

    /**
     * The Title Font
     */

    public static final FontSpec titleFont = new FontSpec(BorderConstants.resolve(BorderConstants.DEFAULT, Platform.getInstance().getSecondaryStrategy(), null));

    /**
     * The Subtitle Font
     */

    public static final FontSpec subtitleFont = new FontSpec(FontSpec.FAMILY, titleFont.size, 1.0);

    /**
     * The Style
     */

    public static TextStyle currentStyle;

    static
    {
        currentStyle = new TextStyle(BorderConstants.SMALL);
    }

    /**
     * The Body Style
     */

    public static final TextStyle bodyStyle = new TextStyle(BorderConstants.DEFAULT);

    /**
     * The Heading Style
     */

    public static TextStyle headingStyle;

    static
    {
        // bodyStyle above is built before this block runs.
        headingStyle = new TextStyle(BorderConstants.LARGE);
    }

    /**
     * The Large Style
     */

    public static final TextStyle largeStyle = new TextStyle(TextStyle.FAMILY, BorderConstants.BASE_SIZE, 1.0);

    /**
     * The Menu Style
     */

    public static final TextStyle menuStyle = TextStyle.fromMeasure(Platform.getInstance().getIntegerFormat());

    /**
     * The Button Style
     */

    public static final TextStyle buttonStyle = TextStyle.fromMeasure(Platform.getInstance().getShortFormat());

    /**
     * The Caption Style
     */

    public static final TextStyle captionStyle = TextStyle.fromMeasure(Platform.getInstance().getDoubleFormat());

    /**
     * The Title Style
     */

    public static final TextStyle titleStyle = TextStyle.fromMeasure(Platform.getInstance().getFloatFormat());

    /**
     * The Subtitle Style
     */

    public static final TextStyle subtitleStyle = TextStyle.fromMeasure(Platform.getInstance().getBooleanFormat());

    /**
     * The Footer Style
     */

    public static final TextStyle footerStyle = new TextStyle(BorderConstants.resolve(BorderConstants.DEFAULT, Platform.getInstance().getPrimaryStrategy(), null));

    /**
     * Only holds static presets, so no instances are made.
     */
    private Presets()
    {
    }

    private static FontSpec fontFrom(final Measure measure)
    {
        return FontSpec.fromMeasure(measure);
    }

    private static TextStyle styleFrom(final Measure measure)
    {
        return TextStyle.fromMeasure(measure);
    }
}
