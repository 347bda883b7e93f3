/*
 * Builds a text or HTML message from the sender, reply-to address, recipient lists, subject and
 * body set on it, then sends it over SMTP with javax.mail. The SMTP host and port come from
 * config; if none was set, send creates it from mailerIdentifier on the first send and keeps it
 * for later sends.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mail de texto enviado por SMTP (javax.mail) ao servidor do mailer. Sem config, o servidor e o
 * que MailerConfig da para o mailerIdentifier.
 */
public class PlainMail {

	public String mailerIdentifier;
	public MailerConfig config;

	protected InternetAddress from;
	protected InternetAddress replyTo;
	/**
	 * to, cc and bcc hold InternetAddress objects, because addRecipients casts each element;
	 * anything else added would fail in send.
	 */
	protected List to = new ArrayList();
	protected List cc = new ArrayList();
	protected List bcc = new ArrayList();
	protected String subject;
	protected String text;
	protected boolean html = false;

	public PlainMail(String mailerIdentifier) {
		this.mailerIdentifier = mailerIdentifier;
	}

	/** O destinatario unico (substitui os anteriores). */
	public void setRecipient(String address, String name) throws UnsupportedEncodingException, MessagingException {
		// Clearing first leaves exactly one TO recipient; cc and bcc are untouched.
		to.clear();
		to.add(address(address, name));
	}

	public void setFrom(String address, String name) throws UnsupportedEncodingException, MessagingException {
		from = address(address, name);
	}

	public void setReplyTo(String address) throws MessagingException {
		// The true flag asks InternetAddress for strict parsing, so a malformed address throws
		// here instead of at send.
		replyTo = new InternetAddress(address, true);
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void send() throws Exception {
		if (config == null)
			config = new MailerConfig(mailerIdentifier);
		Properties props = new Properties();
		props.put("mail.smtp.host", config.host);
		props.put("mail.smtp.port", Integer.toString(config.port));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		if (from != null)
			message.setFrom(from);
		if (replyTo != null)
			message.setReplyTo(new InternetAddress[] { replyTo });
		addRecipients(message, Message.RecipientType.TO, to);
		addRecipients(message, Message.RecipientType.CC, cc);
		addRecipients(message, Message.RecipientType.BCC, bcc);
		message.setSubject(subject, "UTF-8");
		// A null text becomes an empty body instead of reaching setText or setContent.
		String content = text == null ? "" : text;
		// With html set the body gets a text/html type; otherwise setText sends it as plain text,
		// both in UTF-8.
		if (html)
			message.setContent(content, "text/html; charset=UTF-8");
		else
			message.setText(content, "UTF-8");
		Transport.send(message);
	}

	private static void addRecipients(MimeMessage message, Message.RecipientType type, List addresses) throws MessagingException {
		for (Iterator i = addresses.iterator(); i.hasNext();)
			message.addRecipient(type, (InternetAddress) i.next());
	}

	/** Um endereco com nome; um nome vazio ou null fica so o endereco. */
	protected static InternetAddress address(String address, String name) throws UnsupportedEncodingException, MessagingException {
		InternetAddress a = new InternetAddress(address, true);
		// The personal name is dropped when it is null, empty or the same text as the address, so
		// only the address is kept.
		if (name != null && name.length() > 0 && !name.equals(address))
			a.setPersonal(name, "UTF-8");
		return a;
	}
}
