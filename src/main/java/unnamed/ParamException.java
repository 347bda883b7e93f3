package unnamed;

/**
 * Erros de parametros passados para operação SQL
 * 
 * 
 */
public final class ParamException extends PayloadSQLException {
   /**
    * Construtor para ErrorCode desconhecido
    * 
    * @param msg String
    */
   private ParamException(final String msg) {
      // Both constructors are private, so instances can be created only from within this class.
      super(msg);
   }

   /**
    * 
    * @param msg String
    * @param errorCode Object
    */
   private ParamException(final String msg, final Object errorCode) {
      super(msg, errorCode);
   }

}
