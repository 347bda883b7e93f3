package unnamed;

/**
 * Exceção de tempo de execução com mensagem.
 * 
 */
@SuppressWarnings("serial")
public final class AppMessageException extends RuntimeException {
   /**
    * Instancia uma exceção com a mensagem informada.
    * 
    * @param msg
    *           Mensagem de erro.
    */
   public AppMessageException(final String msg) {
      // Only a message is accepted. No constructor here takes a cause.
      super(msg);
   }

}
