package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ResourceManager reads ./ResourceManager.properties, so the pool tests (InWorkDir) run in a
 * second JVM whose working directory is a temp folder holding that file.
 */
public class ResourcePoolTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String H2 = "driver=org.h2.Driver, url=jdbc:h2:mem:pool;MODE=Oracle;DB_CLOSE_DELAY=-1, user=sa, password=";

  @Test
  public void poolsFromWorkingDirectory() throws Exception {
    File dir = tmp.newFolder();
    String pool = "type=unnamed.ResourceDispenser, resource=";
    String props = "db=" + pool + "unnamed.DatabaseHelper, size=3, " + H2 + "\n"
        + "one=" + pool + "unnamed.DatabaseHelper, size=1, maxWaiters=1, " + H2 + "\n"
        + "informix=" + pool + "unnamed.DatabaseWaitConfig, dbWaitSeconds=7, " + H2 + "\n"
        + "host=" + pool + "unnamed.HostProxyConnection, host=127.0.0.1, port=1, timeout=500\n"
        + "bad=type=unnamed.NoSuchDispenser\n";
    Files.write(new File(dir, "ResourceManager.properties").toPath(), props.getBytes("ISO-8859-1"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        "org.junit.runner.JUnitCore", InWorkDir.class.getName()).directory(dir).redirectErrorStream(true).start();
    String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
    assertTrue(p.waitFor(120, TimeUnit.SECONDS));
    assertEquals(output, 0, p.exitValue());
  }

  @Test
  public void statsReportOfAPool() throws Exception {
    ResourceDispenser d = new ResourceDispenser();
    d.name = "x";
    Configuration c = new Configuration();
    c.setProperty("resource.x.resource", "unnamed.DatabaseHelper");
    c.setProperty("resource.x.size", "2");
    for (String kv : H2.split(", ")) c.setProperty("resource.x." + kv.split("=", 2)[0], kv.split("=", 2)[1]);
    d.init(c);
    PooledResource r = d.acquire(100);
    assertEquals(1, d.available());
    HashMap in = new HashMap();
    in.put("ResourceStats", d.getStats());
    HashMap m = new StatsReport(in).toMap();
    assertEquals(2, m.get("Total"));
    assertEquals(1, m.get("Used"));
    assertEquals(0, m.get("Waiting"));
    assertEquals("Opensoft", m.get("Type"));
    d.release(r);
    d.stop();
    assertEquals(0, d.available());
  }

  @Test
  public void zipFactoryOpensItsEntries() throws Exception {
    File zip = tmp.newFile("r.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      out.putNextEntry(new ZipEntry("conf/a.xml"));
      out.write("<a/>".getBytes("UTF-8"));
    }
    ZipResourceFactory factory = new ZipResourceFactory(zip.getPath());
    assertEquals("<a/>", new String(factory.openResource("conf/a.xml").readAllBytes(), "UTF-8"));
  }

  static Request request(final String name, final String value) {
    Request r = new Request() {
      public Session getCurrentSession() { return null; }
      public Session obtainSession(boolean create) { return null; }
      public String getMethod() { return "GET"; }
      public boolean isSecure() { return false; }
      public Object getAttribute(String n) { return null; }
      public Enumeration getAttributeNames() { return null; }
    };
    if (name != null) r.setParameter(name, value);
    return r;
  }

  /** Runs in the temp working directory (see poolsFromWorkingDirectory). */
  public static class InWorkDir {
    static class Result implements Message {
      final Object value;
      Result(Object value) { this.value = value; }
    }

    @BeforeClass
    public static void init() throws Exception {
      ResourceManager.init(AppLogger.getDefault());
    }

    @Test
    public void acquireReleaseAndTimeout() throws Exception {
      PooledResource r = ResourceManager.acquire("one", 1000);
      assertEquals("one", r.getName());
      assertFalse(((DatabaseHelper) r).getConnection().isClosed());
      long t0 = System.currentTimeMillis();
      try {
        ResourceManager.acquire("one", 300);
        fail();
      } catch (PoolException e) {
        assertTrue(System.currentTimeMillis() - t0 >= 300);
      }
      ResourceManager.release("one", r);
      ResourceManager.release("one", null);
      assertSame(r, ResourceManager.acquire("one", 300));
      ResourceManager.release("one", r);
      try {
        ResourceManager.acquire("bad", 10);
        fail();
      } catch (PoolException e) {
        assertEquals("resourceDispenser bad not found", e.getMessage());
      }
    }

    @Test
    public void informixLockWaitIsSentOnOpen() throws Exception {
      try {
        ResourceManager.acquire("informix", 1000);
        fail("H2 accepts no SET LOCK MODE");
      } catch (PoolException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("LOCK MODE TO WAIT 7"));
      }
    }

    @Test
    public void resourceTaskUsesAndReleases() throws Exception {
      final PooledResource[] used = new PooledResource[1];
      new ResourceTask("t", "one") {
        public void useResource(PooledResource resource) { used[0] = resource; }
      }.run();
      assertNotNull(used[0]);
      ResourceManager.release("one", ResourceManager.acquire("one", 100));
    }

    @Test
    public void retryingTaskRetriesAfterServiceFailure() throws Exception {
      final CountDownLatch done = new CountDownLatch(1);
      final int[] calls = new int[1];
      RetryingTask task = new RetryingTask("r", "host") {
        public void performTask() {
          if (calls[0]++ == 0) throw new ServiceException("SISTEMA CENTRAL INDISPONIVEL");
          done.countDown();
        }
      };
      task.retryDelay = 50;
      task.maxRetryTime = 1000;
      task.run();
      assertTrue(done.await(5, TimeUnit.SECONDS));
      assertEquals(2, calls[0]);
    }

    @Test
    public void queryCommandRunsWithItsConnections() throws Exception {
      AbstractQueryCommand cmd = new AbstractQueryCommand("Q1", "query", "db", "db", "db") {
        public Message createResult() throws Exception { return new Result(correlationId); }
        public ActionOutput createReturnValue() { return null; }
        public Message createResultWithValue() { return null; }
      };
      assertEquals("c-7", ((Result) cmd.process(request("correlationId", "c-7"))).value);
      PooledResource main = ResourceManager.acquire("db", 100);
      assertEquals("c-7", ((DatabaseHelper) main).getIdSynchronizer().correlationId);
      ResourceManager.release("db", main);
      AbstractQueryCommand withOutput = new AbstractQueryCommand("Q3", "query", "db", "db", "db") {
        public Message createResult() { return null; }
        public ActionOutput createReturnValue() { return new ActionOutput(correlationId, "dados"); }
        public Message createResultWithValue() { return new Result("sobre " + correlationId); }
      };
      assertEquals("dados", withOutput.execute(request("correlationId", "c-8")).message);
      assertEquals("sobre c-9", ((Result) withOutput.process(request("correlationId", "c-9"), new ActionOutput(null, "dados"))).value);
      // All three connections went back to the pool of three.
      PooledResource[] all = { ResourceManager.acquire("db", 100), ResourceManager.acquire("db", 100), ResourceManager.acquire("db", 100) };
      assertEquals("c-9", ((DatabaseHelper) all[0]).getIdSynchronizer().correlationId);
      for (PooledResource r : all) ResourceManager.release("db", r);
      AbstractQueryCommand missing = new AbstractQueryCommand("Q2", "query", "nopool", "db", "db") {
        public Message createResult() { return null; }
        public ActionOutput createReturnValue() { return null; }
        public Message createResultWithValue() { return null; }
      };
      try {
        missing.process(request(null, null));
        fail();
      } catch (CommandException e) {
        assertEquals("resourceDispenser nopool not found", e.getMessage());
      }
    }

    @Test
    public void commandHandlerFallsBackWhenHostFails() throws Exception {
      final boolean[] hostDown = {false};
      CommandHandler cmd = new CommandHandler("H1", "handler", "host", "db") {
        public String computeResult() {
          if (hostDown[0]) throw new ServiceException("TIMEOUT");
          return "ok";
        }
        public String computeFallbackResult() { return "fallback"; }
      };
      assertEquals("ok", cmd.execute(null, null));
      hostDown[0] = true;
      assertEquals("fallback", cmd.execute(null, null));
      PooledResource host = ResourceManager.acquire("host", 100);
      assertSame(cmd.context, ((HostProxyConnection) host).getClient().logger);
      ResourceManager.release("host", host);
      try {
        new CommandHandler("H2", "x", "nopool") {
          public String computeResult() { return null; }
          public String computeFallbackResult() { return null; }
        }.execute(null, null);
        fail();
      } catch (CommandException e) {
        assertTrue(e.getMessage().contains("nopool"));
      }
    }

    @Test
    public void pageActionGetsPooledConnection() throws Exception {
      AbstractPageAction action = new AbstractPageAction("page", "out", "db") {
        public ActionOutput doExecute() { return new ActionOutput("data", null); }
        public Message executeWith(ActionInput input, Request request) throws Exception {
          return new Result(new SqlQueryRunner().queryFirst(input, "SELECT 1 FROM DUAL").readLong("1"));
        }
        public Message executeDefault() { return new Result("default"); }
      };
      assertEquals(1L, ((Result) action.process(request(null, null), null)).value);
      assertEquals("default", ((Result) action.process(request(null, null), new ActionOutput(null, null))).value);
      assertEquals("data", action.execute(request(null, null)).data);
    }
  }
}
