/*
 * Response message that appends a response code of CODE_LENGTH digits after the inherited fields
 * and reads it back from position 6 plus the inherited offset. Code 0 means success and any
 * positive code means rejection. setResponse accepts only codes of 1 or more, with a text that
 * appendTo does not write. validate adds checks on the message code and response code, and logTo
 * writes the serialized form at error level.
 */
package unnamed;

import java.io.Serializable;

public class ResponseMessage extends AbstractMessage implements ResponseInfo, Serializable {
   public static final int CODE_LENGTH = 3;

   /** Constante para mensagem de notificação de erro */
   public static final int ERROR_CODE = 99;

   /** Constante para mensagem de resposta de aviso */
   public static final int WARNING_CODE = 80;

   /**
    * Negative values count as neither success nor rejection, and validate refuses them.
    */
   public int responseCode = 0;

   public String responseMessage = null;

   public ResponseMessage(String sender, int rootSubtype, int rootDiscriminator) {
      super("RESPOSTA", sender, rootSubtype, rootDiscriminator);

   }

   @Override
   public final void validate() throws MessageValidationException {
      super.validate();

      // messageCode must match the pattern "$###", and its second character must also pass
      // checkType.
      super.checkFormat(messageCode, "Message Code", "$###");
      super.checkType(messageCode.charAt(1), "Message Code");
      if (responseCode < 0)
         throw new MessageValidationException(messageName + ": codigo de resposta '" + responseCode + "' < 0 ");

   }

   @Override
   public final void parse(final String inputBuffer) {
      super.parse(inputBuffer);

      // The code is read from CODE_LENGTH characters starting at 6 + offset, so with an offset of
      // 0 it is characters 6 to 8.
      responseCode = readInt(inputBuffer, "Codigo Resposta", 6 + offset, CODE_LENGTH);
   }

   @Override
   public final void parseWithFlag(final String inputBuffer, boolean flag) {
      super.parseWithFlag(inputBuffer, flag);

      responseCode = readInt(inputBuffer, "Codigo Resposta", 6 + offset, CODE_LENGTH);
   }

   @Override
   public final void appendTo(final StringBuffer buffer) {
      super.appendTo(buffer);

      // Only the code is appended; responseMessage is not part of the serialized text.
      buffer.append(formatInt(responseCode, "Codigo Resposta", CODE_LENGTH));
   }

   @Override
   public final int getResponseCode() {
      return responseCode;
   }

   @Override
   public final boolean isSuccessful() {
      if (responseCode == 0)
         return true;

      return false;
   }

   @Override
   public final boolean isRejected() {
      if (responseCode > 0)
         return true;

      return false;
   }

   @Override
   public final void setResponseCode(final int responseCode) {
      this.responseCode = responseCode;
   }

   @Override
   public final void setResponse(final int responseCode, final String responseMessage) {
      // Example: setResponse(0, text) throws, so a success code can be set only through
      // setResponseCode.
      if (responseCode < 1)
         throw new IllegalArgumentException("Resposta negativa com Codigo Resposta < 1");
      
      this.responseCode = responseCode;
      this.responseMessage = responseMessage;
   }

   @Override
   public final String getResponseMessage() {
      return responseMessage;
   }

   @Override
   public final void logTo(final AppLogger logger) {
      StringBuffer s = new StringBuffer();
      // appendTo builds the text, so the log shows exactly the serialized form.
      appendTo(s);
      logger.error("RESP::[" + s.toString() + "]");
   }
}
