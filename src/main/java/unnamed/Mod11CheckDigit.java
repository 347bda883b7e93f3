/*
 * Computes a modulus 11 check digit over a string of decimal digits, weighting them from the
 * rightmost digit with cycling weights.
 */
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
     * weightBase starts at DEFAULT_ALT_WEIGHT, 2, so the default weights run 2 to 9 from the right
     * and repeat after eight digits.
     */
    public int weightBase = DEFAULT_ALT_WEIGHT;
    public int weightCycle = DEFAULT_CYCLE;
    public int multiplier = DEFAULT_MULTIPLIER;
    public int modulus = DEFAULT_MODULUS;
    public int remainderResult = DEFAULT_REMAINDER;

    public Mod11CheckDigit(int length)
    {
        super(1, length);
    }

    private Mod11CheckDigit(int length, int weightBase, int modulus, int multiplier, int remainderResult)
    {
        super(1, length);
        this.weightBase = weightBase;
        this.modulus = modulus;
        this.multiplier = multiplier;
        this.remainderResult = remainderResult;
    }

    // Weighted sum of the digits from right to left, weights cycling every weightCycle positions
    @Override
    public final int computeCheckDigit(String digits)
    {
        int result = 0;
        int length = digits.length();
        for(int k = 0; k < length; k++)
        {
            // Subtracting 48, the code of '0', turns a digit character into its value; other
            // characters are not rejected.
            int digit = digits.charAt((length - k) - 1) - 48;
            result += digit * (weightBase + k % weightCycle);
        }

        // The remainder is taken by DEFAULT_MODULUS. With defaults this is 11 minus the sum modulo
        // 11: "123" gives 3·2 + 2·3 + 1·4 = 16, and 16 % 11 = 5, so the result is 6. Results 10
        // and 11 become remainderResult.
        result = modulus + multiplier * (result % DEFAULT_MODULUS);
        if(result == 10 || result == 11)
            result = remainderResult;
        return result;
    }
}
