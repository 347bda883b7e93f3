package unnamed;

/**
 * Totals kept as strings and written to XML unchanged. No arithmetic is applied here, and each
 * total starts null.
 */
public class DocumentTotals
{
    public String netTotal;
    public String taxPayable;
    public String grossTotal;

    public final String getTaxPayable() {
        return taxPayable;
    }

    public final void setTaxPayable(final String taxPayable) {
        this.taxPayable = taxPayable;
    }

    public final String getNetTotal() {
        return netTotal;
    }

    public final void setNetTotal(final String netTotal) {
        this.netTotal = netTotal;
    }

    public final String getGrossTotal() {
        return grossTotal;
    }

    public final void setGrossTotal(final String grossTotal) {
        this.grossTotal = grossTotal;
    }
    
}
