package unnamed;

public final class Mod11CheckDigit extends CheckDigitAlgorithm
{
    public static final int DEFAULT_BASE_WEIGHT = 1;
    public static final int DEFAULT_ALT_WEIGHT  = 2;
    public static final int DEFAULT_CYCLE = 8;
    public static final int DEFAULT_MODULUS = 11;
    public static final int DEFAULT_REMAINDER = 0;
    public static final int DEFAULT_MULTIPLIER = -1;

    /**
     * With the defaults, weights run from 2 to 9 starting at the rightmost digit, then repeat.
     */
    public int weightBase = DEFAULT_ALT_WEIGHT;
    public int weightCycle = DEFAULT_CYCLE;
    public int multiplier = DEFAULT_MULTIPLIER;
    public int modulus = DEFAULT_MODULUS;
    public int remainderResult = DEFAULT_REMAINDER;

    public Mod11CheckDigit(int i)
    {
        super(1, i);
    }

    private Mod11CheckDigit(int i, int weightBase, int modulus, int multiplier, int remainderResult)
    {
        super(1, i);
        this.weightBase = weightBase;
        this.modulus = modulus;
        this.multiplier = multiplier;
        this.remainderResult = remainderResult;
    }

    // Weighted sum of the digits from right to left, weights cycling every weightCycle positions
    @Override
    public final int computeCheckDigit(String s)
    {
        int i = 0;
        int j = s.length();
        for(int k = 0; k < j; k++)
        {
            // Characters are read as ASCII digits. Any other character yields a value outside 0–9
            // without an error.
            int l = (int)s.charAt((j - k) - 1) - 48;
            i += l * (weightBase + k % weightCycle);
        }

        // The sum is always reduced modulo 11, whatever modulus holds. For example, "123" gives
        // 3×2+2×3+1×4=16, 16%11=5 and 11-5=6. A result of 10 or 11 becomes remainderResult.
        i = modulus + multiplier * (i % 11);
        if(i == 10 || i == 11)
            i = remainderResult;
        return i;
    }
}
