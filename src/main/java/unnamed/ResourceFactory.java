package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

/**
 * Origem de resources (ficheiros, zip, ...) registada no ResourceLoader.
 */
public interface ResourceFactory
{
    /**
     * Nomes dos resources existentes, ou null se a origem nao existir.
     */
    Set listResources(String resourceDir) throws ResourceException;

    /**
     * Abre o resource; o chamador fecha o stream.
     */
    InputStream openResource(String resourceName) throws ResourceException;

    /**
     * Data da ultima alteracao do resource (0 se desconhecida).
     */
    long getLastModified(File resource);
}
