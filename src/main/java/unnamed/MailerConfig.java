package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Servidor SMTP de um mailer, lido de mailers.properties (no classpath): mailer.&lt;id&gt;.host e
 * mailer.&lt;id&gt;.port, ou mailer.host e mailer.port para os mailers sem entrada propria. Uma
 * propriedade de sistema (-D) com a mesma chave prevalece sobre o ficheiro.
 */
public class MailerConfig {

	public static final String SETTINGS = "/mailers.properties";

	public String host;
	public int port;

	public MailerConfig(String mailerIdentifier) throws IOException {
		Properties settings = new Properties();
		InputStream in = MailerConfig.class.getResourceAsStream(SETTINGS);
		if (in == null)
			throw new IOException("Configuracao de mail nao encontrada: " + SETTINGS);
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		host = setting(settings, mailerIdentifier, "host");
		port = Integer.parseInt(setting(settings, mailerIdentifier, "port"));
	}

	private static String setting(Properties settings, String mailerIdentifier, String name) throws IOException {
		String key = "mailer." + mailerIdentifier + "." + name;
		String value = System.getProperty(key, settings.getProperty(key));
		if (value == null)
			value = System.getProperty("mailer." + name, settings.getProperty("mailer." + name));
		if (value == null)
			throw new IOException("Mailer '" + mailerIdentifier + "' sem " + name + " em " + SETTINGS);
		return value.trim();
	}
}
