/*
 * Mutable holder for three document amounts (tax payable, net total and gross total) kept as
 * strings. Each starts as an empty string, so unset amounts read as empty rather than null.
 */
package unnamed;

public class DocumentTotals {

	public String taxPayable = "";
	public String netTotal = "";
	public String grossTotal = "";
	
	public final String getTaxPayable() {
		return taxPayable;
	}
	
	public final void setTaxPayable(String taxPayable) {
		this.taxPayable = taxPayable;
	}
	
	public final String getNetTotal() {
		return netTotal;
	}
	
	public final void setNetTotal(String netTotal) {
		this.netTotal = netTotal;
	}
	
	public final String getGrossTotal() {
		return grossTotal;
	}
	
	public final void setGrossTotal(String grossTotal) {
		this.grossTotal = grossTotal;
	}
}
