package unnamed;

import java.io.IOException;

/**
 * O pedido HTTP nao terminou no tempo maximo definido.
 */
public class ConnectionFailedException extends IOException {

    private static final long serialVersionUID = 1L;

    public ConnectionFailedException(String message) {
        super(message);
    }
}
