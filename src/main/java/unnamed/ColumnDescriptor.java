package unnamed;

/**
 * Nome e tipo SQL (java.sql.Types) de uma coluna.
 */
public class ColumnDescriptor
{
    public String name;
    public int type;

    public ColumnDescriptor(String name, int type)
    {
        this.name = name;
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }
}
