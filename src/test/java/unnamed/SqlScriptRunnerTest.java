package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SqlScriptRunner on H2 in memory (MODE=Oracle), with script files in a temp folder. */
public class SqlScriptRunnerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private ActionInput db;

  @Before
  public void setUp() throws Exception {
    db = new ActionInput("org.h2.Driver", "jdbc:h2:mem:s;MODE=Oracle", "sa", "");
    db.setAutoCommit(false);
  }

  @After
  public void tearDown() throws Exception { db.close(); }

  private String file(String text) throws Exception {
    File f = tmp.newFile();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f.getPath();
  }

  private int count(String sql) throws SQLException {
    ResultSet rs = db.executeQuery(sql);
    rs.next();
    return rs.getInt(1);
  }

  private String out(ThrowingRunnable r) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try { r.run(); } finally { System.setOut(old); }
    return buf.toString("UTF-8");
  }

  interface ThrowingRunnable { void run() throws Exception; }

  private static final String SCRIPT = "CREATE TABLE P(ID INT PRIMARY KEY,\n NAME VARCHAR(8), D TIMESTAMP);\n"
      + "INSERT INTO P VALUES (1, 'a''b', TIMESTAMP '2024-03-04 10:20:30');\nINSERT INTO P VALUES (1, 'dup', NULL);\n"
      + "INSERT INTO P VALUES (2, NULL, NULL);\n";

  @Test
  public void batchedScriptSkipsFailingStatementWhenNonFatal() throws Exception {
    SqlScriptRunner.runScriptBatchedChecked(db, file(SCRIPT), 1, true);
    db.rollback();
    assertEquals(2, count("SELECT COUNT(*) FROM P"));
  }

  @Test
  public void batchedScriptStopsAtFailureAndKeepsEarlierWork() throws Exception {
    try {
      SqlScriptRunner.runScriptBatchedChecked(db, file(SCRIPT), 5, false);
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("reading line:4"));
    }
    db.rollback();
    assertEquals(1, count("SELECT COUNT(*) FROM P"));
  }

  @Test
  public void selectScriptPrintsTable() throws Exception {
    SqlScriptRunner.runScriptBatchedChecked(db, file(SCRIPT), 5, true);
    String text = out(() -> SqlScriptRunner.runSelectScript(db, file("SELECT ID, NAME\n FROM P ORDER BY ID;\n")));
    String[] lines = text.split("\\R");
    assertTrue(lines[0].startsWith("ID"));
    assertTrue(lines[0].contains("NAME"));
    assertTrue(lines[1].startsWith("-----------"));
    assertTrue(lines[2].startsWith("1 ") && lines[2].contains("a'b"));
    assertTrue(lines[3].contains("NULL"));
  }

  @Test
  public void dumpIsReadBackAndExportReadsCatalogs() throws Exception {
    SqlScriptRunner.runScriptBatchedChecked(db, file(SCRIPT), 5, true);
    String dump = out(() -> SqlScriptRunner.dumpTableWhere(db, "P", "oracle", "ID = 1"));
    assertEquals("INSERT INTO P (ID,NAME,D) VALUES (1,'a''b','2024-03-04')", dump.trim());
    db.executeUpdate("DELETE FROM P");
    db.executeUpdate(dump.trim());
    ResultSet rs = db.executeQuery("SELECT NAME, D FROM P");
    assertTrue(rs.next());
    assertEquals("a'b", rs.getString(1));
    assertEquals("2024-03-04 00:00:00", rs.getString(2));
    db.execute("CREATE TABLE sysobjects(name VARCHAR(20), type CHAR(1))");
    db.executeUpdate("INSERT INTO sysobjects VALUES ('P ', 'u')");
    db.execute("CREATE TABLE systables(tabname VARCHAR(20), tabid INT)");
    db.executeUpdate("INSERT INTO systables VALUES ('P', 100)");
    db.executeUpdate("INSERT INTO systables VALUES ('sysobjects', 99)");
    assertEquals(dump, out(() -> SqlScriptRunner.exportAllTables(db, "mssql")).trim() + System.lineSeparator());
    assertEquals(dump.trim() + ";", out(() -> SqlScriptRunner.exportAllTables(db, "informix")).trim());
  }

  @Test
  public void scriptFilesRunOnlyInsertLines() throws Exception {
    db.execute("CREATE TABLE R(ID INT)");
    Vector files = new Vector();
    files.add(file("insert into R values (1)\nDELETE FROM R\nINSERT INTO R VALUES (9)\n"));
    files.add(file("insert into R values (2)\n"));
    SqlScriptRunner.runScriptFiles(db, files);
    db.rollback();
    assertEquals(3, count("SELECT SUM(ID) FROM R"));
  }
}
