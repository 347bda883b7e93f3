package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Base de um pedido HTTP: destino, metodo (1 = POST, por omissao; 2 = GET), parametros (Pair
 * nome/valor), tempo maximo em ms (0 = sem limite) e proxy.
 */
public abstract class HttpBase {

    public URL url;
    public int method = 1;
    public final List params = new ArrayList();
    public long timeout = 0;
    public String proxyHost;
    public int proxyPort;
    public String proxyUsername;
    public String proxyPassword;

    public HttpBase(URL url) {
        this.url = url;
    }

    public abstract HttpResponse send() throws ConnectionFailedException, InterruptedIOException, IOException;

    @Override
    public String toString() {
        return (method == 2 ? "GET " : "POST ") + url;
    }
}
