package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A map that can associate a list of values with a single key.
 */
public interface MultiValueMap extends Map {
    /**
     * Associates a list of values with the key.
     *
     * @param key the key word.
     * @param value the list of values to associate with the key.
     */
    Object putList(Object key, List value);

    /**
     * Returns the list of values associated with the key.
     *
     * @param key the key word.
     *
     * @return the list of values associated with the key.
     */
    List getList(Object key);

}
