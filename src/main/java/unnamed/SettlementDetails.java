package unnamed;

import java.io.Serializable;

/**
 * The Tax of a receipt LineSummary in the summary file. toString gives its XML without a final
 * line break: the TaxPercentage when one is set, otherwise the TotalTaxAmount (amount).
 */
public final class SettlementDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    public String taxType = "";

    public String taxCountryRegion = "";

    public String taxCode = "";

    public String taxPercentage = "";

    /** The TotalTaxAmount, with two decimals. */
    public String amount = "";

    public void setAmount(final String amount) {
        this.amount = Amounts.round(amount);
    }

    /** Covers everything but the amount, so lines that differ only in amount are grouped. */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (taxType == null ? 0 : taxType.hashCode());
        result = prime * result + (taxCountryRegion == null ? 0 : taxCountryRegion.hashCode());
        result = prime * result + (taxCode == null ? 0 : taxCode.hashCode());
        result = prime * result + (taxPercentage == null ? 0 : taxPercentage.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("<Tax>").append(XmlFormat.NEW_LINE);
        sb.append("<TaxType>").append(taxType).append("</TaxType>").append(XmlFormat.NEW_LINE);
        sb.append("<TaxCountryRegion>").append(taxCountryRegion).append("</TaxCountryRegion>").append(XmlFormat.NEW_LINE);
        sb.append("<TaxCode>").append(taxCode).append("</TaxCode>").append(XmlFormat.NEW_LINE);
        if (!NameUtils.isBlank(taxPercentage)) {
            sb.append("<TaxPercentage>").append(taxPercentage).append("</TaxPercentage>").append(XmlFormat.NEW_LINE);
        } else {
            sb.append("<TotalTaxAmount>").append(amount).append("</TotalTaxAmount>").append(XmlFormat.NEW_LINE);
        }
        sb.append("</Tax>");
        return sb.toString();
    }
}
