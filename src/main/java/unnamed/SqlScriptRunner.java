/*
 * Static helpers that move SQL text and rows between files, standard output and ActionInput
 * connections. Script runners join file lines into one statement until a line closes it with ';',
 * then run it. Update scripts commit in batches, and select scripts print aligned result tables.
 * The dump routines read every row of a table and turn it into an INSERT through
 * InsertStatementBuilder, printing it or, in copyTableTimed, running it on a second connection
 * with timed batch commits. Database names equal to "informix", ignoring case, change catalogue
 * queries and add a trailing ';' to generated INSERTs.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

public final class SqlScriptRunner {

    /**
     * Passes nonFatal false, so the first failing statement ends the run.
     */
    private static void runScriptBatched(ActionInput dbConnection, String fileName, int batchSize) throws Exception {
        runScriptBatchedChecked(dbConnection, fileName, batchSize, false);
    }

    /**
     * Joins lines with a space and runs the text once a line ends in ';'. A ';' followed by
     * trailing spaces does not end it, and the ';' is sent with the text. The counter is compared
     * before it is decremented. With batchSize 2 the values checked are 2, 1, 0, so the commit
     * comes after the third statement. A batchSize of 0 commits after every statement, and a
     * negative one leaves only the final commit.
     */
    public static void runScriptBatchedChecked(ActionInput dbConnection, String fileName, int batchSize, boolean nonFatal) throws Exception {
        int commandCount = batchSize;
        // The counter is incremented before each record is handled, so it is 1 for the first record.
        int line = 0;
        StringBuffer command = new StringBuffer();
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            String record = in.readLine();
            while (record != null) {
                line++;
                command.append(record);
                command.append(" ");
                // The length check keeps empty lines from calling charAt(-1).
                if (record.length() != 0 && record.charAt(record.length() - 1) == ';') {
                    // In non-fatal mode a failed statement is printed and skipped, and the buffer
                    // is still cleared so the next statement starts fresh.
                    if (nonFatal) {
                        try {
                            dbConnection.executeUpdate(command.toString());
                        } catch (SQLException s) {
                            s.printStackTrace();
                        }
                    } else {
                        dbConnection.executeUpdate(command.toString());
                    }
                    command.setLength(0);
                    if (commandCount-- == 0) {
                        dbConnection.commit();
                        commandCount = batchSize;
                    }
                }
                record = in.readLine();
            }
        } catch (SQLException s) {
            throw new SQLException(s.toString() + " reading line:" + line);
        } finally {
            in.close();
            dbConnection.commit();
        }
    }

    /**
     * Any line containing ';' anywhere ends a query here, unlike runScriptBatchedChecked. Results
     * go only to standard output, and nothing is committed.
     */
    public static void runSelectScript(ActionInput dbConnection, String fileName) throws Exception {
        int line = 0;
        StringBuffer command = new StringBuffer();
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            String record = in.readLine();
            while (record != null) {
                line++;
                command.append(record);
                command.append(" ");
                if (record.indexOf(';') != -1) {
                    ResultSet rs = dbConnection.executeQuery(command.toString());
                    try {
                        // The buffer is cleared before any printing, so the next query starts
                        // empty even if formatting fails.
                        command.setLength(0);
                        ResultSetMetaData metaDescriptor = rs.getMetaData();
                        int columns = metaDescriptor.getColumnCount();
                        int widths[] = new int[columns];
                        for (int i = 1; i <= columns; i++) {
                            String label = metaDescriptor.getColumnLabel(i);
                            // Each column is as wide as its label or its reported display size,
                            // whichever is larger. A label "ID" with display size 10 gets width 10
                            // and is followed by 9 spaces of padding, one more than the width
                            // difference, to separate columns.
                            widths[i - 1] = Math.max(label.length(), metaDescriptor.getColumnDisplaySize(i));
                            System.out.print(label + NameUtils.pad("", widths[i - 1] - label.length() + 1));
                        }
                        System.out.println();
                        for (int i = 1; i <= columns; i++) {
                            System.out.print(NameUtils.padWith("", '-', widths[i - 1]));
                            System.out.print(" ");
                        }
                        System.out.println();
                        while (rs.next()) {
                            for (int i = 1; i <= columns; i++) {
                                String value = rs.getString(i);
                                if (value == null) {
                                    // SQL NULL is shown as the text NULL and padded like any other
                                    // value.
                                    value = "NULL";
                                }
                                System.out.print(value + NameUtils.pad("", widths[i - 1] - value.length() + 1));
                            }
                            System.out.println();
                        }
                    } finally {
                        rs.close();
                    }
                }
                record = in.readLine();
            }
        } catch (SQLException s) {
            throw new SQLException(s.toString() + " reading line:" + line);
        } finally {
            in.close();
        }
    }

    /**
     * Default table listing reads sysobjects user tables; the informix form reads systables from
     * tabid 100 upward in tabid order.
     */
    public static void exportAllTables(ActionInput dbConnection, String dbName) throws Exception {
        String tableQuery = "select name from sysobjects where type='u'";
        String tableColumn = "name";
        // The "informix" match ignores case, as in dumpTableWhere.
        if (dbName.equalsIgnoreCase("informix")) {
            tableQuery = "select tabname,tabid from systables where tabid >= 100 order by tabid";
            tableColumn = "tabname";
        }
        ResultSet rs = dbConnection.executeQuery(tableQuery);
        Vector tables;
        // All names are read and this result set closed before any table is dumped, so the listing
        // query is not held open during the dump queries.
        try {
            tables = new Vector();
            while (rs.next()) {
                // Names are trimmed before use, since they are pasted straight into the dump
                // query.
                String tableName = rs.getString(tableColumn).trim();
                tables.addElement(tableName);
            }
        } finally {
            rs.close();
        }
        Enumeration e = tables.elements();
        while (e.hasMoreElements()) {
            dumpTable(dbConnection, (String) e.nextElement(), dbName);
            System.out.println();
        }
    }

    /**
     * Each element must be a String table name, or the cast throws ClassCastException; a blank
     * line follows each table's output.
     */
    public static void dumpTables(ActionInput dbConnection, Vector dumpTables, String dbName) throws Exception {
        Enumeration e = dumpTables.elements();
        while (e.hasMoreElements()) {
            dumpTable(dbConnection, (String) e.nextElement(), dbName);
            System.out.println();
        }
    }

    private static void dumpTablesFiltered(ActionInput dbConnection, Vector dumpTables, String dbName, String where) throws Exception {
        Enumeration e = dumpTables.elements();
        while (e.hasMoreElements()) {
            dumpTableWhere(dbConnection, (String) e.nextElement(), dbName, where);
            System.out.println();
        }
    }

    public static void dumpTable(ActionInput dbConnection, String table, String dbname) throws Exception {
        dumpTableWhere(dbConnection, table, dbname, null);
    }

    /**
     * A null where dumps the whole table; otherwise the text is appended after " WHERE " as
     * written. Each row becomes one INSERT printed on its own line.
     */
    public static void dumpTableWhere(ActionInput dbConnection, String table, String dbname, String where) throws Exception {
        ResultSet rs = null;
        try {
            if (where == null) {
                rs = dbConnection.executeQuery("select * from " + table);
            } else {
                rs = dbConnection.executeQuery("select * from " + table + " WHERE " + where);
            }
            ResultSetMetaData rsmd = rs.getMetaData();
            StringBuffer columnNames = new StringBuffer();
            for (int i = 0; i < rsmd.getColumnCount(); i++) {
                columnNames.append(rsmd.getColumnName(i + 1));
                if (i + 1 < rsmd.getColumnCount()) {
                    columnNames.append(",");
                }
            }
            while (rs.next()) {
                // A new builder per row, so column definitions and values never carry over between
                // rows.
                InsertStatementBuilder isdb = new InsertStatementBuilder(table);
                for (int i = 0; i < rsmd.getColumnCount(); i++) {
                    String columnName = rsmd.getColumnName(i + 1);
                    int columnType = rsmd.getColumnType(i + 1);
                    // Timestamp columns are written as dates
                    if (columnType == Types.TIMESTAMP) {
                        columnType = Types.DATE;
                    }
                    // getString returns null for SQL NULL, and that null is handed to the builder
                    // as the value.
                    String value = rs.getString(i + 1);
                    isdb.addColumn(new ColumnDescriptor(columnName, columnType));
                    isdb.setValue(columnName, (Object) value);
                }
                // Value conversion is switched on before getSql so the builder formats values by
                // the column types just added.
                isdb.setConvertValues(true);
                String sql = isdb.getSql();
                if (dbname.equalsIgnoreCase("informix")) {
                    System.out.println(sql + ";");
                } else {
                    System.out.println(sql);
                }
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * The row counter starts at 1 and resets to 1, one past the rows of the open batch; the last
     * average divides by those rows, or by 1 when none remain. If batchSize is zero or negative,
     * the counter never matches it and only the final commit runs.
     */
    private static void copyTableTimed(ActionInput sourceDb, ActionInput targetDb, int batchSize, String table, String dbname, String where) throws Exception {
        ResultSet rs = null;
        try {
            long t0, s;
            long c = 0;
            // This first interval times only the SELECT; t0 is reset afterwards, so batch averages
            // cover inserts and commits alone.
            t0 = System.currentTimeMillis();
            if (where == null) {
                rs = sourceDb.executeQuery("select * from " + table);
            } else {
                rs = sourceDb.executeQuery("select * from " + table + " WHERE " + where);
            }
            s = System.currentTimeMillis();
            System.out.println("SELECT " + table + " - " + (s - t0) + " ms.");
            ResultSetMetaData rsmd = rs.getMetaData();
            StringBuffer columnNames = new StringBuffer();
            for (int i = 0; i < rsmd.getColumnCount(); i++) {
                columnNames.append(rsmd.getColumnName(i + 1));
                if (i + 1 < rsmd.getColumnCount()) {
                    columnNames.append(",");
                }
            }
            t0 = System.currentTimeMillis();
            int commandCount = 1;
            while (rs.next()) {
                InsertStatementBuilder isdb = new InsertStatementBuilder(table);
                for (int i = 0; i < rsmd.getColumnCount(); i++) {
                    String columnName = rsmd.getColumnName(i + 1);
                    int columnType = rsmd.getColumnType(i + 1);
                    // Timestamp columns are written as dates
                    if (columnType == Types.TIMESTAMP) {
                        columnType = Types.DATE;
                    }
                    String value = rs.getString(i + 1);
                    isdb.addColumn(new ColumnDescriptor(columnName, columnType));
                    isdb.setValue(columnName, (Object) value);
                }
                isdb.setConvertValues(true);
                String sql = isdb.getSql();
                if (dbname.equalsIgnoreCase("informix")) {
                    targetDb.executeUpdate(sql + ";");
                } else {
                    targetDb.executeUpdate(sql);
                }
                // With batchSize 3, rows 1 and 2 raise the counter to 3. Row 3 matches, commits
                // and prints elapsed/3 in whole milliseconds. The counter then goes back to 1.
                if (commandCount == batchSize) {
                    targetDb.commit();
                    s = System.currentTimeMillis();
                    System.out.println("COMMIT " + table + " - Tmi/entrada -> " + (s - t0) / commandCount + " ms.");
                    t0 = s;
                    commandCount = 1;
                } else {
                    commandCount++;
                }
            }
            targetDb.commit();
            s = System.currentTimeMillis();
            System.out.println("COMMIT " + table + " - Tmi/entrada -> " + (s - t0) / Math.max(commandCount - 1, 1) + " ms.");
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Runs, one line at a time, only the lines containing lowercase "insert" anywhere; every other
     * line is ignored. Each line is sent as a full statement, so an INSERT split over lines fails.
     */
    public static void runScriptFiles(ActionInput dbConnection, Vector scriptFiles) throws Exception {
        Enumeration e = scriptFiles.elements();
        while (e.hasMoreElements()) {
            String scriptName = (String) e.nextElement();
            BufferedReader in = new BufferedReader(new FileReader(scriptName));
            try {
                String record = in.readLine();
                while (record != null) {
                    if (record.indexOf("insert") != -1) {
                        dbConnection.executeUpdate(record);
                    }
                    record = in.readLine();
                }
            } finally {
                // Each file's reader is closed before the next file is opened.
                in.close();
            }
        }
        // One commit after all files, so a failure in any file throws before this commit runs.
        dbConnection.commit();
    }
}
