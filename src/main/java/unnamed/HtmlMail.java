package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import javax.mail.MessagingException;

/**
 * Mail HTML feito de um modelo (MailConfig): remetente, assunto e corpo vem do modelo, e cada
 * chave das variaveis (ex.: "${MSG}$") e substituida pelo seu valor no assunto e no corpo.
 */
public class HtmlMail extends PlainMail {

	public MailConfig template;
	public Map variables;

	public HtmlMail(String mailerIdentifier) {
		super(mailerIdentifier);
		html = true;
	}

	public void addRecipient(String address) throws UnsupportedEncodingException, MessagingException {
		to.add(address(address, null));
	}

	public void addCc(String address, String name) throws UnsupportedEncodingException, MessagingException {
		cc.add(address(address, name));
	}

	public void addBcc(String address, String name) throws UnsupportedEncodingException, MessagingException {
		bcc.add(address(address, name));
	}

	public void setTemplate(MailConfig template) {
		this.template = template;
	}

	public void setVariables(Map variables) {
		this.variables = variables;
	}

	@Override
	public void send() throws Exception {
		setFrom(template.from, template.fromName);
		subject = fill(template.subject);
		text = fill(template.body);
		super.send();
	}

	/** Envia ja, como send. */
	public void sendNow() throws Exception {
		send();
	}

	private String fill(String s) {
		if (variables == null)
			return s;
		for (Iterator i = variables.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			s = NameUtils.replace(s, (String) e.getKey(), String.valueOf(e.getValue()));
		}
		return s;
	}
}
