package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP request wrapper classe. Usa parametros do sistema para definir proxy.
 */
public class HttpRequest extends HttpBase
{
  // estado de comunicacao
  public static final int STATE_IDLE = 0;
  public static final int STATE_CONNECTING = 1;
  public static final int STATE_RECEIVING = 2;
  public static final int STATE_DONE = 3;

  public String username;
  public String password;
  private HostnameVerifier hostnameVerifier = null;

  // object thread para envio de pedido
  private SendThread sendThread;

  // manter a ligacao aberta apos o envio
  public boolean keepOpen;

  // mapa com os cabecalhos HTTP
  public Map headers;

  // corpo do pedido HTTP
  public byte[] body = null;

  /**
   * Construtor.
   * 
   * @param url
   * @param keepOpen
   */
  public HttpRequest(URL url, boolean keepOpen)
  {
    super(url);
    sendThread = null;
    this.keepOpen = keepOpen;
    this.headers = new HeaderMap();
    this.hostnameVerifier = null;
  }

  /**
   * Construtor.
   * 
   * @param url
   */
  public HttpRequest(URL url)
  {
    this(url, false);
  }

  /**
   * Construtor.
   * 
   * @param url
   * @param method 1 = POST, 2 = GET
   * @param keepOpen
   * @throws IllegalArgumentException
   */
  public HttpRequest(URL url, int method, boolean keepOpen)
  {
    this(url, keepOpen);

    // 1 = POST, 2 = GET
    if (2 == method)
    {
      // Method 2 is rejected before it is stored, so through these constructors only 1 ever
      // reaches this.method. Any value other than 1 throws IllegalArgumentException.
      throw new IllegalArgumentException("Method GET not yet implemented! Use POST");
    }
    else if (1 == method || 2 == method)
    {
      this.method = method;
    }
    else
    {
      throw new IllegalArgumentException("Method not supported: (" + method + ")");
    }
  }

  /**
   * Construtor.
   * 
   * @param url
   * @param method 1 = POST, 2 = GET
   * @throws IllegalArgumentException
   */
  public HttpRequest(URL url, int method)
  {
    this(url, method, false);
  }

  /**
   * Adicionar um parametro (nome/valor) de acordo com a definicao de par
   * HTTP.
   * 
   * @param name
   * @param value
   */
  public final void addParam(String name, String value)
  {
    this.params.add(new Pair(name, value));
  }

  /**
   * Adicionar parametros (nome/valor) a partir de um Mapa (nome = valor).
   * 
   * @param params
   */
  public final void addParams(Map params)
  {
    if (null == params)
    {
      return;
    }

    for (Iterator i = params.keySet().iterator(); i.hasNext();)
    {
      Object key = i.next();
      this.params.add(new Pair(key, params.get(key)));
    }
  }

  /**
   * Adicionar campos de cabecalho via mapa (nome = valor)
   * 
   * @param headers
   */
  public final void addHeaders(Map headers)
  {
    if (null == headers)
    {
      return;
    }

    for (Iterator i = headers.keySet().iterator(); i.hasNext();)
    {
      Object key = i.next();
      this.headers.put(key, headers.get(key));
    }
  }

  /**
   * Define o corpo do pedido.
   * 
   * @param body
   */
  public final void setBody(byte[] body)
  {
    this.body = body;
  }

  /**
   * Conjunto de credenciais para HTTP Basic Auth.
   * 
   * @param username
   * @param password
   */
  public final void setCredentials(String username, String password)
  {
    this.username = username;
    this.password = password;
  }

  /**
   * @param hostnameVerifier
   */
  public final void setHostnameVerifier(HostnameVerifier hostnameVerifier)
  {
    this.hostnameVerifier = hostnameVerifier;
  }

  /**
   * Cria thread para envio do request.
   * 
   * @return Thread
   */
  public SendThread createSendThread()
  {
    return new SendThread();
  }

  /**
   * Envia pedido HTTP de acordo com o parametro method.
   * 
   * @return HttpResponse
   * @throws ConnectionFailedException
   */
  @Override
  public final HttpResponse send()
      throws ConnectionFailedException, InterruptedIOException, IOException
  {
    try
    {
      long mark = System.currentTimeMillis();
      long remaining = this.timeout;

      // apenas um envio de cada vez
      if (sendThread != null)
      {
        // Only one send may run at a time. A thread reference left from a previous send makes this
        // throw. With keepOpen the reference survives send(), so cancel() must be called before
        // the next send.
        throw new NullPointerException("Connection not closed yet!");
      }

      // executa thread de envio de mensagens. This send keeps its own reference, because a
      // cancel() from another thread clears the field.
      final SendThread sendThread = this.sendThread = createSendThread();
      sendThread.start();

      // A timeout of zero or less waits with no limit.
      if (remaining > 0)
      {
        // controla tempo maximo de envio
        sendThread.join(remaining);
        // Time already spent is subtracted from the timeout. With a 5000 ms timeout and 5200 ms
        // elapsed, remaining is -200 and the message reports 200 ms. A remaining value of exactly
        // 0 also counts as a timeout, even if the thread has just finished.
        remaining = remaining - (System.currentTimeMillis() - mark);
        if (remaining <= 0)
        {
          sendThread.interrupt();
          throw new ConnectionFailedException("Timeout occured. "
              + "Timeout Default: " + this.timeout + "ms, "
              + "Exceeded time: " + ((remaining < 0) ? -remaining : remaining)
              + "ms.");
        }
      }
      else
      {
        // nao controla tempo maximo de envio
        sendThread.join();
      }

      // propaga excepcao ocorrida no envio
      if (sendThread.error != null)
      {
        // The error is checked before the state because a failing thread stops at CONNECTING or
        // RECEIVING and never reaches DONE. Only the exception text is passed on, not the
        // exception as cause.
        throw new IOException("Exception occured in send: " + sendThread.error.toString());
      }
      
      if (sendThread.state != STATE_DONE)
      {
        // Reached only if run() ended without setting DONE and without recording an Exception.
        throw new InterruptedIOException("Communication Not Finished");
      }

      // resultado da operacao
      return sendThread.response;
    }
    catch (InterruptedException ex)
    {
      // If the calling thread is interrupted while waiting, this becomes an unchecked
      // IllegalStateException carrying only the exception text.
      throw new IllegalStateException(ex.toString());
    }
    finally
    {
      // Without keepOpen the reference is dropped even when send throws, so a timed-out or failed
      // request does not block the next send. A timed-out thread is only interrupted, not
      // disconnected.
      if (keepOpen == false)
      {
        sendThread = null;
      }
    }
  }

  /**
   * Cancela envio do pedido HTTP fechando a conexao do thread
   */
  public final void cancel()
  {
    if (this.sendThread != null)
    {
      this.sendThread.disconnect();
      // Clearing the reference makes getState() report IDLE and allows a new send, even if the old
      // thread is still running.
      this.sendThread = null;
    }
  }

  /**
   * Return the actual state of connection processing. use constants STATE_*;
   * 
   * @return int current communication state.
   */
  public final int getState()
  {
    if (sendThread == null) return STATE_IDLE;
    return sendThread.state;
  }

  /**
   * Aplicacao de proxy.
   */
  private void applyProxy()
  {
    // Proxy settings are JVM-wide system properties, so they affect every connection in the
    // process. A request with no host or with port 0 removes a proxy that another request set.
    if (this.proxyHost == null || this.proxyHost.equals("")
        || this.proxyPort == 0)
    {
      clearProxy();
      return;
    }

    String proxyPortString = String.valueOf(this.proxyPort);

    System.setProperty("http.proxyHost", this.proxyHost);
    System.setProperty("http.proxyPort", proxyPortString);
    System.setProperty("http.proxySet", "true");

    System.setProperty("https.proxyHost", this.proxyHost);
    System.setProperty("https.proxyPort", proxyPortString);
    System.setProperty("https.proxySet", "true");
  }

  /**
   * Remocao de proxy.
   */
  private static void clearProxy()
  {
    Properties props = System.getProperties();

    props.remove("http.proxyHost");
    props.remove("http.proxyPort");
    props.remove("http.proxySet");

    props.remove("https.proxyHost");
    props.remove("https.proxyPort");
    props.remove("https.proxySet");
  }

  /**
   * @return String string informacao sobre o pedido
   */
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString());
    boolean first = true;

    for (Iterator i = params.iterator(); i.hasNext();)
    {
      Pair p = (Pair) i.next();
      if (first)
      {
        sb.append("?");
        first = false;
      }
      else
      {
        sb.append("&");
      }

      // Same joining as encodeParams, placed after "?" and appended to the base text, without
      // encoding.
      sb.append(p.first).append("=").append(p.second);
    }

    return sb.toString();
  }

  // -------- classes auxiliares --------

  /**
   * Thread de comunicacao.
   */
  protected class SendThread extends Thread implements Runnable
  {
    // resposta
    public HttpResponse response = null;
    // erro ou excepcao
    public Exception error = null;
    // conexao ja' estabelecida
    public HttpURLConnection connection = null;
    // HttpRequest
    public final HttpRequest request;
    // estado atual de comunicacao
    public int state;

    /**
     * Construtor.
     */
    public SendThread()
    {
      // Each SendThread serves a single send of the enclosing request. It starts in IDLE and moves
      // through CONNECTING and RECEIVING to DONE as sendRequest progresses.
      super();
      this.request = HttpRequest.this;
      this.state = STATE_IDLE;
    }

    @Override
    public void finalize() throws Throwable
    {
      // Closes a connection still held when the thread object is collected, for example one left
      // open by keepOpen.
      this.disconnect();
      super.finalize();
    }

    @Override
    public void run()
    {
      try
      {
        // The proxy is applied on every run, just before the connection opens, so this request's
        // settings replace earlier ones.
        applyProxy(request);

        switch (request.method)
        {
        case 1: // POST
          response = sendRequest(request.url);
          break;

        case 2: // GET
          response = sendGet(request.url);
          break;

        default:
          // nao executa nada: chamada pre-verificada.
          break;
        }

        // For a method other than 1 or 2 nothing is sent. The response stays null and the state
        // still becomes DONE, so send() returns null.
        setState(STATE_DONE);
      }
      catch (Exception ex)
      {
        // Any Exception ends the run here, with the state left wherever it stopped. send() turns
        // the stored error into an IOException.
        setError(ex);
      }

    }

    /**
     * @return resposta da chamada
     */
    public final HttpResponse getResponse()
    {
      return response;
    }

    /**
     * @return Excecao correspondente ao erro de chamada.
     */
    public final Exception getError()
    {
      return error;
    }

    /**
     * @return state
     */
    public final int getSendState()
    {
      return this.state;
    }

    /**
     * @param response
     */
    private void setResponse(HttpResponse response)
    {
      this.response = response;
    }

    /**
     * @param error
     */
    private void setError(Exception error)
    {
      this.error = error;
    }

    /**
     * @param state the state to set
     */
    public final void setState(int state)
    {
      this.state = state;
    }

    /**
     * @param url
     * @return
     * @throws IOException
     */
    public HttpURLConnection openConnection(URL url) throws IOException
    {
      return (HttpURLConnection) url.openConnection();
    }

    /**
     * Envia pedido a partir do HttpRequest.
     * 
     * @param url
     * @return HttpResponse
     * @throws Exception
     */
    public HttpResponse sendRequest(URL url)
        throws Exception
    {
      // The connection is kept in a field so that cancel() and disconnect() can close it from
      // another thread.
      connection = openConnection(url);

      try
      {
        addAuthHeader(request, connection);
        addProxyAuth(connection);

        // definir opcoes adequadas
        connection.setDoInput(true);
        // With output enabled and no method set explicitly, HttpURLConnection sends the request as
        // POST.
        connection.setDoOutput(true);

        // definir HostnameVerifier, se existir
        if (getHostnameVerifier(request) != null
            && (connection instanceof HttpsURLConnection))
        {
          ((HttpsURLConnection) connection).setHostnameVerifier(getHostnameVerifier(request));
        }

        // estado de ligacao
        setState(STATE_CONNECTING);

        // aplicar parametros de cabecalho
        Set names = request.headers.keySet();

        // Map headers are applied after the auth headers, so an "Authorization" or
        // "Proxy-Authorization" entry in the map replaces the Basic value. Keys and values must be
        // Strings; anything else throws ClassCastException, which is reported through error.
        for (Iterator iter = names.iterator(); iter.hasNext();)
        {
          // aplicar cabecalhos
          String hName = (String) iter.next();
          String hValue = (String) request.headers.get(hName);
          connection.setRequestProperty(hName, hValue);
        }
        
        // corpo do pedido em bytes
        if (null != request.body)
        {
          // The raw body is written before the encoded params.
          BufferedOutputStream os = new BufferedOutputStream(connection.getOutputStream());
          os.write(request.body);
          // flushed, not closed: writeBody writes the params to the same stream and closes it
          os.flush();
        }

        // montar e enviar parametros definidos em request.params
        request.writeBody(connection);

        // estado de recepcao de resposta
        setState(STATE_RECEIVING);

        // le toda a resposta
        if (request.keepOpen)
        {
          // utilizar dados do inputStream
          return new HttpResponse(connection.getResponseCode(), connection
              .getInputStream(), null, null);
        }
        else
        {
          String responseText = request.readResponse(connection);
          return new HttpResponse(connection.getResponseCode(), responseText,
              null, null);
        }
      }
      finally
      {
        // fechar a conexao
        if (request.keepOpen == false)
        {
          // With keepOpen the connection stays open because the returned response still reads from
          // its input stream. cancel() closes it. Without keepOpen the whole response has already
          // been read as text.
          disconnect();
        }
      }
    }

    /**
     * @param connection
     */
    private void addProxyAuth(HttpURLConnection connection)
    {
      // The header is added only when both proxy user name and password are non-empty. Its value
      // is "Basic " followed by the Base64 of "user:password".
      if (TextUtil.isEmpty(request.proxyUsername) || TextUtil.isEmpty(request.proxyPassword))
      {
        return;
      }

      String encoded = Base64.encode(request.proxyUsername + ":" + request.proxyPassword);
      connection.setRequestProperty("Proxy-Authorization", "Basic " + encoded);
    }

    /**
     * Envia pedido a partir do HttpRequest a partir de metodo GET.
     * 
     * @param url
     * @return HttpResponse
     * @throws IOException
     */
    private HttpResponse sendGet(URL url) throws IOException
    {
      // url com parametros (a ligacao usa o url original)
      String query = url + "?" + request.encodeParams();

      // iniciar chamada
      connection = openConnection(url);

      ByteArrayOutputStream bytesResponse = null;

      try
      {
        addAuthHeader(request, connection);
        addProxyAuth(connection);

        // definir opcoes adequadas
        connection.setDoInput(true);

        // definir HostnameVerifier, se existir
        if (getHostnameVerifier(request) != null
            && (connection instanceof HttpsURLConnection))
        {
          ((HttpsURLConnection) connection).setHostnameVerifier(getHostnameVerifier(request));
        }

        // le a resposta completa e guarda em variavel local
        bytesResponse = new ByteArrayOutputStream(BufferDefaults.BUFFER_SIZE);

        try
        {
          InputStream is = connection.getInputStream();

          try
          {
            byte[] buffer = new byte[BufferDefaults.BUFFER_SIZE];
            int l = 0;
            while ((l = is.read(buffer, 0, buffer.length)) != -1)
            {
              bytesResponse.write(buffer, 0, l);
            }
          }
          finally
          {
            is.close();
          }
        }
        finally
        {
          bytesResponse.close();
        }
      }
      finally
      {
        // fechar a conexao
        connection.disconnect();
      }

      String charset = getCharset(request, connection);
      return new HttpResponse(connection.getResponseCode(), ByteFormat.decode(
          bytesResponse.toByteArray(), charset), null, null);
    }

    /**
     * Fecha conexao de rede.
     */
    public final void disconnect()
    {
      // A second call does nothing because the reference is cleared after the first.
      if (this.connection != null)
      {
        this.connection.disconnect();
        this.connection = null;
      }
    }
  }

  /**
   * @param request
   */
  public static void applyProxy(HttpRequest request)
  {
    request.applyProxy();
  }

  /**
   * Adiciona Base64 do par username:password como header.
   * 
   * @param request
   * @param connection
   */
  public static void addAuthHeader(HttpRequest request,
      HttpURLConnection connection)
  {
    request.addAuthHeader(connection);
  }

  /**
   * Escrita do corpo da mensagem retirado parametros em (POST).
   * 
   * @param connection - conexao aberta.
   * @throws IOException
   */
  public void writeBody(URLConnection connection) throws IOException
  {
    // formatar e codificar parametros
    String data = encodeParams();
    OutputStream out = connection.getOutputStream();

    // grava parametros formatados
    try
    {
      out.write(TextUtil.toBytes(data));
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Le a resposta completa e devolve string.
   * 
   * @param connection
   * @return String response
   * @throws IOException
   */
  public final String readResponse(HttpURLConnection connection)
      throws IOException
  {
    // acumula a resposta em bytes
    ByteArrayOutputStream response = new ByteArrayOutputStream(BufferDefaults.BUFFER_SIZE);
    byte[] buffer = new byte[BufferDefaults.BUFFER_SIZE];
    InputStream is = connection.getInputStream();

    try
    {
      int l = 0;
      while ((l = is.read(buffer, 0, buffer.length)) != -1)
      {
        response.write(buffer, 0, l);
      }
    }
    finally
    {
      is.close();
    }

    // Decoded once, after the last read, so a character split between two reads stays whole, with
    // the charset named in Content-Type, or UTF-8 when none is given.
    return new String(response.toByteArray(), getCharset(connection));
  }

  /**
   * Formata parametros em string. Apenas para POST/GET.
   * 
   * @return String parametros formatados
   */
  public final String encodeParams()
  {
    // Pairs are joined as name=value with "&", each side URL-encoded in UTF-8: (a,1),(b,"x y")
    // gives "a=1&b=x+y". An empty list gives "".
    StringWriter params = new StringWriter();

    // concatenar parametros nome=valor
    for (Iterator i = this.params.iterator(); i.hasNext();)
    {
      Pair p = (Pair) i.next();

      // um unico &
      if (!params.toString().equals(""))
      {
        params.write("&");
      }

      params.write(URLEncoder.encode(String.valueOf(p.first), StandardCharsets.UTF_8) + "="
          + URLEncoder.encode(String.valueOf(p.second), StandardCharsets.UTF_8));
    }

    return params.toString();
  }

  /**
   * Adiciona o cabecalho HTTP Basic Auth na conexao, caso existam
   * credenciais.
   * 
   * @param connection conexao aberta
   */
  private void addAuthHeader(HttpURLConnection connection)
  {
    // Both credentials are required. If either is null or empty, no Authorization header is sent
    // at all.
    if (TextUtil.isEmpty(this.username) || TextUtil.isEmpty(this.password))
    {
      return;
    }

    String encoded = Base64.encode(this.username + ":" + this.password);
    connection.setRequestProperty("Authorization", "Basic " + encoded);
  }

  /**
   * Extracao do charset de content-type.
   * 
   * @param connection
   * @return charset
   */
  private static String getCharset(HttpURLConnection connection)
  {
    // obter charset declarado em contentType
    String contentType = connection.getContentType();
    int charsetIndex;
    // Used when the response has no Content-Type, or when its Content-Type names no charset.
    String charset = "UTF-8";

    if (contentType != null && (charsetIndex = contentType.indexOf("charset")) >= 0)
    {
      // The cut starts just past "charset=". For "text/html; charset=ISO-8859-1" the index is 11,
      // and the text taken from 19 is "ISO-8859-1". The name ends at the next ';', and quotes
      // around it are dropped.
      charset = contentType.substring(charsetIndex + "charset=".length()).split(";")[0].trim()
          .replace("\"", "");
    }

    return charset;
  }

  /**
   * @param httpRequest
   * @return
   */
  public static HostnameVerifier getHostnameVerifier(HttpRequest httpRequest)
  {
    return httpRequest.hostnameVerifier;
  }

  /**
   * @param request
   * @param httpConnection
   * @return
   */
  public static String getCharset(HttpRequest request,
      HttpURLConnection httpConnection)
  {
    return HttpRequest.getCharset(httpConnection);
  }

}
