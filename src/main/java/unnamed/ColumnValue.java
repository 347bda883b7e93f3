package unnamed;

/**
 * Uma coluna com o seu valor numa linha.
 */
public class ColumnValue extends ColumnDescriptor
{
    public Object value;

    public ColumnValue(ColumnDescriptor column)
    {
        super(column.getName(), column.getType());
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }
}
