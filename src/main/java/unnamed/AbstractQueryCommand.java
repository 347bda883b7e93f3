/*
 * Adapts the pooled command base to query commands: each execute variant hands the command's
 * correlation id to the main connection's synchronizer, prepares the read connections, and only
 * then asks the subclass to build the answer. The three final entry points lead to three abstract
 * hooks, createResult, createReturnValue and createResultWithValue, so a subclass supplies only
 * the result building. process wraps the inherited call and turns a pool failure into a
 * CommandException with the same message.
 */
package unnamed;

public abstract class AbstractQueryCommand extends BaseCommand {
   public AbstractQueryCommand(String code, String name, String mainPool, String readPool1) {
      super(code, name, mainPool, readPool1);
   }

   public AbstractQueryCommand(String code, String name, String mainPool, String readPool1, String readPool2) {
      super(code, name, mainPool, readPool1, readPool2);
   }

   public AbstractQueryCommand(String code, String mainPool, long mainTimeout, String readPool1, long readTimeout1, String readPool2, long readTimeout2) {
      super(code, mainPool, mainTimeout, readPool1, readTimeout1, readPool2, readTimeout2);
   }

   public AbstractQueryCommand(String code, String name, String mainPool, long mainTimeout, String readPool1, long readTimeout1, String readPool2, long readTimeout2) {
      super(code, name, mainPool, mainTimeout, readPool1, readTimeout1, readPool2, readTimeout2);
   }

   /**
    * A PoolException from the inherited processing is rethrown as a CommandException with the same
    * message, and other exceptions pass through unchanged.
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
      // Any connection argument may be null here. The synchronizer is looked up only when a main
      // connection is given, and the cast requires that connection to be a CorrelatedResource.
      CorrelationIdContextSynchronizer idSync = null;
      if (null != mainConnection)
         idSync = ((CorrelatedResource) mainConnection).getIdSynchronizer();
      if (null != idSync)
         idSync.synchronize(correlationId);

      // Read connections must be DatabaseHelper instances. prepare runs before createResult, so
      // whatever it sets up is in place when the result is built.
      if (null != readConnection1)
         ((DatabaseHelper) readConnection1).prepare();

      if (null != readConnection2)
         ((DatabaseHelper) readConnection2).prepare();

      return createResult();
   }

   public abstract Message createResult() throws Exception;

   @Override
   public final ActionOutput executeForOutput(PooledResource mainConnection, PooledResource readConnection1, PooledResource readConnection2, Request request) throws Exception {
      CorrelationIdContextSynchronizer idSync = null;
      // This variant has no null checks, so a null main or read connection gives a
      // NullPointerException, and callers must pass all three.
      if (null != (idSync = ((CorrelatedResource) mainConnection).getIdSynchronizer()))
         idSync.synchronize(correlationId);

      ((DatabaseHelper) readConnection1).prepare();
      ((DatabaseHelper) readConnection2).prepare();

      return createReturnValue();
   }

   public abstract ActionOutput createReturnValue() throws Exception;

   /**
    * Takes the same steps as the four-argument execute. previousOutput is not read here, and the
    * result comes from createResultWithValue.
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
