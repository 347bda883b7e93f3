/*
 * Sends text messages to a host over a socket and returns the decoded reply, timing each exchange.
 * sendMessage opens a new MessageSocket for each call, applies the timeout, encodes and sends the
 * request, waits for one reply and decodes it, and closes the socket in a finally block. send
 * wraps this by writing a BaseCode message out as text and parsing the reply into a
 * ResponseMessage. On success and on failure alike, the total elapsed time is recorded in the
 * shared IBM_STATS category and added to this client's LongCounter, which setStats can replace.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HostProxyClient implements HostProxy {

	// Definir IBM Stats Category
	public static final StatsCategory IBM_STATS = new StatsCategory("IBMSTATS");
	public AppLogger logger;
	/**
	 * Elapsed-time limit above which the received-message log entry is marked "too long". Zero or
	 * any negative value turns the check off.
	 */
	public int maxElapsed = -1;
	/**
	 * Request prefixes that stop a failed request from being logged again at severe level.
	 * isIgnored matches them against the request text.
	 */
	public List ignoredPrefixes;

	public String host;
	public int port;
	public int timeout;
	private LongCounter stats;

	public HostProxyClient(String server, int hostPort, int hostTimeout) {
		logger = AppLogger.getDefault().copy();
		ignoredPrefixes = new ArrayList();

		stats = new LongCounter();

		host = server;
		port = hostPort;
		timeout = hostTimeout;
	}

	public HostProxyClient(String server, int hostPort, int hostTimeout, int maxElapsed) {
		logger = AppLogger.getDefault().copy();
		ignoredPrefixes = new ArrayList();
		stats = new LongCounter();

		host = server;
		port = hostPort;
		timeout = hostTimeout;

		this.maxElapsed = maxElapsed;
	}

	@Override
	public final void setLogger(AppLogger logger) {
		this.logger = logger;
	}

	@Override
	public final void addIgnoredPrefix(String prefix) {
		if (ignoredPrefixes == null)
			ignoredPrefixes = new ArrayList();
		ignoredPrefixes.add(prefix);
	}

	/**
	 * Returns true at the first prefix the request starts with. An empty list gives false.
	 */
	private boolean isIgnored(String request) {
		Iterator iter = ignoredPrefixes.iterator();
		while (iter.hasNext()) {
			String prefix = (String) iter.next();
			if (request.startsWith(prefix))
				return true;
		}
		return false;
	}

	public String sendMessage(String request) throws ProtocolException {
		// sent becomes true only after send() returns, so the failure logs repeat the request only
		// when it actually went out. response stays null until a reply has been received.
		boolean sent = false;
		String response = null;

		Stopwatch swStatsTotal = new Stopwatch();
		swStatsTotal.start();

		Stopwatch swSend = new Stopwatch();
		swSend.start();
		Stopwatch swReceive = new Stopwatch();

		try {
			MessageSocket com = openConnection();
			try {
				com.setTimeout(timeout);
				request = encode(request);
				com.send(request);
				sent = true;

				swSend.stop();

				logger.info(swSend.getElapsed(), "[SENT] {" + request + "} (len=" + request.length() + ")");

				swReceive.start();
				String msgRcvd = com.receive();
				// The raw reply is stored first, so if decode throws, the failure log still shows
				// what came back, undecoded.
				response = msgRcvd;
				response = decode(msgRcvd);
				swReceive.stop();

			} finally {
				com.close();
				swStatsTotal.stop();
			}
		} catch (InterruptedIOException iioe) {
			logger.severe(iioe);
			// When sent is true, request already holds the encoded text, so ignored prefixes are
			// compared with the encoded form. The request is repeated only when the logger's level
			// value is below the DEBUG value.
			if (sent && (logger.getLevel().value < Level.DEBUG.value) && !isIgnored(request)) {
				logger.severe(swSend.getElapsed(), "[SENT] {" + request + "} (len=" + request.length() + ")");
			}
			if (response != null && (logger.getLevel().value < Level.DEBUG.value)) {
				swReceive.stop();
				swStatsTotal.stop();
				{
					if (maxElapsed > 0 && swStatsTotal.getElapsed() > maxElapsed) {
						logger.pushNested("too long");
					}
					logger.severe(swReceive.getElapsed(), "[RCVD] {" + response + "} (len=" + response.length() + ")");
				}
			}
			// Failed calls are still timed into both counters before the exception leaves.
			IBM_STATS.record(swStatsTotal.getElapsed(), "HOST", null);
			stats.add(swStatsTotal.getElapsed());
			// Timeouts become a ServiceException whose message names the timeout. Any other
			// failure, including a failure to connect, reaches the next block and gets the same
			// message without it.
			throw new ServiceException("SISTEMA CENTRAL INDISPONIVEL! ERRO COMUNICACOES! TIMEOUT!");

		} catch (Exception e) {
			logger.severe(e);
			if (sent && (logger.getLevel().value < Level.DEBUG.value) && !isIgnored(request)) {
				logger.severe(swSend.getElapsed(), "[SENT] {" + request + "}");
			}
			if (response != null && (logger.getLevel().value < Level.DEBUG.value)) {
				swReceive.stop();
				swStatsTotal.stop();
				{
					if (maxElapsed > 0 && swStatsTotal.getElapsed() > maxElapsed) {
						logger.pushNested("too long");
					}
					logger.severe(swReceive.getElapsed(), "[RCVD] {" + response + "}");
				}
			}
			IBM_STATS.record(swStatsTotal.getElapsed(), "HOST", null);
			stats.add(swStatsTotal.getElapsed());
			throw new ServiceException("SISTEMA CENTRAL INDISPONIVEL! ERRO COMUNICACOES!");
		}

		// "too long" is marked only when maxElapsed is positive; the default of -1 turns the check
		// off.
		if (maxElapsed > 0 && swStatsTotal.getElapsed() > maxElapsed) {
			logger.pushNested("too long");
		}
		logger.info(swReceive.getElapsed(), "[RCVD] {" + response + "} (len=" + response.length() + ")");
		IBM_STATS.record(swStatsTotal.getElapsed(), "HOST", null);
		stats.add(swStatsTotal.getElapsed());
		return response;
	}

	public static String decode(String s) {
		return NameUtils.decodeText(s);
	}

	public static String encode(String s) {
		return NameUtils.encodeText(s);
	}

	public MessageSocket openConnection() throws IOException {
		return new MessageSocket(new InetSocketAddress(host, port), timeout);
	}

	@Override
	public int send(BaseCode message, ResponseMessage response) throws ProtocolException {
		// The message is validated and then written out with appendTo. The reply from sendMessage
		// is parsed into the caller's response object, which is validated before its response code
		// is returned.
		message.validate();
		StringBuffer buffer = new StringBuffer();
		message.appendTo(buffer);
		String requestString = buffer.toString();
		String responseString = sendMessage(requestString);
		response.parse(responseString);
		response.validate();
		return response.getResponseCode();
	}

	@Override
	public final void setStats(LongCounter stats) {
		this.stats = stats;
	}

	// Enviar uma mensagem ao host a partir da linha de comando
	public static void main(String args[]) throws IOException {
		// Expects host, port, timeout, an option and a payload. With -f the payload is a file
		// path; with -m it is the message text itself.
		AppLogger.getDefault().setLevel(Level.DEFAULT);

		// Validar o numero de argumentos
		if (args.length < 5 || (!"-f".equals(args[3]) && !"-m".equals(args[3]))) {
			System.out.println("USAGE:");
			System.out.println("HostProxyImpl <hostname> <hostport> <timeout> <opcao> <ficheiro | mensagem>");
			System.out.println("  opcao:");
			System.out.println("             -f: ficheiro");
			System.out.println("             -m: mensagem formatada");
			System.exit(-1);
		}

		// Port and timeout go through Integer.parseInt, so non-numeric values throw
		// NumberFormatException. The reply from sendMessage is discarded; it appears only in the
		// log.
		HostProxyClient hostConnector = new HostProxyClient(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		if ("-f".equals(args[3])) {
			ResourceLoader.register(new FileResourceFactory());
			// Fazer a leitura do ficheiro que contem a mensagem 
			String fileMessage = FileUtil.readFile(args[4]);
			hostConnector.sendMessage(fileMessage);
		} else if ("-m".equals(args[3])) {
			hostConnector.sendMessage(args[4]);
		} else {
			throw new ProtocolException("Opcao invalida: '" + args[3] + "'. Devera ser '-f' ou '-m'");
		}
	}
} // End HostProxyClient declaration
