/*
 * Declares a command session whose steps connect, helo, mailFrom, rcptTo, data, quit and
 * disconnect may each throw CodecException; setListener attaches an AppLogger and getVersion
 * reports a version.
 */
package unnamed;

public interface RemoteProtocol {
  String getVersion();


  void setListener(AppLogger listener);


  String helo(String domain) throws CodecException;

  String mailFrom(String sender) throws CodecException;


  String rcptTo(String recipient) throws CodecException;

  void connect() throws CodecException;

  void data(String message) throws CodecException;

  void disconnect() throws CodecException;


  String quit() throws CodecException;
}
