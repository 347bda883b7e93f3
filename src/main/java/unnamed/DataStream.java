package unnamed;

/**
 * Fluxo de dados dado por um ConfiguredSource.
 */
public interface DataStream
{
}
