package unnamed;

/**
 * Tamanhos por omissao dos buffers.
 */
public final class BufferDefaults
{
    /**
     * Tamanho dos blocos de leitura de streams.
     */
    public static final int BUFFER_SIZE = 8192;

    /**
     * Capacidade inicial dos buffers de texto.
     */
    public static final int DEFAULT_SIZE = 1024;

    private BufferDefaults()
    {
    }
}
