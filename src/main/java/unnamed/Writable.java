package unnamed;

/**
 * Interface Mapeável: define o valor de um placeholder, para cada tipo de valor.
 */
public interface Writable
{
    Writable put(String key, boolean value);

    Writable put(String key, byte value);

    Writable put(String key, char value);

    Writable put(String key, double value);

    Writable put(String key, float value);

    Writable put(String key, int value);

    Writable put(String key, long value);

    Writable put(String key, short value);

    Writable put(String key, Object value);

    Writable put(String key, String value);
}
