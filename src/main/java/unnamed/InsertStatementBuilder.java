package unnamed;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Uma linha de uma tabela (colunas com valores, por ordem) que sabe escrever o seu INSERT.
 * Com setConvertValues(true) os valores vao no texto como literais SQL; sem ela, como parametros
 * ('?').
 */
public class InsertStatementBuilder
{
    public String tableName;
    public List columns = new ArrayList();
    public boolean modified = false;
    public boolean convertValues = false;

    public InsertStatementBuilder()
    {
    }

    public InsertStatementBuilder(String tableName)
    {
        this.tableName = tableName;
    }

    public void addColumn(ColumnDescriptor column)
    {
        columns.add(column instanceof ColumnValue ? (ColumnValue) column : new ColumnValue(column));
    }

    /**
     * Muda o valor da coluna; uma coluna que nao existe e acrescentada.
     */
    public void setValue(String columnName, Object value)
    {
        ColumnValue column = findColumn(columnName);
        if (column == null)
        {
            column = new ColumnValue(new ColumnDescriptor(columnName, Types.OTHER));
            columns.add(column);
        }
        column.setValue(value);
        modified = true;
    }

    /**
     * Muda o valor da coluna lida; nenhuma opcao da RowSource altera o valor.
     */
    public void setColumn(String columnName, Object value, int options)
    {
        setValue(columnName, value);
    }

    public void setConvertValues(boolean convertValues)
    {
        this.convertValues = convertValues;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    /**
     * O valor da coluna (o nome nao distingue maiusculas) como long.
     */
    public long readLong(String columnName) throws SQLException
    {
        ColumnValue column = findColumn(columnName);
        if (column == null)
            throw new SQLException("A coluna " + columnName + " nao existe");
        Object value = column.getValue();
        if (value instanceof Number)
            return ((Number) value).longValue();
        return Long.parseLong(String.valueOf(value).trim());
    }

    /**
     * INSERT INTO tabela (c1,c2) VALUES (v1,v2), sem ';' no fim.
     */
    public String getSql()
    {
        StringBuffer names = new StringBuffer();
        StringBuffer values = new StringBuffer();
        for (Iterator iter = columns.iterator(); iter.hasNext();)
        {
            ColumnValue column = (ColumnValue) iter.next();
            names.append(column.getName());
            values.append(convertValues ? toLiteral(column) : "?");
            if (iter.hasNext())
            {
                names.append(",");
                values.append(",");
            }
        }
        return "INSERT INTO " + tableName + " (" + names + ") VALUES (" + values + ")";
    }

    private ColumnValue findColumn(String columnName)
    {
        for (Iterator iter = columns.iterator(); iter.hasNext();)
        {
            ColumnValue column = (ColumnValue) iter.next();
            if (column.getName().equalsIgnoreCase(columnName))
                return column;
        }
        return null;
    }

    /**
     * NULL, numeros sem aspas, datas (Types.DATE) so com o dia, o resto como texto entre aspas.
     */
    private static String toLiteral(ColumnValue column)
    {
        Object value = column.getValue();
        if (value == null)
            return "NULL";
        String text = value.toString();
        switch (column.getType())
        {
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.DECIMAL:
            case Types.NUMERIC:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                return text;
            case Types.DATE:
                if (text.length() > 10)
                    text = text.substring(0, 10);
                break;
            default:
                break;
        }
        return "'" + text.replace("'", "''") + "'";
    }
}
