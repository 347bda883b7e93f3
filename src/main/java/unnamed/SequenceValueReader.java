/*
 * Subclasses supply a sequence name. The fetch methods query it on the given connection and read
 * the single value from the first row.
 */
package unnamed;

import java.sql.SQLException;

public abstract class SequenceValueReader {
  public final long fetchNextValue(final ActionInput actionInput) throws SQLException {
    final SqlQueryRunner sqlQueryRunner = new SqlQueryRunner();
    final InsertStatementBuilder row =
      sqlQueryRunner.queryFirst(actionInput, "SELECT " + getSequenceName() + ".NEXTVAL FROM DUAL");
    // Reads NEXTVAL by its plain column name.
    return row.readLong("NEXTVAL");
  }

  /**
   * In Oracle, CURRVAL is defined only after NEXTVAL has been called in the same session.
   */
  public final long fetchCurrentValue(final ActionInput jdbcConnection) throws SQLException {
    final SqlQueryRunner sqlQueryRunner = new SqlQueryRunner();
    final InsertStatementBuilder row =
      sqlQueryRunner.queryFirst(jdbcConnection, "SELECT " + getSequenceName() + ".CURRVAL FROM DUAL");
    return row.readLong("CURRVAL");
  }

  public abstract String getSequenceName();

  /**
   * Takes the third colon-separated part of the text before the first semicolon. For example,
   * "a:b:c;d" with "seq" gives "NEXT VALUE FOR c.seq".
   */
  private static String buildSequenceReference(final String info, final String sequenceName) {
    final String[] hostAndDb = info.split(";");
    final String host = hostAndDb[0].split(":")[2];
    return "NEXT VALUE FOR " + host + "." + sequenceName;
  }
}
