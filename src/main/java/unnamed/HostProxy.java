package unnamed;

/**
 * Ligacao ao sistema central: envia mensagens e devolve o codigo de resposta.
 */
public interface HostProxy {

	void setLogger(AppLogger logger);

	void addIgnoredPrefix(String prefix);

	int send(BaseCode message, ResponseMessage response) throws ProtocolException;

	void setStats(LongCounter stats);
}
