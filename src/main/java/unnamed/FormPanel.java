package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formulário em grelha sobre um JPanel sem layout: cada componente recebe a posição da sua
 * célula (coluna e linha) e a altura do estilo de texto da linha.
 */
public class FormPanel
{
    protected final AppContext context;
    protected final JPanel panel;
    /** Colunas da direita para a esquerda */
    public boolean rightToLeft = false;
    protected final RowStyles styles = new RowStyles();

    private int maxColumns = 2;
    private int cellWidth = 150;
    private int rowLimit = Integer.MAX_VALUE;
    private int currentRow = 1;
    private int currentColumn = 1;
    private int columnCount = maxColumns;
    private int rowWidth = 0;
    private int rowY = 0;
    private int rowHeight = 0;
    private TextStyle style = Presets.bodyStyle;

    public FormPanel(final AppContext context, final JPanel decorated)
    {
        this.context = context;
        this.panel = decorated;
    }

    protected int spanOf(final int span)
    {
        return Math.max(1, Math.min(span, maxColumns));
    }

    /**
     * @return a largura de todas as colunas
     */
    public int getPreferredWidth()
    {
        return maxColumns * cellWidth;
    }

    protected int getMaxColumns() { return maxColumns; }

    protected int getCellWidth() { return cellWidth; }

    /**
     * @return as colunas que restam na linha (da direita para a esquerda: as colunas usadas mais um)
     */
    protected int getColumnCount() { return columnCount; }

    protected int getCurrentRow() { return currentRow; }

    protected int getRowLimit() { return rowLimit; }

    protected void setCurrentColumn(final int column) { currentColumn = column; }

    protected void setColumnCount(final int count) { columnCount = count; }

    protected void setStyle(final TextStyle style) { this.style = style; }

    protected void setRowWidth(final int width) { rowWidth = width; }

    protected void newRow()
    {
        rowY += rowHeight;
        rowHeight = 0;
        currentRow++;
        currentColumn = 1;
        columnCount = rightToLeft ? 1 : maxColumns;
    }

    /**
     * Põe o componente na célula atual, ocupando span colunas
     */
    protected void addToGrid(final Component component, final int span)
    {
        styles.set(currentRow, style);
        final int height = style.size.toPixels(component);
        final int column = rightToLeft ? maxColumns - currentColumn - span + 1 : currentColumn - 1;
        component.setBounds(Math.max(column, 0) * cellWidth, rowY, span * cellWidth, height);
        panel.add(component);
        rowHeight = Math.max(rowHeight, height);
        currentColumn += span;
        columnCount += rightToLeft ? span : -span;
    }

    protected FormPanel labelFactory() { return this; }

    public JLabel createLabel(final String text)
    {
        return new JLabel(text);
    }

    public JLabel createHeaderLabel(final String text)
    {
        final JLabel label = new JLabel(text);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        return label;
    }

    /**
     * Cria a linha com o texto indicado, ocupando as colunas que restam, com a largura de linha
     * definida (se houver)
     */
    protected JComponent createComponent(final String text)
    {
        final JLabel row = createHeaderLabel(text);
        addToGrid(row, Math.max(columnCount, 1));
        if (rowWidth > 0)
            row.setSize(rowWidth, row.getHeight());
        return row;
    }
}
