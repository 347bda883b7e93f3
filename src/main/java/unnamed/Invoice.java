/*
 * Holds one invoice's fields as strings and renders them as an Invoice XML element through toXml.
 * Setters and public fields fill the data; the status and status date go through an InvoiceStatus
 * object, and the three totals through a DocumentTotals object. toXml writes elements in a fixed
 * order through helper appenders for the header, status, line summaries, totals and withholding
 * taxes. It also changes the object: it fills a blank paper-less indicator with "0", sorts each
 * line's order references and empties the lines map, so a second call writes no line summaries.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Invoice implements Serializable {
    /**
     * Fixed serialVersionUID, so serialized instances stay readable while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 3518160570523357742L;
    public static final String RESOURCE_CODE = "R";
    
    public String invoiceNo;
    private DocumentTotals totals;
    private String hashCharacters;
    public String invoiceType;
    public String systemEntryDate;
    private String paperLessIndicator;
    public String customerTaxIdCountry;
    public String eacCode;
    /**
     * Holds WithholdingTax objects, each written as one WithholdingTax element in insertion order.
     */
    public List withholdingTaxes;
    
    public String selfBillingIndicator;
    
    public String cashVatSchemeIndicator;
    public String invoiceDate;
    public String atcud;
    public String customerTaxId;
    public InvoiceStatus status;
    /**
     * Maps keys to InvoiceLine values. LinkedHashMap keeps insertion order, which becomes the
     * order of the LineSummary elements.
     */
    public LinkedHashMap lines;
    
    public Invoice() {
        // InvoiceStatus keeps this invoice. Status and status date stay null until
        // setInvoiceStatus and setInvoiceStatusDate are called.
        status = new InvoiceStatus(this) {};
        totals = new DocumentTotals();
        lines = new LinkedHashMap();
        withholdingTaxes = new ArrayList();
        // String fields start empty so toXml writes empty elements rather than the text null.
        invoiceNo = "";
        atcud = "";
        invoiceDate = "";
        invoiceType = "";
        selfBillingIndicator = "";
        customerTaxId = "";
        customerTaxIdCountry = "";
        hashCharacters = "";
        cashVatSchemeIndicator = "";
        paperLessIndicator = "";
        eacCode = "";
        systemEntryDate = "";
    }
    
    /**
     * Element order follows the calls below: header fields, DocumentStatus, HashCharacters,
     * CashVATSchemeIndicator, PaperLessIndicator, optional EACCode, SystemEntryDate, line
     * summaries, DocumentTotals, then withholding taxes.
     */
    public final String toXml() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<Invoice>");
        stringBuilder.append(XmlFormat.NEWLINE);
        appendInvoiceHeader(stringBuilder);
        appendDocumentStatus(stringBuilder);
        stringBuilder.append("<HashCharacters>");
        stringBuilder.append(hashCharacters);
        stringBuilder.append("</HashCharacters>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<CashVATSchemeIndicator>");
        stringBuilder.append(cashVatSchemeIndicator);
        stringBuilder.append("</CashVATSchemeIndicator>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<PaperLessIndicator>");
        // A blank indicator is written as "0" and stored back into the field, so the default
        // persists after this call.
        if (!hasPaperLessIndicator()) {
            paperLessIndicator = "0";
        }
        stringBuilder.append(paperLessIndicator);
        stringBuilder.append("</PaperLessIndicator>");
        stringBuilder.append(XmlFormat.NEWLINE);
        // EACCode is written only when non-blank, whereas every other element here appears even
        // when empty.
        if (hasEacCode()) {
            stringBuilder.append("<EACCode>");
            stringBuilder.append(eacCode);
            stringBuilder.append("</EACCode>");
            stringBuilder.append(XmlFormat.NEWLINE);
        }
        stringBuilder.append("<SystemEntryDate>");
        stringBuilder.append(systemEntryDate);
        stringBuilder.append("</SystemEntryDate>");
        stringBuilder.append(XmlFormat.NEWLINE);
        appendLineSummaries(stringBuilder);
        appendDocumentTotals(stringBuilder);
        appendWithholdingTaxes(stringBuilder);
        stringBuilder.append("</Invoice>");
        stringBuilder.append(XmlFormat.NEWLINE);
        return stringBuilder.toString();
    }
    
    /**
     * Writes the seven identifying fields, each element followed by XmlFormat.NEWLINE.
     */
    private void appendInvoiceHeader(final StringBuilder stringBuilder) {
        stringBuilder.append("<InvoiceNo>");
        stringBuilder.append(invoiceNo);
        stringBuilder.append("</InvoiceNo>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<ATCUD>");
        stringBuilder.append(atcud);
        stringBuilder.append("</ATCUD>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<InvoiceDate>");
        stringBuilder.append(invoiceDate);
        stringBuilder.append("</InvoiceDate>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<InvoiceType>");
        stringBuilder.append(invoiceType);
        stringBuilder.append("</InvoiceType>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<SelfBillingIndicator>");
        stringBuilder.append(selfBillingIndicator);
        stringBuilder.append("</SelfBillingIndicator>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<CustomerTaxID>");
        stringBuilder.append(customerTaxId);
        stringBuilder.append("</CustomerTaxID>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<CustomerTaxIDCountry>");
        stringBuilder.append(customerTaxIdCountry);
        stringBuilder.append("</CustomerTaxIDCountry>");
        stringBuilder.append(XmlFormat.NEWLINE);
    }
    
    /**
     * Status and date are read from the InvoiceStatus object; if they were never set,
     * StringBuilder writes the text null for them.
     */
    private void appendDocumentStatus(final StringBuilder stringBuilder) {
        stringBuilder.append("<DocumentStatus>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<InvoiceStatus>");
        stringBuilder.append(status.getStatus());
        stringBuilder.append("</InvoiceStatus>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<InvoiceStatusDate>");
        stringBuilder.append(status.getStatusDate());
        stringBuilder.append("</InvoiceStatusDate>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("</DocumentStatus>");
        stringBuilder.append(XmlFormat.NEWLINE);
    }
    
    /**
     * The totals are strings held in DocumentTotals and filled by setTaxPayable, setNetTotal and
     * setGrossTotal.
     */
    private void appendDocumentTotals(final StringBuilder stringBuilder) {
        stringBuilder.append("<DocumentTotals>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<TaxPayable>");
        stringBuilder.append(totals.taxPayable);
        stringBuilder.append("</TaxPayable>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<NetTotal>");
        stringBuilder.append(totals.netTotal);
        stringBuilder.append("</NetTotal>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("<GrossTotal>");
        stringBuilder.append(totals.grossTotal);
        stringBuilder.append("</GrossTotal>");
        stringBuilder.append(XmlFormat.NEWLINE);
        stringBuilder.append("</DocumentTotals>");
        stringBuilder.append(XmlFormat.NEWLINE);
    }
    
    /**
     * WithholdingTaxType is omitted when blank, while WithholdingTaxAmount is always written.
     */
    private void appendWithholdingTaxes(final StringBuilder stringBuilder) {
        for (Iterator iterator = withholdingTaxes.iterator(); iterator.hasNext();) {
            WithholdingTax withholdingTax = (WithholdingTax)iterator.next();
            stringBuilder.append("<WithholdingTax>");
            stringBuilder.append(XmlFormat.NEWLINE);
            if (hasWithholdingTaxType(withholdingTax)) {
                stringBuilder.append("<WithholdingTaxType>");
                stringBuilder.append(withholdingTax.type);
                stringBuilder.append("</WithholdingTaxType>");
                stringBuilder.append(XmlFormat.NEWLINE);
            }
            stringBuilder.append("<WithholdingTaxAmount>");
            stringBuilder.append(withholdingTax.amount);
            stringBuilder.append("</WithholdingTaxAmount>");
            stringBuilder.append(XmlFormat.NEWLINE);
            stringBuilder.append("</WithholdingTax>");
            stringBuilder.append(XmlFormat.NEWLINE);
        }
    }
    
    // Writes each line summary and removes it from the map afterwards
    private void appendLineSummaries(final StringBuilder stringBuilder) {
        // An explicit iterator lets each entry be removed during the loop without a
        // ConcurrentModificationException.
        Iterator iterator = lines.entrySet().iterator();
        while (iterator.hasNext()) {
            stringBuilder.append("<LineSummary>");
            stringBuilder.append(XmlFormat.NEWLINE);
            Map.Entry lineEntry = (Map.Entry)iterator.next();
            InvoiceLine invoiceLine = (InvoiceLine)lineEntry.getValue();
            // Sorts a copy of the line's order references and then replaces the line's list with
            // it, so the line keeps the sorted order after toXml.
            List orderReferences = new ArrayList();
            orderReferences.addAll(invoiceLine.orderReferences);
            Collections.sort(orderReferences, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    return compareNames((PersonName) first, (PersonName) second);
                }

                private int compareNames(PersonName p1, PersonName p2) {
                    // Names are compared by joining first and last name with no separator, e.g.
                    // "AnaCosta" sorts before "AnaSilva". The list must hold only PersonName
                    // objects, or the cast throws ClassCastException.
                    return p1.firstName.concat(p1.lastName).compareTo(p2.firstName.concat(p2.lastName));
                }

            });
            invoiceLine.orderReferences = orderReferences;
            stringBuilder.append(invoiceLine.toXml());
            // Removal comes after the line's XML has been appended, so the line is still written
            // once.
            iterator.remove();
            stringBuilder.append("</LineSummary>");
            stringBuilder.append(XmlFormat.NEWLINE);
        }
    }
    
    private boolean hasEacCode() {
        if (!NameUtils.isBlank(eacCode))
            return true;
        else
            return false;
    }
    
    private boolean hasPaperLessIndicator() {
        if (!NameUtils.isBlank(paperLessIndicator))
            return true;
        else
            return false;
    }
    
    private static boolean hasWithholdingTaxType(WithholdingTax withholdingTax) {
        if (!NameUtils.isBlank(withholdingTax.type))
            return true;
        else
            return false;
    }
    
    private void addWithholdingTax(String type, String amount) {
        WithholdingTax withholdingTax = new WithholdingTax();
        withholdingTax.type = type;
        withholdingTax.amount = amount;
        withholdingTaxes.add(withholdingTax);
    }
    
    private String getHashCharacters() {
        return hashCharacters;
    }
    
    public final void setHashCharacters(String hash) {
        // Stored in the form returned by Arithmetic.extractHashCharacters, not as passed in.
        hashCharacters = Arithmetic.extractHashCharacters(hash);
    }
    
    private String getSelfBillingIndicator() {
        return selfBillingIndicator;
    }
    
    public final void setSelfBillingIndicator(String selfBillingIndicator) {
        this.selfBillingIndicator = selfBillingIndicator;
    }
    
    private String getCashVatSchemeIndicator() {
        return cashVatSchemeIndicator;
    }
    
    public final void setCashVatSchemeIndicator(String cashVatSchemeIndicator) {
        this.cashVatSchemeIndicator = cashVatSchemeIndicator;
    }
    
    private String getPaperLessIndicator() {
        return paperLessIndicator;
    }
    
    private void setPaperLessIndicator(String paperLessIndicator) {
        this.paperLessIndicator = paperLessIndicator;
    }
    
    private String getEacCode() {
        return eacCode;
    }
    
    public final void setEacCode(String eacCode) {
        this.eacCode = eacCode;
    }
    
    private String getSystemEntryDate() {
        return systemEntryDate;
    }
    
    public final void setSystemEntryDate(String systemEntryDate) {
        this.systemEntryDate = systemEntryDate;
    }
    
    private DocumentTotals getTotals() {
        return totals;
    }
    
    private void setTotals(DocumentTotals totals) {
        this.totals = totals;
    }
    
    private String getAtcud() {
        return atcud;
    }
    
    public final void setAtcud(String atcud) {
        this.atcud = atcud;
    }
    
    private String getInvoiceNo() {
        return invoiceNo;
    }
    
    public final void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
    
    public final String getInvoiceDate() {
        return invoiceDate;
    }
    
    public final void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }
    
    private String getInvoiceType() {
        return invoiceType;
    }
    
    public final void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
    
    private String getCustomerTaxId() {
        return customerTaxId;
    }
    
    public final void setCustomerTaxId(String customerTaxId) {
        this.customerTaxId = customerTaxId;
    }
    
    private String getCustomerTaxIdCountry() {
        return customerTaxIdCountry;
    }
    
    public final void setCustomerTaxIdCountry(String customerTaxIdCountry) {
        this.customerTaxIdCountry = customerTaxIdCountry;
    }
    
    /**
     * Returns the live list, so WithholdingTax objects added to it are written by the next toXml.
     */
    public final List getWithholdingTaxes() {
        return withholdingTaxes;
    }
    
    private void setWithholdingTaxes(List withholdingTaxes) {
        this.withholdingTaxes = withholdingTaxes;
    }
    
    /**
     * Returns the live map, so lines added through it appear in the next toXml, which then removes
     * them.
     */
    public final LinkedHashMap getLines() {
        return lines;
    }
    
    public final InvoiceStatus getStatus() {
        return status;
    }
    
    private void setStatus(InvoiceStatus status) {
        this.status = status;
    }
    
    private void setLines(LinkedHashMap lines) {
        this.lines = lines;
    }
    
    /**
     * Status setters delegate to the InvoiceStatus object created in the constructor.
     */
    public final void setInvoiceStatus(String invoiceStatus) {
        status.setStatus(invoiceStatus);
    }
    
    private String getInvoiceStatusDate() {
        return status.getStatusDate();
    }
    
    public final void setInvoiceStatusDate(String invoiceStatusDate) {
        status.setStatusDate(invoiceStatusDate);
    }
    
    private String getInvoiceStatusDateText() {
        return status.getStatusDate();
    }
    
    private String getTaxPayable() {
        return totals.taxPayable;
    }
    
    /**
     * Totals are stored as strings and written to XML unchanged.
     */
    public final void setTaxPayable(String taxPayable) {
        totals.taxPayable = taxPayable;
    }
    
    private String getNetTotal() {
        return totals.netTotal;
    }
    
    public final void setNetTotal(String netTotal) {
        totals.netTotal = netTotal;
    }
    
    private String getGrossTotal() {
        return totals.grossTotal;
    }
    
    public final void setGrossTotal(String grossTotal) {
        totals.grossTotal = grossTotal;
    }
    
}
