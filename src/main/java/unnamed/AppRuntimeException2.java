package unnamed;

@SuppressWarnings("serial")
public final class AppRuntimeException2 extends RuntimeException {
   /**
    * Instancia uma exceção sem mensagem.
    */
   public AppRuntimeException2() {
   }

   /**
    * Instancia uma exceção com a mensagem informada.
    * 
    * @param msg
    *           Mensagem de erro.
    */
   public AppRuntimeException2(String msg) {
      // The message goes to RuntimeException unchanged and is returned by getMessage.
      super(msg);

   }

}
