package unnamed;

/**
 * Destino de uma mensagem: maquina, porto e timeout (ms).
 */
public class Endpoint {

	public String host;
	public int port;
	public int timeout;

	public Endpoint(String host, int port, int timeout) {
		this.host = host;
		this.port = port;
		this.timeout = timeout;
	}
}
