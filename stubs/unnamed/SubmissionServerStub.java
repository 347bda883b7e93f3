package unnamed;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the submission server the desktop client (AppLauncher, SendWorker) posts to: the
 * upload endpoint /enviarSaftAppletNovo.action and the log endpoint /enviarSaftAppletLog.action.
 * It listens on localhost only. An upload is a form POST with "nif", "ano", "mes" and "ficheiro"
 * (the eFaturaMD summary); one without them, or whose summary is not a well-formed eFaturaMD
 * document, gets status 400 and the reason. An accepted upload is kept in the folder as
 * NIF_ANOMES_N.xml and answered with the NIF, the period and the number of documents received.
 * The log endpoint keeps the posted "log" text as NIF_ANOMES_N.log.
 * <p>
 * Start: java unnamed.SubmissionServerStub [port (7011)] [folder (stub-uploads)]
 */
public final class SubmissionServerStub {

    public final HttpServer server;
    public final File folder;
    private final AtomicInteger counter = new AtomicInteger();

    public SubmissionServerStub(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/enviarSaftAppletNovo.action", this::upload);
        server.createContext("/enviarSaftAppletLog.action", this::log);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7011;
        File folder = new File(args.length > 1 ? args[1] : "stub-uploads");
        SubmissionServerStub stub = new SubmissionServerStub(port, folder);
        System.out.println("SubmissionServerStub em http://localhost:" + stub.getPort() + "/ ; pasta "
                + folder.getAbsolutePath());
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        for (String name : new String[] {"nif", "ano", "mes", "ficheiro"}) {
            if (NameUtils.isBlank(form.get(name))) {
                answer(exchange, HTTP_BAD_REQUEST, "Pedido recusado: falta o par\u00e2metro '" + name + "'.");
                return;
            }
        }
        String nif = form.get("nif"), year = form.get("ano"), month = form.get("mes");
        byte[] summary = form.get("ficheiro").getBytes(StandardCharsets.UTF_8);
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(summary));
        } catch (Exception e) {
            answer(exchange, HTTP_BAD_REQUEST,
                    "Pedido recusado: ficheiro resumo mal formado (" + e.getMessage() + ").");
            return;
        }
        if (!"eFaturaMD".equals(doc.getDocumentElement().getLocalName() != null
                ? doc.getDocumentElement().getLocalName() : doc.getDocumentElement().getNodeName())) {
            answer(exchange, HTTP_BAD_REQUEST, "Pedido recusado: o ficheiro resumo n\u00e3o \u00e9 eFaturaMD.");
            return;
        }
        File kept = new File(folder, nif + "_" + year + month + "_" + counter.incrementAndGet() + ".xml");
        Files.write(kept.toPath(), summary);
        answer(exchange, HTTP_OK, "Recebido: NIF " + nif + ", per\u00edodo " + year + "-" + month + ", "
                + doc.getElementsByTagName("Invoice").getLength() + " faturas, "
                + doc.getElementsByTagName("WorkDocument").getLength() + " documentos de confer\u00eancia, "
                + doc.getElementsByTagName("Payment").getLength() + " recibos.");
    }

    private void log(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String text = form.get("log");
        if (text == null) {
            answer(exchange, HTTP_BAD_REQUEST, "Pedido recusado: falta o par\u00e2metro 'log'.");
            return;
        }
        String name = form.getOrDefault("nif", "") + "_" + form.getOrDefault("ano", "")
                + form.getOrDefault("mes", "") + "_" + counter.incrementAndGet() + ".log";
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        answer(exchange, HTTP_OK, "Log recebido: " + text.length() + " caracteres.");
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.toString(StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
