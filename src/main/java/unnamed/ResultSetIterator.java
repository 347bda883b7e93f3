package unnamed;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.NoSuchElementException;

/**
 * Implementação de um bean iterador sobre um resultset
 */
public class ResultSetIterator
{
    /**
     * Fábrica de linhas do resultado
     */
    public RowSource factory = null;
    /**
     * Resultset associado à esta fábrica
     */
    public ResultSet resultSet = null;

    /**
     * Linhas puladas antes da primeira leitura
     */
    public int skipRows = 0;

    /**
     * Máximo de linhas lidas (-1 = sem limite)
     */
    public int maxRows = 1;

    /**
     * cachedHasNext keeps the outcome of the last advance. While peeked is true, hasNext returns
     * that outcome without moving the cursor.
     */
    public boolean cachedHasNext = false;
    public boolean peeked = false;

    /**
     * This counts skipped rows too, so maxRows limits skipped plus returned rows. With skipRows 2
     * and maxRows 5, at most 3 rows are returned.
     */
    public int rowsRead = 0;

    /**
     * Construtor padrão da fábrica
     */
    public ResultSetIterator() { }

	/**
     * Construtor que instancia a fábrica com um objeto
     * de leitura do banco, o resultset e indica quantos
     * resultados serão desconsiderados e o máximo de resultados permitido
	 * @param factory Fábrica
     * @param rs ResultSet
     * @param skipRows Linhas puladas
     * @param maxRows Máximo de Linhas aceitas
     */
	public ResultSetIterator(RowSource factory, ResultSet rs, int skipRows, int maxRows)
	{
        this.factory = factory;
        this.resultSet = rs;
        this.skipRows = skipRows;
        this.maxRows = maxRows;
        this.rowsRead = 0;
    }

    /**
     * Indica se há e/ou existe um objeto valido
     */
    public final boolean hasNext() throws SQLException
    {
        // Repeated hasNext calls advance the cursor only once until next consumes the row.
        if (!this.peeked)
        {
            this.peeked = true;
            this.cachedHasNext = advance();
        }
        return this.cachedHasNext;
    }

    /**
     * Obtem um objeto valido
     */
    public final InsertStatementBuilder next() throws SQLException
    {
        if(!hasNext())
            throw new NoSuchElementException("NO MORE RECORDS");
        // Clearing the flag makes the next hasNext advance again. readRow reads the row the cursor
        // is on now.
        this.peeked = false;
        return readRow(this.resultSet);
    }

    /**
     * Fecha o resultset
     */
    public final void closeResultSet() throws SQLException
    {
        if(resultSet != null)
            resultSet.close();
        this.resultSet = null;
    }

    /**
     * Avança para a próxima linha válida, fechando o resultset ao final
     */
    public final boolean advance() throws SQLException
    {
        // This loop only does work on the first advance, because rowsRead stays at or above
        // skipRows afterwards.
        while (this.rowsRead < this.skipRows)
        {
            if(!this.resultSet.next())
            {
                // After closing, peeked stays true, so later hasNext calls return the cached false
                // and never touch the null resultSet.
                closeResultSet();
                return false;
            }
            this.rowsRead++;
        }
        // A maxRows of -1 means no limit. The no-argument constructor leaves the limit at 1.
        if((this.maxRows == -1) || (this.rowsRead < this.maxRows))
        {
            if(!resultSet.next())
            {
                closeResultSet();
                return false;
            }
            this.rowsRead++;
        }
        else
        {
            closeResultSet();
            return false;
        }
        return true;
    }

    /**
     * Prepara uma linha de inserção
     * @param rs ResultSet que armazena valores
     */
    public InsertStatementBuilder readRow(ResultSet rs) throws SQLException
    {
        ResultSetMetaData rsmd = rs.getMetaData();
        InsertStatementBuilder row = this.factory.newRow();

        // JDBC columns are numbered from 1, hence the i + 1.
        for (int i = 0; i < rsmd.getColumnCount(); i++)
        {
            String name = rsmd.getColumnName(i + 1);
            int type = rsmd.getColumnType(i + 1);
            Object value;
            switch (type)
            {
                // Long binary and long character columns come back as streams. These must be read
                // before the cursor moves.
                case Types.LONGVARBINARY:
                {
                    value = rs.getBinaryStream(i + 1);
                    break;
                }
                case Types.CLOB:
                {
                    value = rs.getClob(i + 1);
                    break;
                }
                case Types.LONGVARCHAR:
                {
                    value = rs.getAsciiStream(i + 1);
                    break;
                }
                // DATE columns are read as Timestamp so the time of day is kept.
                case Types.DATE:
                {
                    value = rs.getTimestamp(i + 1);
                    break;
                }
                default:
                {
                    value = rs.getObject(i + 1);
                }
            }
            row.setColumn(name, value, this.factory.options);
        }
        // The row is marked unmodified after being filled, so the setColumn calls above do not
        // count as changes.
        row.setModified(false);
        return row;
    }
}
