/*
 * Contract for a source that exposes settings and names, then opens and yields a DataStream.
 */
package unnamed;

public interface ConfiguredSource {
  public Configuration getSettings();

  public String[] getNames();

  public void open() throws Exception;

  public DataStream getStream() throws Exception;
}
