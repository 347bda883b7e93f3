package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * HashMap capped at maxSize entries that evicts the least recently used key. order holds keys
 * oldest first, and every overridden operation locks on it.
 */
public final class LruMap extends HashMap
{

    private static final int DEFAULT_MAX_SIZE = 100;
    private int maxSize = DEFAULT_MAX_SIZE;
    private List order;

    public LruMap()
    {
        // Capacity is maxSize + 1 at load factor 1.0, leaving room for the single extra entry held
        // just before eviction.
        super(DEFAULT_MAX_SIZE + 1, 1.0F);
        order = new ArrayList(maxSize + 1);
    }

    private LruMap(int i)
    {
        super(i + 1, 1.0F);
        maxSize = i;
        order = new ArrayList(i + 1);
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

    /**
     * Unlike HashMap.put, this returns the evicted value or null, never the replaced value.
     */
    @Override
    public final Object put(Object obj, Object obj1)
    {
        synchronized(order)
        {
            // Re-putting a key moves it to the most recent end.
            if(containsKey(obj))
                order.remove(obj);
            super.put(obj, obj1);
            order.add(obj);
            // Evict the least recently used key once the limit is exceeded
            if(size() > maxSize)
                return remove(order.get(0));
            else
                return null;
        }
    }

    @Override
    public final Object get(Object obj)
    {
        synchronized(order)
        {
            Object obj1 = super.get(obj);
            // A null value counts as a miss and does not refresh the key's position.
            if(obj1 == null)
                return null;
            order.remove(obj);
            order.add(obj);
            return obj1;
        }
    }

    @Override
    public final Object remove(Object obj)
    {
        synchronized(order)
        {
            // An absent key returns null and leaves order untouched.
            if(!containsKey(obj))
            {
                return null;
            } else
            {
                order.remove(obj);
                return super.remove(obj);
            }
        }
    }
}
