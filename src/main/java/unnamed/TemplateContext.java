package unnamed;

import java.io.File;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Template Velocity com o seu contexto: os valores postos com put sao usados pelo template ao
 * fazer merge ou render. Os templates sao procurados pelos loaders indicados em init (por
 * omissao "file, classpath": a directoria base, ou a directoria de trabalho, e o classpath).
 */
public class TemplateContext
{
    private static final String DEFAULT_LOADERS = "file, classpath";

    private static VelocityEngine engine;

    private final Template template;
    private final VelocityContext context = new VelocityContext();

    /**
     * Carrega o template indicado, inicializando o motor com os loaders por omissao se init nao
     * tiver sido chamado.
     */
    public TemplateContext(String templateName) throws Exception
    {
        this.template = getEngine().getTemplate(templateName, "UTF-8");
    }

    /**
     * Inicializa o motor de templates.
     * @param baseDir directoria dos templates do loader "file" (null: a directoria de trabalho)
     * @param loaders nomes dos loaders, separados por virgulas ("file", "classpath")
     */
    public static synchronized void init(File baseDir, String loaders) throws Exception
    {
        Properties p = new Properties();
        p.setProperty("resource.loader", loaders);
        p.setProperty("file.resource.loader.class",
            "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
        p.setProperty("file.resource.loader.path", baseDir == null ? "." : baseDir.getPath());
        p.setProperty("classpath.resource.loader.class",
            "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        p.setProperty("input.encoding", "UTF-8");
        p.setProperty("output.encoding", "UTF-8");
        p.setProperty("runtime.log.logsystem.class",
            "org.apache.velocity.runtime.log.NullLogChute");
        VelocityEngine e = new VelocityEngine();
        e.init(p);
        engine = e;
    }

    private static synchronized VelocityEngine getEngine() throws Exception
    {
        if (engine == null)
            init(null, DEFAULT_LOADERS);
        return engine;
    }

    public void put(String key, Object value)
    {
        context.put(key, value);
    }

    /**
     * Escreve o template, com os valores do contexto, no writer.
     */
    public void merge(Writer writer) throws Exception
    {
        template.merge(context, writer);
    }

    /**
     * Escreve o template no writer e faz flush.
     */
    public void render(Writer writer) throws Exception
    {
        merge(writer);
        writer.flush();
    }

    /**
     * O template com os valores do contexto, como texto.
     */
    public String render() throws Exception
    {
        StringWriter writer = new StringWriter();
        merge(writer);
        return writer.toString();
    }
}
