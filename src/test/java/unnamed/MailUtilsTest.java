package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MailUtilsTest {

	static final StringBuffer received = new StringBuffer();
	static AbstractLogger[] saved;

	/** SmtpServer (FakeSmtpHandler) on a free port; the mail settings point at it. */
	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		saved = AppLogger.getDefault().appenders;
		AppLogger.getDefault().addAppender(new AbstractLogger() {
			@Override
			protected void recordMessage(String text) {
				received.append(text).append('\n');
			}
		});
		SmtpServer.main(new String[] { "127.0.0.1", "unnamed.FakeSmtpHandler", "" + port });
		System.setProperty("mailer.host", "127.0.0.1");
		System.setProperty("mailer.port", "" + port);
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
	}

	@AfterClass
	public static void restore() {
		AppLogger.getDefault().appenders = saved;
		System.clearProperty("mailer.host");
		System.clearProperty("mailer.port");
	}

	@Test
	public void sendMailIsReceivedBySmtpServer() {
		assertTrue(MailUtils.sendMail("test", "a@example.org", "b@example.org", "Assunto simples", AppLogger.getDefault()));
		assertTrue(received.toString(), received.indexOf("[MAIL] from <a@example.org> to [<b@example.org>]") > 0);
		assertTrue(received.toString(), received.indexOf("Subject: Assunto simples") > 0);

		System.setProperty("mailer.nowhere.port", "1");
		try {
			assertFalse(MailUtils.sendMail("nowhere", "a@example.org", "b@example.org", "x", AppLogger.getDefault()));
		} finally {
			System.clearProperty("mailer.nowhere.port");
		}
	}

	@Test
	public void templateMailFillsTheVariables() throws Exception {
		File f = File.createTempFile("aviso", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), ("<?xml version='1.0' encoding='UTF-8'?><mail><from>sistema@example.org</from>"
				+ "<subject>Aviso ${NOME}$</subject><body><![CDATA[<p>Caro ${NOME}$: ${MSG}$</p>]]></body></mail>").getBytes("UTF-8"));
		MailConfig template = TemplateLoader.getInstance().load("Sistema", "aviso", f);
		Map vars = new HashMap();
		vars.put("${NOME}$", "Joana");
		vars.put("${MSG}$", "tudo bem");
		assertTrue(MailUtils.sendTemplateMail("test", "c@example.org;d@example.org", template, vars, AppLogger.getDefault()));
		String log = received.toString();
		assertTrue(log, log.indexOf("to [<c@example.org>, <d@example.org>]") > 0);
		assertTrue(log, log.indexOf("From: Sistema <sistema@example.org>") > 0);
		assertTrue(log, log.indexOf("Subject: Aviso Joana") > 0);
		assertTrue(log, log.indexOf("<p>Caro Joana: tudo bem</p>") > 0);
		assertFalse(TemplateLoader.getInstance().load("Sistema", "x", new File(f.getPath() + ".none")).loaded);
	}
}
