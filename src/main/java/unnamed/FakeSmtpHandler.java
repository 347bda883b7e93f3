package unnamed;

/**
 * The fake SMTP handler class; every command gets a fixed reply.
 */
public final class FakeSmtpHandler implements RemoteProtocol {

  @Override
  public final String getVersion() {
    return "FakeSMTPServer";
  }

  /**
   * The listener is discarded, so nothing is ever logged.
   */
  @Override
  public final void setListener(final AppLogger logger2) {

  }

  /**
   * A null request gives "250 welcome"; "x" gives "250 welcome x".
   */
  @Override
  public final String encode(final String request) throws CodecException {
    if (request == null)
      return "250 welcome";
    return "250 welcome " + request;
  }

  @Override
  public final String decode(final String response) throws CodecException {
    return "250 ready to receive mail from " + response;
  }

  @Override
  public final String sign(final String request) throws CodecException {
    return "250 ready to receive mail to " + request;
  }

  /**
   * Sending does nothing, and readResponse always returns the closing reply whatever was sent.
   */
  @Override
  public final void sendCommand(final String request) throws CodecException {

  }

  @Override
  public final String readResponse() throws CodecException {
    return "221 good bye";
  }

  @Override
  public final void connect() throws CodecException {

  }

  @Override
  public final void disconnect() throws CodecException {

  }
}
