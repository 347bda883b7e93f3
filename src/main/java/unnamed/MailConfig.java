package unnamed;

/**
 * Modelo de mail: remetente, assunto e corpo HTML, com variaveis ${NOME}$ que HtmlMail
 * substitui. loaded fica verdadeiro quando o modelo foi lido.
 */
public class MailConfig {

	public String templateName;
	public boolean loaded = false;
	public String from;
	public String fromName;
	public String subject;
	public String body;
}
