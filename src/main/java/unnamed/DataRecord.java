package unnamed;

/**
 * Registo de dados dado por um RecordSource.
 */
public interface DataRecord
{
}
