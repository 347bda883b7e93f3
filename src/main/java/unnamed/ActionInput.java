/*
 * Wraps one JDBC connection opened by the constructor. Query methods return cursors whose
 * statement closes together with the cursor. Update and execute methods close their statement
 * before returning. Commit, rollback, auto-commit and close act directly on the connection, so
 * callers must close each returned cursor to release its statement.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Ligacao JDBC usada pelas acoes: executa consultas e comandos e controla a transaccao.
 */
public class ActionInput
{
    /**
     * Descricao da ligacao: o URL JDBC com que foi aberta.
     */
    public String info;

    public Connection connection;

    /**
     * Carrega o driver (se indicado) e abre a ligacao.
     */
    public ActionInput(String driverClass, String url, String user, String password) throws Exception
    {
        // With a null driver class nothing is loaded, and DriverManager uses the drivers it
        // already knows.
        if (driverClass != null)
            Class.forName(driverClass);
        this.connection = DriverManager.getConnection(url, user, password);
        // The URL is stored only after the connection opens, so a failed open throws and never
        // sets it.
        this.info = url;
    }

    /**
     * O cursor devolvido fecha a sua instrucao quando e fechado.
     */
    public ResultSet executeQuery(String sql) throws SQLException
    {
        // Closing the returned cursor also closes its statement; a cursor never closed keeps its
        // statement open.
        return keep(connection.createStatement()).executeQuery(sql);
    }

    public ResultSet executeScrollQuery(String sql, int type, int concurrency) throws SQLException
    {
        // Type and concurrency are the JDBC ResultSet constants, which supportsResultSetType can
        // check first.
        return keep(connection.createStatement(type, concurrency)).executeQuery(sql);
    }

    public int executeUpdate(String sql) throws SQLException
    {
        // The statement is closed even when executeUpdate throws.
        try (Statement statement = connection.createStatement())
        {
            return statement.executeUpdate(sql);
        }
    }

    public boolean execute(String sql) throws SQLException
    {
        try (Statement statement = connection.createStatement())
        {
            return statement.execute(sql);
        }
    }

    public boolean supportsResultSetType(int type, int concurrency) throws SQLException
    {
        DatabaseMetaData meta = connection.getMetaData();
        return meta.supportsResultSetType(type) && meta.supportsResultSetConcurrency(type, concurrency);
    }

    public void commit() throws SQLException
    {
        connection.commit();
    }

    public void rollback() throws SQLException
    {
        connection.rollback();
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        connection.setAutoCommit(autoCommit);
    }

    public boolean isClosed() throws SQLException
    {
        return connection.isClosed();
    }

    public void close() throws SQLException
    {
        connection.close();
    }

    private static Statement keep(Statement statement) throws SQLException
    {
        statement.closeOnCompletion();
        return statement;
    }
}
