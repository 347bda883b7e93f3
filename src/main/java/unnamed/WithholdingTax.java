package unnamed;

import java.io.Serializable;

/**
 * One WithholdingTax of an invoice in the summary file: its optional type and its amount.
 */
public final class WithholdingTax implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;

    public String amount;
}
