package unnamed;

/**
 * Recurso guardado num ResourceDispenser: o dispenser cria-o pela classe, configura-o com a sua
 * entrada (ConfigEntry), abre-o antes do primeiro uso e fecha-o quando para.
 */
public interface PooledResource
{
    /**
     * Nome do pool a que o recurso pertence.
     */
    String getName();

    void configure(Object config);

    void open() throws Exception;

    void close();
}
