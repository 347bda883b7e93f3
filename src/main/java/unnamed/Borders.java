/*
 * Builds a fixed set of shared Swing borders once, in the static initializer, and exposes them as
 * static fields. Apart from etchedBorder, which is a zero-inset EmptyBorder, each is a
 * MeasuredBorder made through createBorder. Its four Measure margins turn into pixels only when a
 * component asks for insets. The panel, tab and separator borders take some or all margins from
 * Platform.getInstance(), so that object must be usable when this class first loads. parseBorder
 * builds a border from a four-part text spec.
 */
package unnamed;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class Borders {

    /**
     * Fields not declared final can be replaced at run time, but components that already hold the
     * old border keep it.
     */
    public static Border etchedBorder;
    public static Border buttonBorder;
    public static Border menuBorder;
    public static Border textFieldBorder;
    public static Border tableBorder;
    public static Border toolbarBorder;
    public static final Border panelBorder;
    public static final Border tabBorder;
    public static Border separatorBorder;

    static {
        etchedBorder = new EmptyBorder(0, 0, 0, 0);

        // Arguments run top, left, bottom, right, so each vertical constant fills top and bottom
        // and each horizontal constant fills left and right.
        buttonBorder = createBorder(BorderConstants.BUTTON_VERTICAL, BorderConstants.BUTTON_HORIZONTAL,
                BorderConstants.BUTTON_VERTICAL, BorderConstants.BUTTON_HORIZONTAL);
        menuBorder = createBorder(BorderConstants.MENU_VERTICAL, BorderConstants.MENU_HORIZONTAL,
                BorderConstants.MENU_VERTICAL, BorderConstants.MENU_HORIZONTAL);
        textFieldBorder = createBorder(BorderConstants.TEXT_FIELD_VERTICAL, BorderConstants.TEXT_FIELD_HORIZONTAL,
                BorderConstants.TEXT_FIELD_VERTICAL, BorderConstants.TEXT_FIELD_HORIZONTAL);
        tableBorder = createBorder(BorderConstants.TABLE_VERTICAL, BorderConstants.TABLE_HORIZONTAL,
                BorderConstants.TABLE_VERTICAL, BorderConstants.TABLE_HORIZONTAL);
        toolbarBorder = createBorder(BorderConstants.TOOLBAR_VERTICAL, BorderConstants.TOOLBAR_HORIZONTAL,
                BorderConstants.TOOLBAR_VERTICAL, BorderConstants.TOOLBAR_HORIZONTAL);
        // An exception from any Platform or BorderConstants call here aborts class initialization,
        // and every later use of Borders then fails.
        panelBorder = Borders.createBorder(Platform.getInstance().getCharFormat(),
                BorderConstants.horizontalUnits(0),
                BorderConstants.verticalUnits(0),
                BorderConstants.horizontalUnits(0));
        tabBorder = Borders.createBorder(Platform.getInstance().getTimeFormat(),
                Platform.getInstance().getDateFormat(),
                Platform.getInstance().getTimeFormat(),
                Platform.getInstance().getDateFormat());
        separatorBorder = Borders.createBorder(Platform.getInstance().getNumberFormat(),
                Platform.getInstance().getDateTimeFormat(),
                Platform.getInstance().getNumberFormat(),
                Platform.getInstance().getDateTimeFormat());
    }

    private Borders() {
    }

    private static Border createBorder(Measure topMargin, Measure leftMargin,
            Measure bottomMargin, Measure rightMargin) {
        return new MeasuredBorder(topMargin, leftMargin, bottomMargin, rightMargin);
    }

    /**
     * The spec is split on commas and the whitespace around them, so "2, 4 ,2,4" gives four
     * tokens. String.split drops trailing empty tokens, so "2,4,2," counts as three and is
     * rejected.
     */
    private static Border parseBorder(String spec) {
        String[] tokens = spec.split("\\s*,\\s*");
        if (tokens.length != 4) {
            throw new IllegalArgumentException("The border requires 4 sizes,"
                    + " but \"" + spec + "\" has " + tokens.length + ".");

        }
        // Top and bottom are vertical sizes, left and right horizontal ones
        return createBorder(BorderConstants.parseSize(tokens[0], false),
                BorderConstants.parseSize(tokens[1], true),
                BorderConstants.parseSize(tokens[2], false),
                BorderConstants.parseSize(tokens[3], true));
    }
}
