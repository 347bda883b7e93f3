package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * A multipart (upload) request read with commons-fileupload: its form fields and files, by name.
 * Files larger than the memory threshold are kept in the given directory.
 */
public class UploadRequest
{
    private final AppLogger log;

    private final ServletFileUpload upload;

    private final Map items = new HashMap();

    /**
     * @param sizeKb maximum size of the whole request, in KB
     * @param fileSizeKb maximum size of each file, in KB
     * @param dir directory for the files kept on disk
     */
    public UploadRequest(final AppLogger log, final int sizeKb, final int fileSizeKb, final File dir)
    {
        this.log = log;
        this.upload = new ServletFileUpload(new DiskFileItemFactory(DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD, dir));
        this.upload.setSizeMax(sizeKb * 1024L);
        this.upload.setFileSizeMax(fileSizeKb * 1024L);
    }

    public static boolean isMultipartContent(final HttpServletRequest request)
    {
        return ServletFileUpload.isMultipartContent(request);
    }

    @SuppressWarnings("unchecked")
    public void process(final HttpServletRequest request) throws FileUploadException
    {
        for (final Iterator it = upload.parseRequest(request).iterator(); it.hasNext();)
        {
            final FileItem item = (FileItem) it.next();

            log.debug("UPLOAD " + item.getFieldName() + (item.isFormField() ? "" : " (" + item.getName() + ", " + item.getSize() + " bytes)"));
            items.put(item.getFieldName(), item);
        }
    }

    /**
     * The form field or file of that name, or null.
     */
    public FileItem getItem(final String name)
    {
        return (FileItem) items.get(name);
    }
}
