package unnamed;

/**
 * Identificador numérico (texto só de dígitos) com dígito de controlo opcional no fim.
 */
public abstract class NumericText {

    private final String value;
    private String checkDigit = "";

    protected NumericText(String value) {
        this.value = value;
    }

    /**
     * Define o dígito (ou dígitos) de controlo, escrito a seguir ao valor.
     */
    protected void setCheckDigit(long checkDigit) {
        this.checkDigit = String.valueOf(checkDigit);
    }

    /**
     * @return o valor seguido do dígito de controlo
     */
    public String getDigits() {
        return value + checkDigit;
    }
}
