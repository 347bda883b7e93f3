package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the central host (the "sistema central" that HostProxyClient and RoutingDispatcher
 * talk to). It listens on 127.0.0.1 only, on the port given on its command line (0 = any free
 * port), and speaks the same framing through the project's MessageSocket: one request per
 * connection, answered with a RESPOSTA that ResponseMessage parses. The reply echoes the request's
 * 6-character header (message code "$###" and discriminator) followed by response code 000; a
 * request whose header is malformed gets response code 099 (ResponseMessage.ERROR_CODE).
 * <p>
 * Start: java unnamed.CentralHostStub &lt;port&gt;
 */
public class CentralHostStub extends Thread {

	public final ServerSocket serverSocket;

	public CentralHostStub(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				new Thread() {
					@Override
					public void run() {
						answer(socket);
					}
				}.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void answer(Socket socket) {
		try {
			MessageSocket com = new MessageSocket(socket);
			try {
				String request = com.receive();
				String reply = reply(request);
				System.out.println("[RCVD] {" + request + "} [SENT] {" + reply + "}");
				com.send(reply);
			} finally {
				com.close();
			}
		} catch (IOException e) {
			System.out.println("[ERRO] " + e);
		}
	}

	/** The RESPOSTA for a request, built and formatted by ResponseMessage. */
	static String reply(String request) {
		String header = (request + "      ").substring(0, 6);
		boolean valid = header.matches("[A-Za-z][0-9]{3}[0-9]{2}");
		ResponseMessage response = new ResponseMessage("HOST", valid ? header.charAt(1) - '0' : 0, 0);
		response.messageCode = header.substring(0, 4);
		if (valid) {
			response.rootDiscriminator = Integer.parseInt(header.substring(4));
			response.setResponseCode(0);
		} else {
			response.setResponse(ResponseMessage.ERROR_CODE, "Pedido mal formado");
		}
		StringBuffer sb = new StringBuffer();
		response.appendTo(sb);
		return sb.toString();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.out.println("USAGE: CentralHostStub <port>");
			System.exit(-1);
		}
		CentralHostStub stub = new CentralHostStub(Integer.parseInt(args[0]));
		System.out.println("CentralHostStub listening on 127.0.0.1:" + stub.getPort());
		stub.setDaemon(false);
		stub.start();
	}
}
