/*
 * Parses a randomly generated six-character string as an int, and looks up the decimal text of an
 * int in a shared StringCache while holding that cache's lock.
 */
package unnamed;

public final class RandomIds
{

    public static final StringCache cache = new TripleDesCipher();
    public static final int CODE_LENGTH = 6;

    private static int randomCode()
    {
        return parseGenerated(CODE_LENGTH);
    }

    private static int parseGenerated(int i)
    {
        String s = RandomStrings.generate(i);
        // parseInt throws NumberFormatException unless the generated text is a decimal number that
        // fits in an int.
        return Integer.parseInt(s);
    }

    private static String cachedString(int i)
    {
        String s = Integer.toString(i);
        synchronized(cache)
        {
            return cache.get(s, s);
        }
    }

}
