/*
 * Holds one invoice line as strings and renders it as an XML fragment in the fixed element order
 * of toXml. A line has one of two amount modes, foreign amount present or not, and one of two tax
 * modes, tax amount or percentage. updateTotals converts the foreign and tax amounts with the
 * exchange rate. merge adds another line's amounts into this one when both lines have the same
 * modes, and hashKey gives mergeable lines the same key. The inner TaxInfo keeps the tax fields
 * and reads the enclosing line's tax amount and exchange rate.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Auxiliary class to hold information about invoice lines.
 */
public final class InvoiceLine implements Serializable {

	private static final long serialVersionUID = -5996135389666571224L;

	/**
	 * Inner, non-static class, so it can hand InvoiceLine.this to isTaxAmountSet and
	 * getExchangeRateOf.
	 */
	private class TaxInfo implements Serializable {
		// <TaxType>
		public String taxType = "";
		// <TaxCountryRegion>
		public String taxCountryRegion = "";
		// <TaxCode>
		public String taxCode = "";
		// <TaxPercentage>
		public String taxPercentage = "";
		// <TotalTaxAmount>
		public String taxTotalAmount = "";

		/**
		 * Ignores the call when the enclosing line has no tax amount; otherwise it stores
		 * taxAmount times the line's exchange rate, rounded by setTaxTotalAmount.
		 */
		public final void setConvertedAmount(String taxAmount) {
			if ( isTaxAmountSet(InvoiceLine.this) ) {
				this.setTaxTotalAmount( Arithmetic.multiply(taxAmount, getExchangeRateOf(InvoiceLine.this)) );
			}
		}

		/**
		 * Empty and null both count as no percentage, and then appendTax writes TotalTaxAmount
		 * instead.
		 */
		public final boolean hasPercentage() {
			return ((taxPercentage != null) && (!taxPercentage.isEmpty()));
		}

		// <TaxType>
		public final String getTaxType() { return taxType; }
		public final void setTaxType(String type) { taxType = type; }

		// <TaxCountryRegion>
		public final String getTaxCountryRegion() { return taxCountryRegion; }
		public final void setTaxCountryRegion(String country) { taxCountryRegion = country; }

		// <TaxCode>
		public final String getTaxCode() { return taxCode; }
		public final void setTaxCode(String code) { taxCode = code; }

		// <TaxPercentage>
		public final String getTaxPercentage() { return taxPercentage; }
		public final void setTaxPercentage(String percentage) { taxPercentage = Amounts.round(percentage); }

		// <TotalTaxAmount>
		public final String getTaxTotalAmount() { return taxTotalAmount; }
		public final void setTaxTotalAmount(String amount) { this.taxTotalAmount = Amounts.round(amount); }


		@Override
		public final int hashCode() {
			// Leaves out the tax total amount, so lines that differ only in that amount hash alike
			// and can be grouped; an empty percentage contributes 0, like a null one.
			final int prime = 31;

			int result = 1;
			result = prime * result + ((taxType == null) ? 0 : taxType.hashCode());
			result = prime * result + ((taxCountryRegion == null) ? 0 : taxCountryRegion.hashCode());
			result = prime * result + ((taxCode == null) ? 0 : taxCode.hashCode());
			result = prime * result + ( hasPercentage() ? taxPercentage.hashCode() : 0 );
			
			return result;
		}
	}

	// <OrderReferences>
	public List orderReferences = new ArrayList();

	// <TaxPointDate>
	public String taxPointDate = "";

	// <Reference> (Multiple)
	private List references = new ArrayList();
	
	// <DebitCreditIndicator>
	public String debitCreditIndicator = "";

	// <TotalTaxBase>
	private String taxBase = "";
	// <Amount>
	private String amount = "";
	
	// <Tax>
	private TaxInfo taxInfo = new TaxInfo();	

	// <TaxExemptionCode>
	public String taxExemptionCode = "";
	
	/**
	 * Used as the divisor for foreignAmount and as the multiplier for taxAmount in updateTotals.
	 */
	public String exchangeRate;
	
	private String settlementReason;
	private String settlementComment;
	/**
	 * foreignAmount and taxAmount are kept unrounded as given; whether each is blank selects the
	 * amount and tax modes.
	 */
	public String foreignAmount;
	public String taxAmount;
	
	
	public InvoiceLine() {
		this.taxPointDate = "";
		this.debitCreditIndicator = "";
		this.taxBase = "";
		this.amount = "";
		this.taxExemptionCode = "";
	}
	/**
	 * An equal key marks lines that can be grouped: equal date, debit/credit indicator, tax type,
	 * region, code, percentage and exemption code, the same named order references and references,
	 * and the same presence of foreign and tax amounts. Amount values are left out so that merge
	 * can sum them. Equal keys do not prove equal lines, since hashes can collide.
	 */
	public final Integer hashKey() {
		int result = 1;
		int prime = 31;
		result = prime * result + ((taxPointDate == null) ? 0 : taxPointDate.hashCode());
		result = prime * result + ((debitCreditIndicator == null) ? 0 : debitCreditIndicator.hashCode());
		result = prime * result + ((taxInfo == null) ? 0 : taxInfo.hashCode());
		result = prime * result + ((taxExemptionCode == null) ? 0 : taxExemptionCode.hashCode());
				
		// Both list hashes are plain sums, so the order of entries in the lists does not change
		// the key.
		result = prime * result + orderReferencesHash();
		result = prime * result + referencesHash();
		// Added as a separate term that differs for each of the four presence combinations; with
		// Boolean hashes 1231 and 1237, both present gives 40353 and both absent gives 40545.
		result = result + taxHash();
		
		return new Integer(result);
	}

	private int referencesHash() {
		int result = 0;
		String temp;

		for (Iterator i=references.iterator(); i.hasNext(); ) {
			temp = (String) i.next();
			result += temp != null ? temp.hashCode() : 0;
		}

		return result;
	}
	
	private int orderReferencesHash() {
		int result = 0;
		PersonName temp;
		
		for (Iterator i=orderReferences.iterator(); i.hasNext(); ) {
			temp = (PersonName) i.next();
			// Order references without a name are skipped, matching appendOrderReferences, which
			// writes nothing for them.
			if ( temp.hasName() ) {
				result += temp != null ? temp.hashCode() : 0;
			}
		}
			
		return result;
	}

	private int taxHash() {
		int result = 1;
		int prime = 31;

		result = prime * result + hasForeignAmount().hashCode();
		result = prime * result + hasTaxAmount().hashCode();

		return result;
	}

	/**
	 * Returns this for chaining; a mode mismatch never merges silently, because checkMergeable
	 * throws instead of returning false.
	 */
	public final InvoiceLine merge(InvoiceLine that) throws XmlParseException {
		if ( this.checkMergeable(that) ) {
			this.mergeAmounts(that);
		}
	
		return this;
	}

	/**
	 * In foreign mode the converted tax bases are summed, otherwise the plain amounts; e.g.
	 * "10.50" and "2.25" become "12.75" before rounding. Both sides are parsed by BigDecimal, so
	 * an empty or non-numeric value throws NumberFormatException.
	 */
	private void mergeAmounts(InvoiceLine that) {
		if ( this.hasForeignAmount() ) {
			this.addTaxBase(that);
		} else {
			this.addAmount(that);
		}
	
		// Only the tax amount mode sums totals; in percentage mode nothing is added.
		if ( this.hasTaxAmount() ) {
			this.addTaxAmount(that);
		}
	}

	/**
	 * The lines must agree on foreign-amount presence, and either both have tax amounts or both
	 * have percentages.
	 */
	private Boolean checkMergeable(InvoiceLine that) throws XmlParseException {
		if ( (this.sameTaxBaseMode(that)) && (this.hasSameTaxChoice(that)) ) {
			return true;
		}
		
		throw new XmlParseException("Trying to merge invoice lines with different choices, grouping failed!");
	}
	
	private boolean hasSameTaxChoice(InvoiceLine that) {
		if ( (this.hasTaxAmount() && that.hasTaxAmount()) || (this.taxInfo.hasPercentage() && that.taxInfo.hasPercentage()) ) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean sameTaxBaseMode(InvoiceLine that) {
		if ( this.hasForeignAmount().equals(that.hasForeignAmount()) ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * In foreign mode taxBase gets its value only here or in merge, so this must run before merge
	 * or toXml. It sets taxBase to foreignAmount divided by exchangeRate and the tax total to
	 * taxAmount multiplied by exchangeRate.
	 */
	public final void updateTotals() {
		if (this.hasForeignAmount()) {
			this.setTaxBase( Arithmetic.divide(this.foreignAmount, this.exchangeRate) );
		} 
	
		if (this.hasTaxAmount()) {
			this.taxInfo.setConvertedAmount(this.taxAmount);
		}
	}

	private void addAmount(InvoiceLine that) {
		String thisAmount = new BigDecimal(this.amount).add(new BigDecimal(that.amount)).toString();

		this.setAmount(thisAmount);
	}

	private void addTaxBase(InvoiceLine that) {
		String thisTaxBase = new BigDecimal(this.taxBase).add(new BigDecimal(that.taxBase)).toString();

		this.setTaxBase(thisTaxBase);
	}
	
	private void addTaxAmount(InvoiceLine that) {
		// Reads totals set by updateTotals or by an earlier merge; an empty total fails to parse.
		BigDecimal amountA = new BigDecimal(this.getTaxTotalAmount());
		BigDecimal amountB = new BigDecimal(that.getTaxTotalAmount());
		
		this.taxInfo.setTaxTotalAmount( amountA.add(amountB).toString() );
	}
	
	/**
	 * Writes order references, TaxPointDate, references, DebitCreditIndicator, then TotalTaxBase
	 * in foreign mode or Amount otherwise, then Tax, and TaxExemptionCode only when it is not
	 * blank. Each element is followed by XmlFormat.NEW_LINE, and values are appended as stored.
	 */
	public final StringBuilder toXml() {
		StringBuilder result = new StringBuilder();

		this.appendOrderReferences(result);
		result.append("<TaxPointDate>");
		result.append(this.taxPointDate);
		result.append("</TaxPointDate>");
		result.append(XmlFormat.NEW_LINE);
		this.appendReferences(result);
		result.append("<DebitCreditIndicator>");
		result.append(this.debitCreditIndicator);
		result.append("</DebitCreditIndicator>");
		result.append(XmlFormat.NEW_LINE);
		if (this.hasForeignAmount()) {
			result.append("<TotalTaxBase>");
			result.append(this.taxBase);
			result.append("</TotalTaxBase>");
			result.append(XmlFormat.NEW_LINE);
		} else {
			result.append("<Amount>");
			result.append(this.amount);
			result.append("</Amount>");
			result.append(XmlFormat.NEW_LINE);
		}

		this.appendTax(result);
		
		if ( this.hasTaxExemption() ) {
			result.append("<TaxExemptionCode>");
			result.append(this.taxExemptionCode);
			result.append("</TaxExemptionCode>");
			result.append(XmlFormat.NEW_LINE);
		}
		
		return result;
	}

	private void appendTax(StringBuilder buffer) {
		buffer.append("<Tax>");
		buffer.append(XmlFormat.NEW_LINE);
		buffer.append("<TaxType>");
		buffer.append( this.getTaxType() );
		buffer.append("</TaxType>");
		buffer.append(XmlFormat.NEW_LINE);
		buffer.append("<TaxCountryRegion>");
		buffer.append( this.getTaxCountryRegion() );
		buffer.append("</TaxCountryRegion>");
		buffer.append(XmlFormat.NEW_LINE);
		buffer.append("<TaxCode>");
		buffer.append( this.getTaxCode() );
		buffer.append("</TaxCode>");
		buffer.append(XmlFormat.NEW_LINE);
		// The percentage is written when present; otherwise TotalTaxAmount is written even if it
		// is still empty.
		if ( this.taxInfo.hasPercentage() ) {
			buffer.append("<TaxPercentage>");
			buffer.append( this.getTaxPercentage() );
			buffer.append("</TaxPercentage>");
			buffer.append(XmlFormat.NEW_LINE);
		} else {
			buffer.append("<TotalTaxAmount>");
			buffer.append( this.getTaxTotalAmount() );
			buffer.append("</TotalTaxAmount>");
			buffer.append(XmlFormat.NEW_LINE);
		}
		buffer.append("</Tax>");
		buffer.append(XmlFormat.NEW_LINE);
	}

	private void appendReferences(StringBuilder buffer) {
		for (Iterator i=references.iterator(); i.hasNext(); ) {
			String temp = (String) i.next();
			buffer.append("<Reference>");
			buffer.append(temp);
			buffer.append("</Reference>");
			buffer.append(XmlFormat.NEW_LINE);
		}
	}
	
	private void appendOrderReferences(StringBuilder buffer) {
		PersonName temp;
		
		for (Iterator i=orderReferences.iterator(); i.hasNext(); ) {
			temp = (PersonName) i.next();
			if ( temp.hasName() ) {
				buffer.append("<OrderReferences>");
				buffer.append(XmlFormat.NEW_LINE);
				// The PersonName's firstName fills OriginatingON and its lastName fills OrderDate,
				// each only when present.
				if ( temp.hasFirstName() ) {
					buffer.append("<OriginatingON>");
					buffer.append(temp.firstName);
					buffer.append("</OriginatingON>");
					buffer.append(XmlFormat.NEW_LINE);				
				}
				if ( temp.hasLastName() ) {
					buffer.append("<OrderDate>");
					buffer.append(temp.lastName);
					buffer.append("</OrderDate>");
					buffer.append(XmlFormat.NEW_LINE);
				}
				buffer.append("</OrderReferences>");
				buffer.append(XmlFormat.NEW_LINE);
			}
		}
	}
	
	public final void addReference(String ref) {
		this.references.add(ref);
	}
	
	/**
	 * NameUtils.isBlank here decides the amount mode used by merge, toXml, hashKey and
	 * updateTotals.
	 */
	private Boolean hasForeignAmount() {
		return (!NameUtils.isBlank(this.foreignAmount));
	}
	
	private Boolean hasTaxAmount() {
		return (!NameUtils.isBlank(this.taxAmount));
	}

	private boolean hasTaxExemption() {
		if (!NameUtils.isBlank(this.taxExemptionCode)) {
			return true;
		} else {
			return false;
		}
	}
	
	private String getTaxPointDate() {
		return this.taxPointDate;
	}
	
	public final void setTaxPointDate(String date) {
		this.taxPointDate = date;
	}
	
	private String getDebitCreditIndicator() {
		return this.debitCreditIndicator;
	}
	
	public final void setDebitCreditIndicator(String indicator) {
		this.debitCreditIndicator = indicator;
	}
	
	private String getTaxBase() {
		return this.taxBase;
	}
	
	/**
	 * Reached only from updateTotals and addTaxBase, so taxBase is always a rounded value.
	 */
	private void setTaxBase(String base) {
		this.taxBase = Amounts.round(base);
	}
	
	private String getAmount() {
		return this.amount;
	}
	
	public final void setAmount(String amount) {
		this.amount = Amounts.round(amount);
	}
	
	public final List getOrderReferences() {
		return this.orderReferences;
	}
	
	public final void setOrderReferences(List references) {
		this.orderReferences = references;
	}
	
	private String getTaxExemptionCode() {
		return this.taxExemptionCode;
	}
	
	public final void setTaxExemptionCode(String exemptionCode) {
		this.taxExemptionCode = exemptionCode;
	}

	private String getSettlementReason() {
		return this.settlementReason;
	}

	private void setSettlementReason(String reason) {
		this.settlementReason = reason;
	}

	private String getSettlementComment() {
		return this.settlementComment;
	}

	private void setSettlementComment(String comment) {
		this.settlementComment = comment;
	}

	private String getForeignAmount() {
		return this.foreignAmount;
	}
	
	public final void setForeignAmount(String foreignAmount) {
		this.foreignAmount = foreignAmount;
	}
	
	private String getTaxAmount() {
		return this.taxAmount;
	}
	
	public final void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}
	
	private String getExchangeRate() {
		return this.exchangeRate;
	}
	
	public final void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	private List getReferences() {
		return this.references;
	}
	
	private void setReferences(List references) {
		this.references = references;
	}
	
	private TaxInfo getTaxInfo() {
		return this.taxInfo;
	}
	
	private void setTaxInfo(TaxInfo taxInfo) {
		this.taxInfo = taxInfo;
	}

	// <TaxType>
	private String getTaxType() { return this.taxInfo.getTaxType(); }
	public final void setTaxType(String type) { this.taxInfo.setTaxType(type); }

	// <TaxCountryRegion>
	private String getTaxCountryRegion() { return this.taxInfo.getTaxCountryRegion(); }
	public final void setTaxCountryRegion(String country) { this.taxInfo.setTaxCountryRegion(country); }

	// <TaxCode>
	private String getTaxCode() { return this.taxInfo.getTaxCode(); }
	public final void setTaxCode(String code) { this.taxInfo.setTaxCode(code); }

	// <TaxPercentage>
	private String getTaxPercentage() { return this.taxInfo.getTaxPercentage(); }
	public final void setTaxPercentage(String percentage) { this.taxInfo.setTaxPercentage(percentage); }

	// <TotalTaxAmount>
	private String getTaxTotalAmount() { return this.taxInfo.getTaxTotalAmount(); }

	/**
	 * Static helpers through which TaxInfo reads the enclosing line's tax amount state and
	 * exchange rate.
	 */
	public static Boolean isTaxAmountSet(InvoiceLine that) { return that.hasTaxAmount(); }

	public static String getExchangeRateOf(InvoiceLine that) { return that.exchangeRate; }
}
