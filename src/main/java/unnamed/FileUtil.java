package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Leitura de ficheiros e de resources. O texto dos ficheiros e lido em UTF-8.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * Le o texto de um resource atraves das factories registadas no ResourceLoader.
     * @param resourceName nome (caminho) do resource
     * @throws FileNotFoundException se nenhuma factory tiver o resource
     */
    public static String readFile(String resourceName) throws IOException
    {
        InputStream in;
        try
        {
            in = ResourceLoader.openResource(resourceName);
        }
        catch (ResourceException e)
        {
            throw new FileNotFoundException(e.getMessage());
        }
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream(BufferDefaults.BUFFER_SIZE);
            byte[] buffer = new byte[BufferDefaults.BUFFER_SIZE];
            int l;
            while ((l = in.read(buffer)) != -1)
                out.write(buffer, 0, l);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Le todos os bytes de um ficheiro.
     */
    public static byte[] readBytes(File file) throws IOException
    {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Le o texto de um ficheiro.
     */
    public static String readText(File file) throws IOException
    {
        return new String(readBytes(file), StandardCharsets.UTF_8);
    }

    /**
     * Anexa o texto de um ficheiro ao destino indicado.
     */
    public static void readInto(File file, TextSink sink) throws IOException
    {
        sink.append(readText(file));
    }

    /**
     * Passa um ficheiro ao handler indicado.
     */
    public static void process(File file, HtmlFileHandler handler) throws Exception
    {
        handler.process(file);
    }
}
