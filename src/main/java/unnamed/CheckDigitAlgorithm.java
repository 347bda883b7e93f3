package unnamed;

/**
 * Base dos algoritmos de digito de controlo.
 */
public abstract class CheckDigitAlgorithm
{
    /**
     * Numero de digitos de controlo.
     */
    private final int checkDigits;

    /**
     * Numero de digitos do valor.
     */
    private final int length;

    protected CheckDigitAlgorithm(int checkDigits, int length)
    {
        this.checkDigits = checkDigits;
        this.length = length;
    }

    /**
     * Calcula o digito de controlo dos digitos indicados.
     */
    public abstract int computeCheckDigit(String digits);
}
