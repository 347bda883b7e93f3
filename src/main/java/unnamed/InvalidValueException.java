package unnamed;

@SuppressWarnings("serial")
public final class InvalidValueException extends RuntimeException {
   /**
    * Instancia uma exceção sem mensagem.
    */
   public InvalidValueException() {
   }

   /**
    * Instancia uma exceção com a mensagem informada.
    * 
    * @param msg
    *           Mensagem de erro.
    */
   public InvalidValueException(String msg) {
      // The message goes to RuntimeException unchanged and is returned by getMessage.
      super(msg);

   }

}
