/*
 * Measures database availability by borrowing a pooled connection, running a one-row query against
 * DUAL and handing the connection back. probeLatency times pingDatabase inside a nested logging
 * context that is popped in a finally block. It returns the elapsed milliseconds on success and
 * the inherited unavailableLatency on failure. pingDatabase keeps the acquired objects in fields
 * so that its finally block can roll back and release whatever was obtained.
 */
package unnamed;

import java.sql.SQLException;
import java.util.HashMap;

public final class OracleAvailabilityCheck extends DefaultValues {
   private OracleAvailabilityCheck(HashMap resources) {
      super(resources);
   }

   private long elapsedMillis = -1L;
   private static String PING_QUERY = "SELECT 1 FROM DUAL";
   public PooledResource pooledConnection = null;
   public ResourceDispenser connectionProvider;
   public ActionInput jdbcConnection = null;

   @Override
   public final long probeLatency() {
      logger.pushNested("OracleDataSourceAvailability");
      try {
         long startTime = System.currentTimeMillis();
         boolean ok = pingDatabase();
         elapsedMillis = System.currentTimeMillis() - startTime;
         if (ok)
            return elapsedMillis;
         else
            return unavailableLatency;
      } finally {
         logger.popNested();
      }
   }

   @Override
   public final boolean pingDatabase() {
      try {
         // The fields are cleared first so the finally block cannot roll back or release a
         // connection left over from an earlier call.
         pooledConnection = null;
         jdbcConnection = null;
         connectionProvider = getResourceDispenser();
         pooledConnection = connectionProvider.acquire();

         jdbcConnection = ((ConnectionResource) pooledConnection).getConnection();
         new SqlQueryRunner().queryFirst(jdbcConnection, PING_QUERY);
      } catch (Exception e) {
         // Any failure, including a failed acquire, returns false, and the finally block still
         // runs its cleanup.
         return false;
      } finally {
         if (jdbcConnection != null)
            try {
               // Rollback ends any transaction the ping opened before the connection goes back to
               // the pool; a rollback failure is only logged.
               jdbcConnection.rollback();
            } catch (SQLException e) {
               logger.severe("Erro na obtenção da disponibilidade", e);
            }
         if (pooledConnection != null)
            connectionProvider.release(pooledConnection);
      }
      return true;
   }
}
