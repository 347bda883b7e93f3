/*
 * Lays out a form on a panel as a grid of columns that fills row by row, with a row limit past
 * which text styles change. Every cell goes through placeComponent, which first starts a new row
 * if the current one is full, then applies the cell style and restores the row style once past the
 * row limit, and only then adds the component with its column span. The label methods create a
 * label, link it to the component that follows, and place both. Keyed variants pass their key
 * through localize first. createRowWith adds a header row that takes up every column.
 */
package unnamed;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Form Layout
 */

public final class FormBuilder extends LocalizedPanel
{
    /**
     * The Row Style
     */

    private TextStyle rowStyle = Presets.bodyStyle;

    /**
     * The Cell Style
     */

    private TextStyle cellStyle = Presets.titleStyle;

    /**
     * The Header Style
     */

    private TextStyle headerStyle = Presets.subtitleStyle;

    /**
     * The Columns
     */

    private int columns = 0;

    /**
     * Is Compact ?
     */

    private boolean compact = false;

    /**
     * Default Constructor
     */

    private FormBuilder(final AppContext context)
    {
        // The new panel has a null layout manager, so component positions come only from this
        // builder's grid placement.
        this(context, new JPanel(null));
    }

    /**
     * Append Constructor
     */

    private FormBuilder(final AppContext context, final JPanel panel)
    {
        // No resource bundle is given on this path; null is passed on as the bundle.
        this(context, null, panel);
    }

    /**
     * Named Constructor
     */

    private FormBuilder(final AppContext context, final ResourceBundle bundle)
    {
        this(context, bundle, new JPanel(null));
    }

    /**
     * Preset Constructor
     */

    private FormBuilder(final AppContext context, final ResourceBundle bundle, final JPanel panel)
    {
        // Every constructor ends here, handing the context, bundle and panel to the superclass.
        super(context, bundle, panel);
    }

    private TextStyle getRowStyle()
    {
        return rowStyle;
    }

    private void setRowStyle(final TextStyle style)
    {
        rowStyle = style;
    }

    private TextStyle getCellStyle()
    {
        return cellStyle;
    }

    private void setCellStyle(final Measure font)
    {
        // The Measure is turned into a TextStyle here, so getCellStyle returns the converted style
        // and not the Measure passed in.
        cellStyle = TextStyle.fromMeasure(font);
    }

    private void setHeaderStyle(final Measure font)
    {
        headerStyle = TextStyle.fromMeasure(font);
    }

    private int getColumns()
    {
        return columns;
    }

    private void setColumns(final int columns)
    {
        // The column count feeds getPreferredWidth, which adds one cell width per column.
        this.columns = columns;
    }

    private boolean isCompact()
    {
        return compact;
    }

    private void setCompact(final boolean compact)
    {
        this.compact = compact;
    }

    private void addComponent(final Component component)
    {
        // A plain component takes exactly one column.
        placeComponent(component, 1);
    }

    private void placeComponent(final Component component, final int span)
    {
        // Order matters: wrap to a new row first, then switch style past the row limit, then add
        // the cell, which moves the column past its span.
        breakIfFull();

        // Cell style first, then commitStyle, so a row past the limit ends up in the row style
        // again before the cell is added.
        applyStyle(cellStyle);
        commitStyle();

        // The raw span goes through spanOf before the grid sees it.
        addToGrid(component, spanOf(span));
    }

    private void addComponentPair(final Component leading, final Component trailing)
    {
        // Each component is placed on its own, so a row break can fall between the leading and
        // trailing component.
        addComponent(leading);
        addComponent(trailing);
    }

    private void addComponentTriple(final Component leading, final Component middle, final Component trailing)
    {
        addComponent(leading);
        addComponent(middle);
        addComponent(trailing);
    }

    private JLabel addLabel(final String label)
    {
        // The label is placed as a normal one-column cell and gets the cell style like any other
        // component.
        final JLabel jlabel = labelFactory().createLabel(label);
        addComponent(jlabel);
        return jlabel;
    }

    private JLabel addLabeled(final String label, final Component component)
    {
        return addLabeledSpan(label, component, 1);
    }

    /**
     * @param breaking starts a new row after the component
     */

    private JLabel addLabeledBreak(final String label, final Component component, final boolean breaking)
    {
        // The row break comes after both the label and the component, so the next add starts on a
        // fresh row.
        final JLabel out = addLabeled(label, component);
        if (breaking) newRow();
        return out;
    }

    private JLabel addLabeledSpan(final String label, final Component component, final int span)
    {
        final JLabel out = addLabel(label);
        // Linking the label before placing the component ties Swing's label mnemonic and
        // accessibility to this component.
        out.setLabelFor(component);
        // The label always uses one column and the component uses span, so a span of 2 takes three
        // columns in all.
        placeComponent(component,span);
        return out;
    }

    private JLabel addLabeledPair(final String label, final Component component, final Component trailing)
    {
        // Only the first component is linked to the label; the trailing component is placed
        // without a link.
        final JLabel output = addLabeled(label, component);
        addComponent(trailing);
        return output;
    }

    private JLabel addLabeledPairSpan(final String label, final Component component, final Component trailing, final int span)
    {
        final JLabel output = addLabeled(label, component);
        // Only the trailing component takes the custom span; the label and the first component
        // take one column each.
        placeComponent(trailing, span);
        return output;
    }

    private JLabel addLabeledTriple(final String label, final Component component, final Component middle, final Component trailing)
    {
        // The label stays linked to the first component only; middle and trailing are plain cells.
        final JLabel out = addLabeledPair(label, component, middle);
        addComponent(trailing);
        return out;
    }

    private JLabel addLabeledQuad(final String label, final Component component, final Component mid1, final Component mid2, final Component trailing)
    {
        final JLabel out = addLabeledTriple(label, component, mid1, mid2);
        addComponent(trailing);
        return out;
    }

    private JLabel addKeyLabel(final String key)
    {
        return addLabel(localize(key));
    }

    private JLabel addKeyed(final String key, final Component component)
    {
        return addLabeledSpan(localize(key), component, 1);
    }

    private JLabel addKeyedBreak(final String key, final Component component, final boolean breaking)
    {
        return addLabeledBreak(localize(key), component, breaking);
    }

    private JLabel addKeyedSpan(final String key, final Component component, final int span)
    {
        return addLabeledSpan(localize(key), component, span);
    }

    private JLabel addKeyedPair(final String key, final Component component, final Component trailing)
    {
        return addLabeledPair(localize(key), component, trailing);
    }

    private JLabel addKeyedPairSpan(final String key, final Component component, final Component trailing, final int span)
    {
        return addLabeledPairSpan(localize(key), component, trailing, span);
    }

    private JLabel addKeyedTriple(final String key, final Component component, final Component middle, final Component trailing)
    {
        return addLabeledTriple(localize(key), component, middle, trailing);
    }

    private JLabel addKeyedQuad(final String key, final Component component, final Component mid1, final Component mid2, final Component trailing)
    {
        return addLabeledQuad(localize(key), component, mid1, mid2, trailing);
    }

    private JLabel addHeaderLabel(final String label)
    {
        // A header label is still placed through addComponent, so it follows the same row breaks
        // and cell style as other cells.
        final JLabel jlabel = labelFactory().createHeaderLabel(label);
        addComponent(jlabel);
        return jlabel;
    }

    private JLabel addLocalizedHeader(final String label)
    {
        return addHeaderLabel(localize(label));
    }

    private JComponent createRow()
    {
        // A row with an empty label.
        return createRowWith("");
    }

    private JComponent createRowWith(String label)
    {
        breakIfFull();

        // Rows use the header style where cells use the cell style; the rest of the step order
        // matches placeComponent.
        applyStyle(headerStyle);
        commitStyle();

        // The row width comes from the superclass width, without the extra width that
        // getPreferredWidth adds for columns.
        setRowWidth(super.getPreferredWidth());

        // The row spans all columns; placing it moves the column and the column count past the
        // row's end, so the next cell starts a new row.
        setColumnCount(getMaxColumns());

        return createComponent(label);
    }

    private JComponent createLocalizedRow(String label)
    {
        // The parameter is replaced by its localized text before the row is built.
        label = localize(label);
        return createRowWith(label);
    }

    public final int getPreferredWidth()
    {
        // Adds one cell width per column to the base width; for example, 3 columns of width 50 add
        // 150.
        return super.getPreferredWidth() + columns * getCellWidth();
    }

    private void breakIfFull()
    {
        // In right-to-left mode a new row starts once the column count goes past the maximum.
        // Otherwise it starts once the count drops below 1. For example, with a maximum of 4, a
        // right-to-left count of 5 breaks the row.
        if ((rightToLeft && getColumnCount() > getMaxColumns()) || !rightToLeft && getColumnCount() < 1)
        {
            newRow();
        }
    }

    // Past the row limit, switches to the given style and starts a new row
    private void applyStyle(final TextStyle style)
    {
        // Row 1 and every row up to the limit keep their style; with a limit of 3, rows 1 to 3 are
        // left alone and row 4 is the first to switch.
        if (getCurrentRow() == 1 || getCurrentRow() <= getRowLimit()) return;

        TextStyle foundStyle;

        if (getCurrentRow() > getRowLimit() || (foundStyle = lookupStyle()) != style)
        {
            // The style is set before newRow, so the fresh row begins in the new style.
            setStyle(style);
            newRow();
            return;
        }
    }

    // Past the row limit, goes back to the row style
    private void commitStyle()
    {

        // Rows up to the limit keep whatever style they have.
        if (getCurrentRow() <= getRowLimit()) return;

        setStyle(rowStyle);
        if (compact)
        {
            // In compact mode the stored styles from the current row onward are cleared after the
            // row style is set back.
            styles.clearFrom(getCurrentRow());
        }

    }

    private TextStyle lookupStyle()
    {
        // Reads the style stored for the current row.
        return styles.styleAt(getCurrentRow());
    }

}
