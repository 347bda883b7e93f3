package unnamed;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** SqlQueryRunner, ResultSetIterator and SequenceValueReader on H2 in memory (MODE=Oracle). */
public class SqlQueryRunnerTest {
  private ActionInput db;

  /** A view class created by name through the registry. */
  public static class OrdersView extends SqlQueryRunner {
    public OrdersView() { super("ORDERS"); }
  }

  @Before
  public void setUp() throws Exception {
    db = new ActionInput("org.h2.Driver", "jdbc:h2:mem:q;MODE=Oracle", "sa", "");
    db.execute("CREATE TABLE T(ID INT, NAME VARCHAR(10), D DATE)");
    for (int i = 1; i <= 5; i++)
      db.executeUpdate("INSERT INTO T VALUES (" + i + ", 'n" + i + "', DATE '2024-01-0" + i + "')");
  }

  @After
  public void tearDown() throws Exception { db.close(); }

  private static int id(Object row) throws SQLException { return (int) ((InsertStatementBuilder) row).readLong("id"); }

  @Test
  public void readsAllFirstRangeAndEmpty() throws Exception {
    SqlQueryRunner runner = new SqlQueryRunner("T");
    String q = "SELECT * FROM T ORDER BY ID";
    assertEquals(5, runner.query(db, q).size());
    List first = runner.queryLimit(db, q, 2);
    assertEquals(2, first.size());
    assertEquals(2, id(first.get(1)));
    // offset > 0 takes the scroll-insensitive absolute() path
    List range = runner.queryRange(db, q, 2, 2);
    assertEquals(2, range.size());
    assertEquals(3, id(range.get(0)));
    assertEquals(4, id(range.get(1)));
    assertEquals(3, runner.queryRange(db, q, 2, -1).size());
    assertTrue(runner.queryRange(db, q, 9, 2).isEmpty());
    assertEquals(5, id(runner.queryFirst(db, "SELECT * FROM T WHERE ID = 5")));
    InsertStatementBuilder none = runner.queryFirst(db, "SELECT * FROM T WHERE ID > 9");
    assertTrue(none.columns.isEmpty());
    assertFalse(none.modified);
    // DATE comes back as a timestamp (H2 in Oracle mode, like Oracle, reports DATE as TIMESTAMP)
    assertTrue(((ColumnValue) runner.queryFirst(db, q).columns.get(2)).value instanceof java.sql.Timestamp);
  }

  @Test
  public void columnsAndCursor() throws Exception {
    List cols = SqlQueryRunner.readColumns(db.executeQuery("SELECT ID, NAME FROM T"));
    assertEquals("NAME", ((ColumnDescriptor) cols.get(1)).getName());
    assertEquals(Types.VARCHAR, ((ColumnDescriptor) cols.get(1)).getType());
    ResultSetIterator all = new SqlQueryRunner().queryOne(db, "SELECT * FROM T ORDER BY ID");
    int n = 0;
    while (all.hasNext()) assertEquals(++n, id(all.next()));
    assertEquals(5, n);
    assertNull(all.resultSet);
    ResultSetIterator two = SqlQueryRunner.queryCursor(db, "SELECT * FROM T", 2);
    two.next(); two.next();
    assertFalse(two.hasNext());
  }

  @Test
  public void iteratorSkipsAndLimits() throws Exception {
    ResultSetIterator it = new ResultSetIterator(new RowSource("T"), db.executeQuery("SELECT * FROM T ORDER BY ID"), 2, 5);
    InsertStatementBuilder row = it.next();
    assertEquals(3, id(row));
    assertFalse(row.modified);
    it.next(); it.next();
    assertFalse(it.hasNext());
    assertNull(it.resultSet);
  }

  @Test
  public void registry() throws Exception {
    String cls = OrdersView.class.getName();
    SqlQueryRunner view = SqlQueryRunner.find(cls);
    assertEquals("ORDERS", view.getName());
    assertSame(view, SqlQueryRunner.create(cls));
    assertSame(view, SqlQueryRunner.registry.get(cls));
    assertEquals("ORDERS", view.createRow().tableName);
    SqlQueryRunner named = new SqlQueryRunner("k", "K");
    assertSame(named, SqlQueryRunner.find("k"));
    assertNull(SqlQueryRunner.find("unnamed.NoSuchView"));
    int keys = 0;
    for (java.util.Iterator i = SqlQueryRunner.keys(); i.hasNext(); i.next()) keys++;
    assertEquals(SqlQueryRunner.registry.size(), keys);
    assertTrue(SqlQueryRunner.views().hasNext());
  }

  @Test
  public void sequence() throws Exception {
    // Oracle labels S.NEXTVAL "NEXTVAL" and S.CURRVAL "CURRVAL"; H2 labels them "NEXT VALUE FOR
    // PUBLIC.S" and "CURRENT VALUE FOR PUBLIC.S", so here the readers name the Oracle column missing.
    ActionInput seqDb = new ActionInput("org.h2.Driver", "jdbc:h2:mem:seq;MODE=Oracle", "sa", "");
    seqDb.execute("CREATE SEQUENCE S");
    SequenceValueReader reader = new SequenceValueReader() {
      public String getSequenceName() { return "S"; }
    };
    try {
      reader.fetchNextValue(seqDb);
      fail();
    } catch (SQLException e) {
      assertEquals("A coluna NEXTVAL nao existe", e.getMessage());
    }
    try {
      reader.fetchCurrentValue(seqDb);
      fail();
    } catch (SQLException e) {
      assertEquals("A coluna CURRVAL nao existe", e.getMessage());
    }
    seqDb.close();
  }
}
