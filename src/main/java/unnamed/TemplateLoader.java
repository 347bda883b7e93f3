package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Le modelos de mail em XML:
 * &lt;mail&gt;&lt;from&gt;endereco&lt;/from&gt;&lt;subject&gt;...&lt;/subject&gt;&lt;body&gt;html&lt;/body&gt;&lt;/mail&gt;.
 * Sem ficheiro, templateName e o nome de um recurso do classpath.
 */
public final class TemplateLoader {

	private static final TemplateLoader instance = new TemplateLoader();

	private TemplateLoader() {
	}

	public static TemplateLoader getInstance() {
		return instance;
	}

	public MailConfig load(String fromName, String templateName, File templateFile) throws IOException, JDOMException {
		return load(fromName, templateName, templateFile, null);
	}

	/**
	 * Um modelo que nao existe da um MailConfig com loaded falso. Com encoding null, a codificacao
	 * e a que o XML declara.
	 */
	public MailConfig load(String fromName, String templateName, File templateFile, String encoding) throws IOException, JDOMException {
		MailConfig config = new MailConfig();
		config.templateName = templateName;
		config.fromName = fromName;
		InputStream in;
		if (templateFile != null)
			in = templateFile.exists() ? new FileInputStream(templateFile) : null;
		else
			in = TemplateLoader.class.getClassLoader().getResourceAsStream(templateName);
		if (in == null)
			return config;
		try {
			SAXBuilder builder = new SAXBuilder();
			Document doc = encoding == null ? builder.build(in) : builder.build(new InputStreamReader(in, encoding));
			Element root = doc.getRootElement();
			config.from = root.getChildTextTrim("from");
			config.subject = root.getChildTextTrim("subject");
			config.body = root.getChildText("body");
		} finally {
			in.close();
		}
		config.loaded = true;
		return config;
	}
}
