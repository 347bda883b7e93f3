package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Uma ligacao SMTP aceite pelo SmtpServer: le os comandos do cliente e responde com o que o
 * handler (RemoteProtocol) da a cada passo. HELO/EHLO vao para helo, MAIL FROM para mailFrom,
 * RCPT TO para rcptTo, o corpo de DATA para data e QUIT para quit. Cada mensagem
 * recebida fica registada no log.
 */
public class SmtpSession extends Thread {

	private final Socket socket;
	private final AppLogger logger;
	private final RemoteProtocol protocol;

	public SmtpSession(Socket socket, AppLogger logger, RemoteProtocol protocol) {
		this.socket = socket;
		this.logger = logger;
		this.protocol = protocol;
	}

	@Override
	public void run() {
		String from = null;
		List to = new ArrayList();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
			protocol.setListener(logger);
			protocol.connect();
			reply(out, "220 " + protocol.getVersion() + " ready");
			String line;
			while ((line = in.readLine()) != null) {
				logger.debug("C: " + line);
				String upper = line.toUpperCase();
				try {
					if (upper.startsWith("HELO") || upper.startsWith("EHLO")) {
						String arg = line.length() > 5 ? line.substring(5).trim() : null;
						reply(out, protocol.helo(arg));
					} else if (upper.startsWith("MAIL FROM:")) {
						from = line.substring(10).trim();
						to.clear();
						reply(out, protocol.mailFrom(from));
					} else if (upper.startsWith("RCPT TO:")) {
						String rcpt = line.substring(8).trim();
						to.add(rcpt);
						reply(out, protocol.rcptTo(rcpt));
					} else if (upper.equals("DATA")) {
						reply(out, "354 end data with <CR><LF>.<CR><LF>");
						String body = readData(in);
						protocol.data(body);
						logger.info("[MAIL] from " + from + " to " + to + ":\n" + body);
						reply(out, "250 OK");
					} else if (upper.equals("RSET") || upper.equals("NOOP")) {
						reply(out, "250 OK");
					} else if (upper.equals("QUIT")) {
						reply(out, protocol.quit());
						break;
					} else {
						reply(out, "500 command not recognized");
					}
				} catch (CodecException e) {
					logger.severe("SMTP: " + line, e);
					reply(out, "451 local error in processing");
				}
			}
		} catch (Exception e) {
			logger.severe("SMTP session aborted", e);
		} finally {
			try {
				protocol.disconnect();
			} catch (CodecException e) {
				logger.severe("SMTP disconnect", e);
			}
			try {
				socket.close();
			} catch (IOException e) {
				// a ligacao ja estava fechada
			}
		}
	}

	/** Le as linhas de DATA ate "." e tira o ponto duplicado do inicio das linhas. */
	private static String readData(BufferedReader in) throws IOException {
		StringBuffer body = new StringBuffer();
		String line;
		while ((line = in.readLine()) != null && !line.equals(".")) {
			if (line.startsWith(".."))
				line = line.substring(1);
			body.append(line).append("\r\n");
		}
		return body.toString();
	}

	private void reply(Writer out, String text) throws IOException {
		logger.debug("S: " + text);
		out.write(text + "\r\n");
		out.flush();
	}
}
