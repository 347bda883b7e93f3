package unnamed;

import java.io.InputStream;
import java.util.Map;

/**
 * Resposta de um pedido HTTP: o codigo de estado e o texto lido, ou o stream ainda aberto quando o
 * pedido mantem a ligacao.
 */
public class HttpResponse {

    public final int status;
    public final String text;
    public final InputStream stream;
    public final Map headers;
    public final String contentType;

    public HttpResponse(int status, InputStream stream, Map headers, String contentType) {
        this(status, null, stream, headers, contentType);
    }

    public HttpResponse(int status, String text, Map headers, String contentType) {
        this(status, text, null, headers, contentType);
    }

    private HttpResponse(int status, String text, InputStream stream, Map headers, String contentType) {
        this.status = status;
        this.text = text;
        this.stream = stream;
        this.headers = headers;
        this.contentType = contentType;
    }

    /**
     * @return true para os codigos 2xx
     */
    public final boolean isOk() {
        return status >= 200 && status < 300;
    }
}
