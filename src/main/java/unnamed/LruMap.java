/*
 * A HashMap capped at maxSize entries (100 by default) that evicts the least recently used key.
 * The list in order holds the keys from oldest use to newest use. put and get move a key to the
 * end of that list, and each overridden method locks on the list so that the map and the list
 * change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LruMap extends HashMap
{

    private static final int DEFAULT_MAX_SIZE = 100;
    private int maxSize = DEFAULT_MAX_SIZE;
    private List order;

    public LruMap()
    {
        // HashMap rounds the capacity of 101 up to a power of two, and with load factor 1.0 the
        // resize threshold stays at or above 101 entries, so the extra entry that triggers
        // eviction does not cause a resize first.
        super(DEFAULT_MAX_SIZE + 1, 1.0F);
        order = new ArrayList(maxSize + 1);
    }

    private LruMap(int maxSize)
    {
        super(maxSize + 1, 1.0F);
        this.maxSize = maxSize;
        order = new ArrayList(maxSize + 1);
    }

    @Override
    public final void clear()
    {
        synchronized(order)
        {
            super.clear();
            order.clear();
        }
    }

    @Override
    public final Object put(Object key, Object value)
    {
        synchronized(order)
        {
            if(containsKey(key))
                order.remove(key);
            super.put(key, value);
            // Example with maxSize 2: put a, put b, get a, put c leaves order [b, a, c] at size 3,
            // so b is evicted and its value is returned; put otherwise returns null, even when it
            // replaces a key.
            order.add(key);
            // Evict the least recently used key once the limit is exceeded
            if(size() > maxSize)
                return remove(order.get(0));
            else
                return null;
        }
    }

    @Override
    public final Object get(Object key)
    {
        synchronized(order)
        {
            Object value = super.get(key);
            // A key that maps to null is treated as absent and is not moved in order.
            if(value == null)
                return null;
            order.remove(key);
            order.add(key);
            return value;
        }
    }

    @Override
    public final Object remove(Object key)
    {
        synchronized(order)
        {
            if(!containsKey(key))
            {
                return null;
            } else
            {
                order.remove(key);
                return super.remove(key);
            }
        }
    }
}
