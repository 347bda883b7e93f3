/*
 * Starts an embedded Jetty server on a free local port with one servlet that routes each path to a
 * part of the library, then drives it over HTTP. /view renders a ViewAction result, /upload parses
 * a multipart post, /login changes the session attribute LoggedInSessionCounter watches, and any
 * other path renders a GetOrder action through TestResultRenderer. The server and base URL are
 * static, set up once before all tests and stopped after them; the session counts are read through
 * static methods, so tests compare against values read at their start.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileUploadException;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import a.b.sales.trx.GetOrder;
import a.b.sales.trx.ListOrders;
import a.b.sales.view.ListOrdersResult;

/** The web actions in an embedded Jetty on 127.0.0.1, port chosen at run time. */
public class WebActionsTest {
  private static Server server;
  private static String base;

  /** A servlet of the caller's: each path runs one part of the library. */
  static class TestServlet extends HttpServlet {
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
      resp.setContentType("text/html; charset=UTF-8");
      try {
        String path = req.getPathInfo();
        if (path.equals("/view")) {
          ViewAction view = new ViewAction(req, resp, new ListOrders(), new ListOrdersResult());
          view.perform();
          resp.getWriter().write(view.getOutput());
        } else if (path.equals("/upload")) {
          // A file part over the 1 KB limit the upload test expects makes this throw
          // FileUploadException, answered below with "rejected".
          UploadRequest upload = new RequestWrapper(req).parseUpload(AppLogger.getDefault(), System.getProperty("java.io.tmpdir"), 4, 1);
          resp.getWriter().write(upload.getItem("note").getString() + "|" + upload.getItem("file").getName() + "|" + upload.getItem("file").getString());
        } else if (path.equals("/login")) {
          RequestWrapper wrapper = new RequestWrapper(req);
          // Without user, getSession still creates a session; each /login call in these tests
          // sends no cookie, so each opens a new one.
          if (wrapper.hasParameter("user")) wrapper.getSession().session.setAttribute(LoggedInSessionCounter.LOGGED_IN_ATTRIBUTE, "true");
          else wrapper.getSession();
          // These steps run in order on the same session: off overrides the login set above, again
          // stores the raw parameter, and logout ends the session last.
          if (wrapper.hasParameter("off")) wrapper.getSession().session.setAttribute(LoggedInSessionCounter.LOGGED_IN_ATTRIBUTE, "false");
          if (wrapper.hasParameter("again")) wrapper.getSession().session.setAttribute(LoggedInSessionCounter.LOGGED_IN_ATTRIBUTE, req.getParameter("again"));
          if (wrapper.hasParameter("logout")) wrapper.getSession().session.invalidate();
        } else {
          ActionDescriptor desc = new ActionDescriptor(getClass().getClassLoader(), GetOrder.class);
          desc.instantiate();
          // This preset output is what the lenient render passes on, showing up as status again.
          desc.output = new ActionOutput(null, "again");
          if (req.getParameter("lenient") != null) TestResultRenderer.renderLenient(desc, req, resp);
          else TestResultRenderer.renderStrict(desc, req, resp);
        }
      } catch (FileUploadException e) {
        // An upload refused for size still gives a normal response whose body call() can read.
        resp.getWriter().write("rejected");
      } catch (Exception e) {
        // Other failures become a server error, which makes call() throw IOException.
        throw new ServletException(e);
      }
    }
  }

  @BeforeClass
  public static void start() throws Exception {
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    // Port 0 lets the system pick a free port; getLocalPort reads it once the server has started.
    connector.setPort(0);
    server.addConnector(connector);
    // SESSIONS gives the context a session handler, needed for getSession and for the listener to
    // see sessions being created and destroyed.
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.addEventListener(new LoggedInSessionCounter());
    context.addServlet(new ServletHolder(new TestServlet()), "/*");
    server.setHandler(context);
    server.start();
    base = "http://127.0.0.1:" + connector.getLocalPort();
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /**
   * Sends a GET, or a POST when a body is given, since writing output switches HttpURLConnection
   * to POST; cookie and type may be null, and a non-success status throws IOException from
   * getInputStream.
   */
  private static String call(String path, String cookie, String type, byte[] body) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
    if (cookie != null) c.setRequestProperty("Cookie", cookie);
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", type);
      try (OutputStream out = c.getOutputStream()) { out.write(body); }
    }
    try (InputStream in = c.getInputStream()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The body is decoded as UTF-8, matching the servlet's content type.
      in.transferTo(out);
      return out.toString("UTF-8");
    }
  }

  @Test
  public void viewActionRendersTheResultTemplateWithRequestAndBundle() throws Exception {
    // The page reflects the who and l parameters, the checkbox c=on as true and the value of
    // cookie k.
    String page = call("/view?who=Ana&c=on&l=a;b%2B;c", "k=biscoito", null, null);
    assertEquals("Encomendas de: Lista 3 Ana true [[a, b], [, c]] biscoito", page.trim());
    // Blank values count as absent; an unchecked box is false.
    assertEquals("Encomendas de: Lista 3  false", call("/view?who=+", null, null, null).trim());
  }

  private static String upload(int fileBytes) throws IOException {
    String b = "XyZ", file = new String(new char[fileBytes]).replace('\0', 'x');
    String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nolá\r\n--" + b
        + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\n"
        + file + "\r\n--" + b + "--\r\n";
    // ISO-8859-1 keeps each character as one byte, and commons fileupload reads a part without a
    // charset as ISO-8859-1, so olá comes back intact.
    return call("/upload", null, "multipart/form-data; boundary=" + b, body.getBytes(StandardCharsets.ISO_8859_1));
  }

  @Test
  public void multipartPostIsReadThroughRequestWrapper() throws Exception {
    assertEquals("olá|a.txt|xxx", upload(3));
    // Files over the 1 KB limit are refused.
    assertEquals("rejected", upload(1500));
  }

  @Test
  public void sessionListenerCountsSessionsAndLogins() throws Exception {
    int sessions = LoggedInSessionCounter.getSessionCount(), logins = LoggedInSessionCounter.getLoggedInCount();
    call("/login", null, null, null);
    call("/login?user=ana", null, null, null);
    // Two sessions opened and one login counted after the two calls above.
    assertEquals(sessions + 2, LoggedInSessionCounter.getSessionCount());
    assertEquals(logins + 1, LoggedInSessionCounter.getLoggedInCount());
    // Setting LOGGED_IN to false counts the user out; a logged-in session that ends counts out once.
    call("/login?user=eva&off=1", null, null, null);
    assertEquals(logins + 1, LoggedInSessionCounter.getLoggedInCount());
    call("/login?user=rui&logout=1", null, null, null);
    // Four sessions were opened and rui's was invalidated, so the live count is up by three.
    assertEquals(sessions + 3, LoggedInSessionCounter.getSessionCount());
    assertEquals(logins + 1, LoggedInSessionCounter.getLoggedInCount());
    // A user who logged out is not counted out again when the session ends.
    call("/login?user=ivo&off=1&logout=1", null, null, null);
    assertEquals(logins + 1, LoggedInSessionCounter.getLoggedInCount());
    // Setting LOGGED_IN again to a value that reads the same counts no one in or out.
    call("/login?user=leo&again=TRUE&logout=1", null, null, null);
    assertEquals(logins + 1, LoggedInSessionCounter.getLoggedInCount());
    // This call has no user, so the session starts logged out and neither off nor FALSE changes
    // the count.
    call("/login?off=1&again=FALSE", null, null, null);
    assertEquals(logins + 1, LoggedInSessionCounter.getLoggedInCount());
  }

  @Test
  public void testResultRendererWritesRequestAndResponseXml() throws Exception {
    // /test falls through to the GetOrder branch; request and response XML appear HTML-escaped in
    // the page, and urgent=yes is written as true.
    String page = call("/test?customer=Rui&quantity=7&urgent=yes", null, null, null);
    assertTrue(page, page.contains("&lt;customer&gt;Rui&lt;/customer&gt;"));
    assertTrue(page, page.contains("&lt;quantity&gt;7&lt;/quantity&gt;"));
    assertTrue(page, page.contains("&lt;urgent&gt;true&lt;/urgent&gt;"));
    assertTrue(page, page.contains("&lt;status&gt;ok&lt;/status&gt;"));
    assertTrue(page, page.contains(java.util.Base64.getMimeEncoder().encodeToString(
        XmlFormatter.format("<getOrderResponse><status>ok</status></getOrderResponse>").getBytes())));
    assertTrue(page, page.contains("action=\"" + base + "/test\""));
    // Strict mode renders nothing for a bad value; lenient mode skips it and passes the output on.
    assertEquals("", call("/test?quantity=x", null, null, null));
    page = call("/test?quantity=x&lenient=1", null, null, null);
    assertTrue(page, page.contains("&lt;status&gt;again&lt;/status&gt;") && !page.contains("&lt;quantity"));
  }
}
