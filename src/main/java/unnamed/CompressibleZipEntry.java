/*
 * Wraps a ZipEntry so that its compression method can be switched between DEFLATED and STORED
 * through paired boolean setters, and exposes the entry's name as a File path.
 */
package unnamed;

import java.io.File;
import java.util.zip.ZipEntry;

public final class CompressibleZipEntry extends ZipEntry
{

    public CompressibleZipEntry(ZipEntry zipentry)
    {
        super(zipentry);
    }

    public CompressibleZipEntry(String name)
    {
        super(name);
    }

    private File getFile()
    {
        return new File(getName());
    }

    private boolean isDeflated()
    {
        return getMethod() == DEFLATED;
    }

    private boolean isStored()
    {
        return getMethod() == STORED;
    }

    private void deflate()
    {
        setDeflated(true);
    }

    /**
     * True selects DEFLATED and false selects STORED, so setDeflated(false) and setStored(true)
     * set the same method.
     */
    private void setDeflated(boolean flag)
    {
        setMethod(((flag) ? DEFLATED : STORED));
    }

    private void store()
    {
        setStored(true);
    }

    private void setStored(boolean flag)
    {
        setMethod(((flag) ? STORED : DEFLATED));
    }
}
