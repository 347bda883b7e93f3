/*
 * Describes one configurable HTTP request: the setters fix timeouts, redirect following and its
 * limit, retries, proxy, headers, cookie, parameters, form fields and body, and send then performs
 * the request, returning an HttpResponse or throwing ConnectionFailedException,
 * InterruptedIOException or IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    int getReadTimeout();

    void setReadTimeout(final int readTimeoutMillis);

    URL getUrl();

    void setFollowRedirects(final boolean shouldFollowRedirects);

    void setConnectTimeout(final int connectTimeoutMillis);

    void setRetryCount(final int retries);

    void setMaxRedirects(final int maxRedirects);

    void setIntHeader(final String key, final int value);

    void setCookie(final CookieEntry cookie);

    void setHeaders(final List headers);

    /**
     * The port arrives as a String, and the declared UnknownHostException lets the host be
     * rejected at this call, before send.
     */
    void setProxy(final String host, final String port, final String type)
     throws UnknownHostException;

    void setHeader(final String name, final String value);

    void setParameters(final Map params);

    void setFormFields(final Map parameters);

    void setBody(final byte[] body);

    HttpResponse send() throws ConnectionFailedException,
    InterruptedIOException,
    IOException;
}
