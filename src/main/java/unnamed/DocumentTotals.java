package unnamed;

/**
 * Totals are kept as preformatted strings and written verbatim. Each starts empty rather than
 * null.
 */
public class DocumentTotals {

	public String taxPayable = "";
	public String netTotal = "";
	public String grossTotal = "";
	
	public final String getTaxPayable() {
		return taxPayable;
	}
	
	public final void setTaxPayable(String t) {
		taxPayable = t;
	}
	
	public final String getNetTotal() {
		return netTotal;
	}
	
	public final void setNetTotal(String n) {
		netTotal = n;
	}
	
	public final String getGrossTotal() {
		return grossTotal;
	}
	
	public final void setGrossTotal(String g) {
		grossTotal = g;
	}
}
