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
  public final void setListener(final AppLogger listener) {

  }

  /**
   * A null domain gives "250 welcome"; "x" gives "250 welcome x".
   */
  @Override
  public final String helo(final String domain) throws CodecException {
    if (domain == null)
      return "250 welcome";
    return "250 welcome " + domain;
  }

  @Override
  public final String mailFrom(final String sender) throws CodecException {
    return "250 ready to receive mail from " + sender;
  }

  @Override
  public final String rcptTo(final String recipient) throws CodecException {
    return "250 ready to receive mail to " + recipient;
  }

  /**
   * Sending does nothing, and quit always returns the closing reply whatever was sent.
   */
  @Override
  public final void data(final String message) throws CodecException {

  }

  @Override
  public final String quit() throws CodecException {
    return "221 good bye";
  }

  @Override
  public final void connect() throws CodecException {

  }

  @Override
  public final void disconnect() throws CodecException {

  }
}
