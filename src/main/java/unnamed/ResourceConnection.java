/*
 * Acquires a pooled ActionInput by resource name through ResourceManager and keeps both the pool
 * handle and the connection, so they can be released later. A separate static path opens a direct
 * connection from four class-wide settings.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Acquire and release JDBC Pool Connections
 */
public final class ResourceConnection {
  /**
   * Wait values passed to ResourceManager.acquire. DEFAULT_TIMEOUT is the value used by every
   * acquire path except getConnectionWithTimeout.
   */
  public final static int SHORT_TIMEOUT = 30000;
  public final static int DEFAULT_TIMEOUT = 60000;
  public final static int LONG_TIMEOUT = 300000;
  /**
   * Set by acquireConnection and cleared on release. commit acts on this field.
   */
  public ActionInput connection = null;

  // Pool Reference Vars
  public DatabaseHelper poolHandle = null;

  // Name of the pooled resource
  public String resourceName = null;

  // Access Infomation
  private static String driverClassName;
  /**
   * These settings are static, so the four-argument constructor changes them for every instance
   * and for openConnection.
   */
  private static String userName;
  private static String dataSourceName;
  private static String password;

  public ResourceConnection() {
  }

  private ResourceConnection(final String resourceName) {
    this.resourceName = resourceName;
  }

  private ResourceConnection(final String driverClassName,
      final String dataSourceName, final String userName, final String password) {
    ResourceConnection.dataSourceName = dataSourceName;
    ResourceConnection.userName = userName;
    ResourceConnection.password = password;
    ResourceConnection.driverClassName = driverClassName;
  }

  private static ActionInput openConnection() throws Exception {
    // For example, a data source named "orders" gives the URL "jdbc:odbc:orders".
    final ActionInput actionInput = new ActionInput(driverClassName, "jdbc:odbc:" + dataSourceName,
        userName, password);
    // Auto-commit is off, so changes made through this connection need an explicit commit.
    actionInput.setAutoCommit(false);
    return actionInput;
  }

  private void setResourceName(final String name) {
    resourceName = name;
  }

  private void commit() throws SQLException {
    connection.commit();
  }

  /**
   * @return ActionInput object 
   * throws SQLException 
   */
  private ActionInput getDefaultConnection() throws SQLException {
    return acquireConnection(resourceName, DEFAULT_TIMEOUT);
  }

  private ActionInput getConnectionByName(final String nameResource)
      throws SQLException {
    return acquireConnection(nameResource, DEFAULT_TIMEOUT);
  }

  private ActionInput getConnectionWithTimeout(final int msTimeout)
      throws SQLException {
    return acquireConnection(resourceName, msTimeout);
  }

  /**
   * @return ActionInput object 
   * @throws SQLException 
   */
  private ActionInput acquireConnection(final String nameResource,
      final int msTimeout) throws SQLException {
    // A null name is rejected before the pool is touched.
    if (nameResource == null)
      throw new SQLException("Undefined Resource Name 'null'");
    try {
      poolHandle = (DatabaseHelper) ResourceManager.acquire(nameResource,
          msTimeout);
      connection = poolHandle.getConnection();
      return connection;
    } catch (final PoolException e) {
      // The pool failure's text is kept in the SQLException message.
      throw new SQLException("getDBConnection::Unable to alocate JDBCConnection::"
              + e);
    }
  }

  private void releaseConnection() {
    // Release happens only when a name, a handle and a connection are all present. Clearing
    // connection makes a second call a no-op, while poolHandle is kept.
    if (resourceName == null)
      return;
    if (poolHandle == null)
      return;
    if (connection == null)
      return;
    ResourceManager.release(resourceName, poolHandle);
    connection = null;
  }

  private void releaseConnectionByName(final String resourceName) {
    if (resourceName == null)
      return;
    if (poolHandle == null)
      return;
    if (connection == null)
      return;
    // Releases under the name given here rather than under resourceName.
    ResourceManager.release(resourceName, poolHandle);
    connection = null;
  }

  private ActionInput getConnection() {
    return connection;
  }
}
