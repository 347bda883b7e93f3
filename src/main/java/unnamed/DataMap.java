package unnamed;

import java.util.HashMap;

/**
 * Dados guardados num mapa de nomes para valores. Os leitores estaticos leem as entradas "index" e
 * "score" de um mapa destes.
 */
public class DataMap
{
    public HashMap values;

    public DataMap(HashMap values)
    {
        this.values = values;
    }

    public HashMap toMap()
    {
        return new HashMap(values);
    }

    /**
     * A entrada "index", ou -1 se nao existir.
     */
    public static int indexOf(HashMap map)
    {
        return readInt(map, "index", -1);
    }

    /**
     * A entrada "score", ou 0 se nao existir.
     */
    public static int getScore(HashMap map)
    {
        return readInt(map, "score", 0);
    }

    private static int readInt(HashMap map, String key, int defaultValue)
    {
        Object value = map == null ? null : map.get(key);
        if (value == null)
            return defaultValue;
        if (value instanceof Number)
            return ((Number) value).intValue();
        return Integer.parseInt(value.toString().trim());
    }
}
