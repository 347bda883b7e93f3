/*
 * Sends plain and template-based mail through PlainMail and HtmlMail, and loads mail templates
 * through TemplateLoader. sendMail logs any failure and returns false. The template senders let
 * exceptions propagate and return true whether or not a recipient was given. Address strings may
 * hold several addresses separated by ADDRESS_SEPARATOR, which are split out and added one by one,
 * and an optional MailerConfig replaces the mail object's config only when non-null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.EmailValidator;
import org.jdom.JDOMException;

/**
 * Send email to one or more recipients.
 * Multiple recipient addresses should be separated by ; (semicolon)
 */
public final class MailUtils {

	public static final String ADDRESS_SEPARATOR = ";";

	/**
	 * Delegates to the shared Apache Commons Validator EmailValidator instance.
	 */
	private static boolean isValidEmail(String email) {
		return EmailValidator.getInstance().isValid(email);
	}

	private static boolean sendMailDirect(String mailerIdentifier, String fromAddress, String toAddress, String subject, AppLogger logger) {
		return sendMail(mailerIdentifier, fromAddress, toAddress, subject, logger);
	}

	public static boolean sendMail(String mailerIdentifier, String fromAddress, String toAddress, String subject, AppLogger logger) {
		// Uses the from and to addresses also as display names and sets no reply-to.
		return sendMailWithConfig(mailerIdentifier, null, fromAddress, fromAddress, toAddress, toAddress, null, subject, logger);
	}

	private static boolean sendMailWithConfig(String mailerIdentifier, MailerConfig mailerConfig, String fromAddress, String fromName, String toAddress, String toName, String replyTo, String subject, AppLogger logger) {
		PlainMail mail = new PlainMail(mailerIdentifier);

		if (mailerConfig != null) {
			mail.config = mailerConfig;
		}

		// Any exception from building or sending, checked or not, becomes a logged severe message
		// and a false result.
		try {
			mail.setRecipient(toAddress, toName);
			mail.setFrom(fromAddress, fromName);
			if (replyTo != null) {
				mail.setReplyTo(replyTo);
			}
			mail.setSubject(subject);

			mail.send();
		} catch (Exception ex) {
			logger.severe("Error sending mail: " + ex);
			return false;
		}
		logger.debug("Sent mail to " + toAddress);
		return true;
	}

	private static boolean sendFileTemplateMail(String mailerIdentifier, String toAddress, String fromName, String templateName, File file, Map parameters, AppLogger logger) throws Exception {
		return sendTemplateMail(mailerIdentifier, toAddress, loadTemplateFile(fromName, templateName, file, logger), parameters, logger);
	}

	public static boolean sendTemplateMail(String mailerIdentifier, String toAddress, MailConfig mailTemplate, Map parameters, AppLogger logger) throws Exception {
		return sendTemplateMailWithConfig(mailerIdentifier, null, toAddress, mailTemplate, parameters, logger);
	}

	private static boolean sendTemplateMailWithConfig(String mailerIdentifier, MailerConfig mailerConfig, String toAddress, MailConfig mailTemplate, Map parameters, AppLogger logger) throws Exception {
		HtmlMail mail = new HtmlMail(mailerIdentifier);

		if (mailerConfig != null) {
			mail.config = mailerConfig;
		}

		// With a null or empty address nothing is built or sent, yet true is still returned.
		if (!NameUtils.isNullOrEmpty(toAddress)) {
			List toList = ListUtils.split(toAddress, ADDRESS_SEPARATOR);
			String toAddr;
			// The add sits in the loop's update clause, so it runs after each next() assignment;
			// an empty list adds nobody.
			for (Iterator i = toList.iterator(); i.hasNext(); mail.addRecipient(toAddr)) {
				toAddr = (String) i.next();
			}

			mail.setTemplate(mailTemplate);
			mail.setVariables(parameters);
			mail.send();

			logger.debug("Sent mail (template=" + mailTemplate.templateName + ") to " + toList);
		}

		return true;
	}

	private static boolean sendTemplateMailCopies(String mailerIdentifier, String toAddress, String CC, String BCC, MailConfig mailTemplate, Map parameters, AppLogger logger) throws Exception {
		HtmlMail mail = new HtmlMail(mailerIdentifier);

		if (!NameUtils.isNullOrEmpty(toAddress)) {
			List toList = ListUtils.split(toAddress, ADDRESS_SEPARATOR);
			String toAddr;
			for (Iterator i = toList.iterator(); i.hasNext(); mail.addRecipient(toAddr)) {
				toAddr = (String) i.next();
			}

			List ccList = ListUtils.split(CC, ADDRESS_SEPARATOR);

			// A null split result skips the CC step; CC and BCC addresses are added with an empty
			// display name.
			if (ccList != null) {
				String cca;
				for (Iterator i1 = ccList.iterator(); i1.hasNext(); mail.addCc(cca, "")) {
					cca = (String) i1.next();
				}

			}

			List bccList = ListUtils.split(BCC, ADDRESS_SEPARATOR);

			if (bccList != null) {
				String bcca;
				for (Iterator i2 = bccList.iterator(); i2.hasNext(); mail.addBcc(bcca, "")) {
					bcca = (String) i2.next();
				}

			}
			mail.setTemplate(mailTemplate);
			mail.setVariables(parameters);
			mail.send();

			logger.debug("Sent mail (template=" + mailTemplate.templateName + ") to: " + toList + " cc: " + ccList + " bcc: " + BCC);
		}

		return true;
	}

	/**
	 * Same as sendTemplateMailWithCopies with no CC or BCC.
	 */
	private static boolean sendTemplateMailNoCopies(String mailerIdentifier, String toAddress, MailConfig mailTemplate, Map parameters, AppLogger logger) throws Exception {
		return sendTemplateMailWithCopies(mailerIdentifier, toAddress, null, null, mailTemplate, parameters, logger);
	}

	private static boolean sendTemplateMailWithCopies(String mailerIdentifier, String toAddress, String CC, String BCC, MailConfig mailTemplate, Map parameters, AppLogger logger) throws Exception {
		HtmlMail mail = new HtmlMail(mailerIdentifier);

		if (!NameUtils.isNullOrEmpty(toAddress)) {
			
			List toList = ListUtils.split(toAddress, ADDRESS_SEPARATOR);
			String toAddr;
			for (Iterator i = toList.iterator(); i.hasNext(); mail.addRecipient(toAddr)) {
				toAddr = (String) i.next();
			}

			List ccList = ListUtils.split(CC, ADDRESS_SEPARATOR);

			if (ccList != null) {
				String cca;
				for (Iterator i1 = ccList.iterator(); i1.hasNext(); mail.addCc(cca, "")){
					cca = (String) i1.next();
				}

			}

			List bccList = ListUtils.split(BCC, ADDRESS_SEPARATOR);

			if (bccList != null) {
				String bcca;
				for (Iterator i2 = bccList.iterator(); i2.hasNext(); mail.addBcc(bcca, "")){
					bcca = (String) i2.next();
				}

			}
			mail.setTemplate(mailTemplate);
			mail.setVariables(parameters);
			// Calls sendNow where sendTemplateMailCopies calls send; otherwise both build the mail
			// the same way.
			mail.sendNow();

			logger.debug("Sent mail (template=" + mailTemplate.templateName + ") to: " + toList + " cc: " + ccList + " bcc: " + BCC);
		}

		return true;
	}

	private static MailConfig loadTemplate(String fromName, String templateName, AppLogger logger) {
		return loadTemplateFile(fromName, templateName, null, logger);
	}

	/**
	 * Returns the template only when it reports loaded; an unloaded template or any exception
	 * gives null, and the exception is logged as severe. A null templateFile is passed on to the
	 * loader as is.
	 */
	private static MailConfig loadTemplateFile(String fromName, String templateName, File templateFile, AppLogger logger) {
		MailConfig mailTemplate = null;
		try {
			TemplateLoader templateLoader = TemplateLoader.getInstance();

			mailTemplate = templateLoader.load(fromName, templateName, templateFile);

			if (mailTemplate.loaded == true) {
				return mailTemplate;
			} else {
				return null;
			}
		} catch (Exception ex) {
			logger.severe("Error loading template", ex);
		}
		return null;
	}

	/**
	 * Only IOException and JDOMException are caught and logged; other exceptions propagate to the
	 * caller.
	 */
	private static MailConfig loadTemplateFileWithEncoding(String fromName, String templateName, File templateFile, AppLogger logger, String encoding) {
		MailConfig mailTemplate = null;
		try{
			TemplateLoader templateLoader = TemplateLoader.getInstance();
			mailTemplate = templateLoader.load(fromName, templateName, templateFile, encoding);
			if (mailTemplate.loaded == true) {
				return mailTemplate;
			} else {
				return null;
			}
		} catch (IOException e) {
			logger.severe("Error loading template", e);
		} catch (JDOMException r) {
			logger.severe("Error parsing template", r);
		}
		return null;
	}
}
