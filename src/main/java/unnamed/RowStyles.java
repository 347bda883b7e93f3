package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * O estilo de texto de cada linha de um formulário (linhas contadas a partir de 1).
 */
public final class RowStyles
{
    private final List<TextStyle> styles = new ArrayList<TextStyle>();

    public void set(final int row, final TextStyle style)
    {
        while (styles.size() < row)
            styles.add(null);
        styles.set(row - 1, style);
    }

    /**
     * @return o estilo da linha, ou null se a linha não tem estilo
     */
    public TextStyle styleAt(final int row)
    {
        return (row >= 1 && row <= styles.size()) ? styles.get(row - 1) : null;
    }

    /**
     * Esquece os estilos da linha indicada em diante
     */
    public void clearFrom(final int row)
    {
        while (styles.size() >= Math.max(row, 1))
            styles.remove(styles.size() - 1);
    }
}
