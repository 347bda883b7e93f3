/*
 * Serves resources straight from the file system: each name is a plain path, a listing reads one
 * directory, and opening gives a FileInputStream that the caller must close.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

/**
 * Resource factory que obtem os resources a partir do sistema de ficheiros.
 */
public final class FileResourceFactory implements ResourceFactory
{
    public FileResourceFactory()
    {
    }

    /**
     * Nomes dos ficheiros da directoria, ordenados, ou null se nao for uma directoria.
     */
    @Override
    public Set listResources(String resourceDir)
    {
        // File.list gives null when the path is not a directory or cannot be read, and that null
        // is returned to the caller.
        String[] names = new File(resourceDir).list();
        if (names == null)
            return null;
        // The TreeSet returns the names in natural string order.
        Set resources = new TreeSet();
        for (int i = 0; i < names.length; i++)
            resources.add(names[i]);
        return resources;
    }

    @Override
    public InputStream openResource(String resourceName) throws ResourceException
    {
        File file = new File(resourceName);
        // Checking isFile first turns a missing path or a directory into a not-found
        // ResourceException.
        if (!file.isFile())
            throw new ResourceException("[ResourceLoader] File Resource Factory: "
                + resourceName + " not found.");
        try
        {
            return new FileInputStream(file);
        }
        catch (IOException ex)
        {
            throw new ResourceException("[ResourceLoader] Resource " + resourceName
                + " not readable: " + ex.getMessage());
        }
    }

    @Override
    public long getLastModified(File resource)
    {
        return resource.lastModified();
    }
}
