package unnamed;

import java.io.File;
import java.util.zip.ZipEntry;

public final class CompressibleZipEntry extends ZipEntry
{

    public CompressibleZipEntry(ZipEntry zipentry)
    {
        super(zipentry);
    }

    public CompressibleZipEntry(String s)
    {
        super(s);
    }

    private File getFile()
    {
        return new File(getName());
    }

    /**
     * Method 8 is ZipEntry.DEFLATED and method 0 is ZipEntry.STORED.
     */
    private boolean isDeflated()
    {
        return getMethod() == 8;
    }

    private boolean isStored()
    {
        return getMethod() == 0;
    }

    private void deflate()
    {
        setDeflated(true);
    }

    private void setDeflated(boolean flag)
    {
        setMethod(((flag) ? 8 : 0));
    }

    private void store()
    {
        setStored(true);
    }

    /**
     * setStored(false) selects deflated, so this mirrors setDeflated.
     */
    private void setStored(boolean flag)
    {
        setMethod(((flag) ? 0 : 8));
    }
}
