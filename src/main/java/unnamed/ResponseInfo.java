package unnamed;

/**
 * Resultado de um pedido ao sistema central: o codigo de resposta (0 = sucesso) e a mensagem.
 */
public interface ResponseInfo {

	int getResponseCode();

	boolean isSuccessful();

	boolean isRejected();

	void setResponseCode(int responseCode);

	void setResponse(int responseCode, String responseMessage);

	String getResponseMessage();

	void logTo(AppLogger logger);
}
