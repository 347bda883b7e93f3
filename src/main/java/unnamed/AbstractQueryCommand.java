package unnamed;

/**
 * The final methods set the correlation id on the main connection and prepare the read connections
 * before calling the subclass factory method.
 */
public abstract class AbstractQueryCommand extends BaseCommand {
   public AbstractQueryCommand(String mainDb, String readDb, String name, String version) {
      super(mainDb, readDb, name, version);
   }

   public AbstractQueryCommand(String mainDb, String readDb, String name, String version, String correlationIdHeader) {
      super(mainDb, readDb, name, version, correlationIdHeader);
   }

   public AbstractQueryCommand(String mainDb, String readDb, long version, String version2, long version3, String version4, long version5) {
      super(mainDb, readDb, version, version2, version3, version4, version5);
   }

   public AbstractQueryCommand(String mainDb, String readDb, String name, long version, String version2, long version3, String version4, long version5) {
      super(mainDb, readDb, name, version, version2, version3, version4, version5);
   }

   /**
    * A PoolException becomes a CommandException that carries only its message. Other exceptions
    * pass through unchanged.
    */
   @Override
   public final Message process(Request request) throws PoolException, Exception {
      try {
         return super.process(request);
      } catch (PoolException e) {
         throw new CommandException(e.getMessage());
      }
   }

   @Override
   public final Message execute(PooledResource mainConnection, PooledResource readConnection1, PooledResource readConnection2, Request request) throws Exception {
      CorrelationIdContextSynchronizer idSync = null;
      // The main connection must be a CorrelatedResource and the read connections DatabaseHelper
      // instances, otherwise the casts throw ClassCastException. A null connection is skipped.
      if (null != mainConnection)
         idSync = ((CorrelatedResource) mainConnection).getIdSynchronizer();
      if (null != idSync)
         idSync.synchronize(correlationId);

      if (null != readConnection1)
         ((DatabaseHelper) readConnection1).prepare();

      if (null != readConnection2)
         ((DatabaseHelper) readConnection2).prepare();

      return createResult();
   }

   public abstract Message createResult() throws Exception;

   /**
    * Unlike the execute overloads, this has no null checks. All three connections must be
    * non-null.
    */
   @Override
   public final ActionOutput executeForOutput(PooledResource mainConnection, PooledResource readConnection1, PooledResource readConnection2, Request request) throws Exception {
      CorrelationIdContextSynchronizer idSync = null;
      if (null != (idSync = ((CorrelatedResource) mainConnection).getIdSynchronizer()))
         idSync.synchronize(correlationId);

      ((DatabaseHelper) readConnection1).prepare();
      ((DatabaseHelper) readConnection2).prepare();

      return createReturnValue();
   }

   public abstract ActionOutput createReturnValue() throws Exception;

   /**
    * Does the same preparation as the four-argument execute, then delegates to
    * createResultWithValue.
    */
   @Override
   public final Message execute(PooledResource mainConnection, PooledResource readConnection1, PooledResource readConnection2, Request request, ActionOutput previousOutput) throws Exception {
      CorrelationIdContextSynchronizer idSync = null;
      if (null != mainConnection)
         idSync = ((CorrelatedResource) mainConnection).getIdSynchronizer();
      if (null != idSync)
         idSync.synchronize(correlationId);

      if (null != readConnection1)
         ((DatabaseHelper) readConnection1).prepare();

      if (null != readConnection2)
         ((DatabaseHelper) readConnection2).prepare();

      return createResultWithValue();
   }

   public abstract Message createResultWithValue() throws Exception;
}
