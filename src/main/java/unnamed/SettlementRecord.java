/*
 * Holds one settlement: line items, amount strings, a debit/credit indicator, optional details and
 * a tax exemption code, and writes them as XML fragments. Amount setters pass values through
 * Amounts.format. merge adds another record's amounts into this one with BigDecimal, so the
 * amounts it touches must be decimal strings. toXml writes the items first, then the record's
 * tags, leaving out empty optional ones.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>This class represents a Settlement element, which is written out as XML
 * by {@link #toXml()}.</p>
 */
public final class SettlementRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Empty means absent: toXml omits its tag, merge skips it and hash counts it as false.
     */
    private String settlementAmount = "";

    public String debitCreditIndicator = "";

    /**
     * Starts empty, but mergeAmount always parses it with new BigDecimal, which throws
     * NumberFormatException on an empty string, so both records need setAmount before merge.
     */
    private String amount = "";

    private String memo;

    private String note;

    /**
     * When non-empty, applyTotalAmount copies it into details and merge also sums the details
     * amounts; it is stored as given, without Amounts.format.
     */
    public String totalAmount;

    public SettlementDetails details;

    /**
     * Expected to hold LineItem objects; entriesHash and toXml cast each element.
     */
    public List entries = new ArrayList();

    public String taxExemptionCode = "";

    public SettlementRecord() {
        super();
    }

    public final Integer hash() {
        // Folds five parts with multiplier 31: entriesHash, then the indicator, details, tax code
        // and whether a settlement amount is set, with nulls counting as 0. With all four hash
        // parts 0 and no settlement amount the result is 31^5 + 1237 (false's hash) = 28630388.
        // amount, memo, note and the settlement amount's value are not included.
        return new Integer(31 * (31 * (31 * (31 * (31 + entriesHash())
                + (this.debitCreditIndicator == null ? 0 : this.debitCreditIndicator
                .hashCode()))
                + (this.details == null ? 0 : this.details.hashCode()))
                + (this.taxExemptionCode == null ? 0 : this.taxExemptionCode
                .hashCode())) + new Boolean(hasSettlementAmount())
                .hashCode());
    }

    private int entriesHash() {
        // Sums element hash codes, so the order of entries does not change the result; null
        // entries add 0 and int overflow wraps.
        int result = 0;

        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            LineItem line = (LineItem) iter.next();

            result += line == null ? 0 : line.hashCode();
        }

        return result;
    }

    public final SettlementRecord merge(SettlementRecord record) {
        // amount is always summed; details amounts only when this record has a non-empty total
        // amount and details, which then requires the argument's details to be non-null;
        // settlement amounts only when this record's is non-empty. Returns this for chaining.
        mergeAmount(record);

        if (hasTotalAmount() && hasDetails()) {
            mergeDetails(record);
        }

        if (hasSettlementAmount()) {
            mergeSettlementAmount(record);
        }

        return this;
    }

    private void mergeDetails(SettlementRecord record) {
        // Example: 10.50 plus 2.25 gives 12.75, which is passed to details.setAmount.
        BigDecimal bd1 = new BigDecimal(this.details.amount);
        BigDecimal bd2 = new BigDecimal(record.details.amount);
        BigDecimal bd3 = bd1.add(bd2);

        this.details.setAmount(bd3.toString());
    }

    private void mergeSettlementAmount(SettlementRecord record) {
        BigDecimal bd1 = new BigDecimal(this.settlementAmount);
        BigDecimal bd2 = new BigDecimal(record.settlementAmount);
        BigDecimal bd3 = bd1.add(bd2);

        // Goes through the setter, so the sum is formatted by Amounts.format like any other set
        // value.
        setSettlementAmount(bd3.toString());
    }

    private void mergeAmount(SettlementRecord record) {
        BigDecimal bd1 = new BigDecimal(this.amount);
        BigDecimal bd2 = new BigDecimal(record.amount);
        BigDecimal bd3 = bd1.add(bd2);

        setAmount(bd3.toString());
    }

    public final StringBuilder toXml() {
        StringBuilder sb = new StringBuilder();

        // Each item is written through its toString, before any of this record's own tags.
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            LineItem item = (LineItem) iter.next();

            sb.append(item);
        }

        if (this.settlementAmount != null
                && !this.settlementAmount.isEmpty()) {
            sb.append("<SettlementAmount>");
            sb.append(this.settlementAmount);
            sb.append("</SettlementAmount>");
            sb.append(XmlFormat.NEW_LINE);
        }

        // The indicator and Amount tags are always written, even when their values are empty.
        sb.append("<DebitCreditIndicator>");
        sb.append(this.debitCreditIndicator);
        sb.append("</DebitCreditIndicator>");
        sb.append(XmlFormat.NEW_LINE);

        sb.append("<Amount>");
        sb.append(this.amount);
        sb.append("</Amount>");
        sb.append(XmlFormat.NEW_LINE);

        // The details object is written through its toString.
        if (hasDetails()) {
            sb.append(this.details);
            sb.append(XmlFormat.NEW_LINE);
        }

        if (hasTaxExemptionCode())
        {
        	sb.append("<TaxExemptionCode>");
            sb.append(this.taxExemptionCode);
            sb.append("</TaxExemptionCode>");
            sb.append(XmlFormat.NEW_LINE);
        }

        return sb;
    }

    private boolean hasDetails() {
        if (this.details != null) {
            return true;
        } else {
            return false;
        }
    }

    public final List getEntries() {
        return entries;
    }

    private void setEntries(List entries) {
        this.entries = entries;
    }

    private String getDebitCreditIndicator() {
        return debitCreditIndicator;
    }

    public final void setDebitCreditIndicator(String debitCreditIndicator) {
        this.debitCreditIndicator = debitCreditIndicator;
    }

    private String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        // Stored formatted, so getAmount, toXml and merge see the formatted text rather than the
        // argument.
        this.amount = Amounts.format(amount);
    }

    private String getTaxExemptionCode() {
        return taxExemptionCode;
    }

    public final void setTaxExemptionCode(String taxExemptionCode) {
        this.taxExemptionCode = taxExemptionCode;
    }

    private String getMemo() {
        return memo;
    }

    private void setMemo(String memo) {
        this.memo = memo;
    }

    private String getTotalAmount() {
        return totalAmount;
    }

    public final void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    private String getNote() {
        return note;
    }

    private void setNote(String note) {
        this.note = note;
    }

    private String getSettlementAmount() {
        return settlementAmount;
    }

    public final void setSettlementAmount(String settlementAmount) {
        this.settlementAmount = Amounts.format(settlementAmount);
    }

    private boolean hasTaxExemptionCode() {
        if (this.taxExemptionCode != null && !this.taxExemptionCode.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasTotalAmount() {
        if (this.totalAmount != null && !this.totalAmount.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasSettlementAmount() {
        if (this.settlementAmount != null
                && !this.settlementAmount.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public final SettlementDetails getDetails() {
        return details;
    }

    public final void setDetails(SettlementDetails details) {
        this.details = details;
    }

    public final void applyTotalAmount() {
        if (hasTotalAmount()) {
            // Needs details to be set whenever totalAmount is non-empty; the raw total string is
            // copied as it is.
            this.details.setAmount(totalAmount);
        }
    }
}
