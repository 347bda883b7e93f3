/*
 * Serializable data holder for one work document that renders itself as an XML fragment.
 * Identifying fields are flat strings, while status and totals live in nested DocumentStatus and
 * DocumentTotals objects that the flat setters write into. Invoice lines are kept in an
 * insertion-ordered map. toXml writes the elements in this order: DocumentNumber, ATCUD, WorkDate,
 * WorkType, CustomerTaxID, CustomerTaxIDCountry, DocumentStatus, HashCharacters, optional EACCode,
 * SystemEntryDate, one LineSummary per line, then DocumentTotals. Rendering consumes the line map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkDocument implements Serializable {

	private static final long serialVersionUID = 1L;

	public String documentNumber;
	
	public String atcud;

	public String workDate;

	public String workType;

	public String customerTaxId;

	public String customerTaxIdCountry;

	/**
	 * Written only through setHashCharacters, which stores what Arithmetic.extractHashCharacters
	 * returns.
	 */
	private String hashCharacters;

	public String eacCode;

	public String systemEntryDate;

	/**
	 * Both holders exist from construction, so the flat setters below can write into them
	 * directly; the private setters can swap them out.
	 */
	private DocumentStatus documentStatus = new DocumentStatus();

	private DocumentTotals documentTotals = new DocumentTotals();

	/**
	 * Filled by callers through getLineSummaries, which returns this same map, and drained by
	 * toXml.
	 */
	public LinkedHashMap lineSummaries = new LinkedHashMap();

	/**
	 * Every string starts empty, so toXml writes empty elements instead of the text null for unset
	 * fields.
	 */
	public WorkDocument() {
		documentNumber = "";
		atcud = "";
		workDate = "";
		workType = "";
		customerTaxId = "";
		customerTaxIdCountry = "";
		hashCharacters = "";
		eacCode = "";
		systemEntryDate = "";
	}

	/**
	 * Because appendLineSummaries empties lineSummaries, a second call writes no LineSummary
	 * elements.
	 */
	public final String toXml() {

		final StringBuilder workDocumentStr = new StringBuilder();

		workDocumentStr.append("<WorkDocument>");
		workDocumentStr.append(XmlFormat.NEWLINE);
		
		appendHeader(workDocumentStr);

		appendStatus(workDocumentStr);

		workDocumentStr.append("<HashCharacters>");
		workDocumentStr.append(hashCharacters);
		workDocumentStr.append("</HashCharacters>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		// EACCode is the only optional element and is omitted when eacCode is null or empty; every
		// other element is written even if its value is empty.
		if (hasEacCode()) {
			workDocumentStr.append("<EACCode>");
			workDocumentStr.append(eacCode);
			workDocumentStr.append("</EACCode>");
			workDocumentStr.append(XmlFormat.NEWLINE);
		}

		workDocumentStr.append("<SystemEntryDate>");
		workDocumentStr.append(systemEntryDate);
		workDocumentStr.append("</SystemEntryDate>");
		workDocumentStr.append(XmlFormat.NEWLINE);
		
		appendLineSummaries(workDocumentStr);

		appendTotals(workDocumentStr);		

		workDocumentStr.append("</WorkDocument>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		return workDocumentStr.toString();
	}
	
	/**
	 * Writes the six identifying fields as flat elements in a fixed order, one per line.
	 */
	private void appendHeader(StringBuilder workDocumentStr){
		workDocumentStr.append("<DocumentNumber>");
		workDocumentStr.append(documentNumber);
		workDocumentStr.append("</DocumentNumber>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<ATCUD>");
		workDocumentStr.append(atcud);
		workDocumentStr.append("</ATCUD>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<WorkDate>");
		workDocumentStr.append(workDate);
		workDocumentStr.append("</WorkDate>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<WorkType>");
		workDocumentStr.append(workType);
		workDocumentStr.append("</WorkType>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<CustomerTaxID>");
		workDocumentStr.append(customerTaxId);
		workDocumentStr.append("</CustomerTaxID>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<CustomerTaxIDCountry>");
		workDocumentStr.append(customerTaxIdCountry);
		workDocumentStr.append("</CustomerTaxIDCountry>");
		workDocumentStr.append(XmlFormat.NEWLINE);
	}
	
	/**
	 * Nests WorkStatus and WorkStatusDate, read from the documentStatus holder.
	 */
	private void appendStatus(StringBuilder workDocumentStr){
		workDocumentStr.append("<DocumentStatus>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<WorkStatus>");
		workDocumentStr.append(documentStatus.workStatus);
		workDocumentStr.append("</WorkStatus>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<WorkStatusDate>");
		workDocumentStr.append(documentStatus.workStatusDate);
		workDocumentStr.append("</WorkStatusDate>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("</DocumentStatus>");
		workDocumentStr.append(XmlFormat.NEWLINE);
	}
	
	/**
	 * Nests the three totals from documentTotals, in tax, net, gross order.
	 */
	private void appendTotals(StringBuilder workDocumentStr){
		workDocumentStr.append("<DocumentTotals>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<TaxPayable>");
		workDocumentStr.append(documentTotals.taxPayable);
		workDocumentStr.append("</TaxPayable>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<NetTotal>");
		workDocumentStr.append(documentTotals.netTotal);
		workDocumentStr.append("</NetTotal>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("<GrossTotal>");
		workDocumentStr.append(documentTotals.grossTotal);
		workDocumentStr.append("</GrossTotal>");
		workDocumentStr.append(XmlFormat.NEWLINE);

		workDocumentStr.append("</DocumentTotals>");
		workDocumentStr.append(XmlFormat.NEWLINE);
	}
	
	// Writes each line and removes it from the map as it goes
	private void appendLineSummaries(StringBuilder workDocumentStr){
		// Entries are written in LinkedHashMap insertion order. Keys are ignored, and every value
		// must be an InvoiceLine or the cast throws.
		final Iterator iterator = lineSummaries.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry) iterator.next();
			final InvoiceLine summaryLine = (InvoiceLine) entry.getValue();
			workDocumentStr.append("<LineSummary>");
			workDocumentStr.append(XmlFormat.NEWLINE);
			workDocumentStr.append(summaryLine.toXml());
			// Removal goes through the iterator, which drops entries during iteration without a
			// ConcurrentModificationException.
			iterator.remove();
			workDocumentStr.append("</LineSummary>");
			workDocumentStr.append(XmlFormat.NEWLINE);
		}
	}

	private boolean hasEacCode() {
		return (eacCode != null && !eacCode.isEmpty());
	}

	private String getHashCharacters() {
		return hashCharacters;
	}

	public final void setHashCharacters(String hashCharacters) {
		// The argument itself is not kept; toXml writes the transformed value.
		this.hashCharacters = Arithmetic.extractHashCharacters(hashCharacters);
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

	private DocumentTotals getDocumentTotals() {
		return documentTotals;
	}

	private void setDocumentTotals(DocumentTotals documentTotals) {
		this.documentTotals = documentTotals;
	}

	private String getAtcud() {
		return atcud;
	}

	public final void setAtcud(String atcud) {
		this.atcud = atcud;
	}

	private String getDocumentNumber() {
		return documentNumber;
	}
	
	public final void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public final String getWorkDate() {
		return workDate;
	}
	
	public final void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	private String getWorkType() {
		return workType;
	}
	
	public final void setWorkType(String workType) {
		this.workType = workType;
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
	 * Returns the live map, not a copy, so lines added through it appear in the next toXml.
	 */
	public final LinkedHashMap getLineSummaries() {
		return lineSummaries;
	}

	private DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	private void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	private void setLineSummaries(LinkedHashMap lineSummaries) {
		this.lineSummaries = lineSummaries;
	}
	
	/**
	 * Writes into the current status holder, so the value appears under DocumentStatus. If
	 * setDocumentStatus has replaced the holder, the value goes to the new one.
	 */
	public final void setWorkStatus(String workStatus) {
		this.documentStatus.workStatus = workStatus;
	}

	private String getWorkStatus() {
		return documentStatus.workStatus;
	}

	public final void setWorkStatusDate(String workStatusDate) {
		this.documentStatus.workStatusDate = workStatusDate;
	}

	private String getWorkStatusDate() {
		return documentStatus.workStatusDate;
	}

	private String getTaxPayable() {
		return documentTotals.taxPayable;
	}

	/**
	 * The totals setters write into documentTotals, which toXml reads for the closing
	 * DocumentTotals block.
	 */
	public final void setTaxPayable(String taxPayable) {
		this.documentTotals.taxPayable = taxPayable;
	}

	private String getNetTotal() {
		return documentTotals.netTotal;
	}
	
	public final void setNetTotal(String netTotal) {
		this.documentTotals.netTotal = netTotal;
	}
	
	private String getGrossTotal() {
		return documentTotals.grossTotal;
	}

	public final void setGrossTotal(String grossTotal) {
		this.documentTotals.grossTotal = grossTotal;
	}
}
