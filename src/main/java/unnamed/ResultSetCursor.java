package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Cursor sobre um resultset que le cada linha pelas colunas do proprio resultset, sem fabrica.
 */
public class ResultSetCursor extends ResultSetIterator
{
    public ResultSetCursor(ResultSet rs, int skipRows, int maxRows)
    {
        super(null, rs, skipRows, maxRows);
    }

    @Override
    public InsertStatementBuilder readRow(ResultSet rs) throws SQLException
    {
        return SqlQueryRunner.readRowAuto(rs);
    }
}
