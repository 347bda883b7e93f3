package unnamed;

/**
 * Fabrica das linhas lidas por um ResultSetIterator: cada linha e um InsertStatementBuilder da
 * tabela indicada, preenchido com as opcoes desta fabrica.
 */
public class RowSource
{
    public String tableName;

    public int options = 0;

    public RowSource(String tableName)
    {
        this.tableName = tableName;
    }

    public InsertStatementBuilder newRow()
    {
        return new InsertStatementBuilder(tableName);
    }
}
