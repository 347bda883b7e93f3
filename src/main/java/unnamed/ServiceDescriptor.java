/*
 * Read-only description of a service: name, description, entries and enabled flag.
 */
package unnamed;

import java.util.List;

public interface ServiceDescriptor {
  public String getName();

  public String getDescription();

  public List getEntries();

  public boolean isEnabled();
}
