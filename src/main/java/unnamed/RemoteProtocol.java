package unnamed;

/**
 * Every operation except getVersion and setListener may throw CodecException.
 */
public interface RemoteProtocol {
  String getVersion();


  void setListener(AppLogger listener);


  String encode(String key) throws CodecException;

  String decode(String code) throws CodecException;


  String sign(String signature) throws CodecException;

  void connect() throws CodecException;

  void sendCommand(String data) throws CodecException;

  void disconnect() throws CodecException;


  String readResponse() throws CodecException;
}
