package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Map que guarda as chaves pela ordem de insercao e da acesso por posicao (keyAt, valueAt).
 */
public class HeaderMap extends LinkedHashMap
{
    public HeaderMap()
    {
        super();
    }

    public HeaderMap(int initialCapacity)
    {
        super(initialCapacity);
    }

    /**
     * Chave na posicao indicada (ordem de insercao).
     */
    public Object keyAt(int index)
    {
        Iterator i = keySet().iterator();
        for (int n = 0; n < index; n++)
            i.next();
        return i.next();
    }

    /**
     * Valor na posicao indicada (ordem de insercao).
     */
    public Object valueAt(int index)
    {
        return get(keyAt(index));
    }
}
