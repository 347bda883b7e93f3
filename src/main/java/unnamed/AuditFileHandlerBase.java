package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * Base of the SAF-T(PT) line checker and counter. When each element closes, handleElement and
 * then handleEndElement get its path key and text; the base first records the document numbers,
 * statuses, dates and the receipt type. Status codes go in invoiceStatus, workDocumentStatus and
 * paymentStatus (InvoiceStatus, WorkStatus, PaymentStatus: "A" is cancelled), the receipt's
 * PaymentType ("RC"/"RG") in paymentType. The totals given are counted for the whole file, and
 * {@link #communicated} for the month of the settings "ano"/"mes" (see CommunicationFilter).
 */
public abstract class AuditFileHandlerBase extends ElementPathHandler {

    protected final AppLogger logger;
    protected final boolean debugMode;
    protected String auditFileVersion = null;
    protected String taxType = null;
    protected String taxExemptionCode = null;
    protected String invoiceStatus = null;
    protected String workDocumentStatus = null;
    protected String paymentStatus = null;
    protected String paymentType = null;
    protected BigDecimal taxPercentage = null;
    protected BigDecimal netTotal = null;
    public final AuditTotals totals;
    public final AuditTotals communicated = new AuditTotals();
    protected Date invoiceDate = null;
    protected Date workDocumentDate = null;
    protected Date paymentDate = null;
    protected Date salesDate = null;
    protected final TimeWindow timeWindow;
    protected final ControlTotals salesAmounts = new ControlTotals();
    /** The document and line being read, for the error messages. */
    protected String lineContext = null;
    public final Set<String> invoices = new HashSet<String>();
    public final Set<String> workDocuments = new HashSet<String>();
    public final Set<String> payments = new HashSet<String>();
    private String documentContext = null;

    protected AuditFileHandlerBase(final AppLogger logger, final Map settings, final AuditTotals totals,
        final boolean debugMode) {
        this.logger = logger;
        this.totals = totals;
        this.debugMode = debugMode;
        this.timeWindow = monthWindow(settings);
    }

    public abstract void printStats();

    public void handleElement(final String key, final String value) throws SAXException {
        if (key.endsWith("SalesInvoices/Invoice/InvoiceNo/")) {
            invoices.add(value);
            documentContext = "Fatura " + value;
        } else if (key.endsWith("SalesInvoices/Invoice/DocumentStatus/InvoiceStatus/")) {
            invoiceStatus = value;
        } else if (key.endsWith("SalesInvoices/Invoice/InvoiceDate/")) {
            invoiceDate = toDate(value);
            salesDate = invoiceDate;
        } else if (key.endsWith("WorkingDocuments/WorkDocument/DocumentNumber/")) {
            workDocuments.add(value);
            documentContext = "Documento " + value;
        } else if (key.endsWith("WorkingDocuments/WorkDocument/DocumentStatus/WorkStatus/")) {
            workDocumentStatus = value;
        } else if (key.endsWith("WorkingDocuments/WorkDocument/WorkDate/")) {
            workDocumentDate = toDate(value);
        } else if (key.endsWith("Payments/Payment/PaymentRefNo/")) {
            payments.add(value);
            documentContext = "Recibo " + value;
        } else if (key.endsWith("Payments/Payment/PaymentType/")) {
            paymentType = value;
        } else if (key.endsWith("Payments/Payment/DocumentStatus/PaymentStatus/")) {
            paymentStatus = value;
        } else if (key.endsWith("Payments/Payment/TransactionDate/")) {
            paymentDate = toDate(value);
        } else if (key.endsWith("Line/LineNumber/")) {
            lineContext = documentContext + ", linha " + value;
        }
    }

    /**
     * Clears a document's status and date once the subclass has counted its close.
     */
    public void handleEndElement(final String key, final String value) throws SAXException {
        if (key.endsWith("SalesInvoices/Invoice/")) {
            invoiceStatus = null;
            invoiceDate = null;
        } else if (key.endsWith("WorkingDocuments/WorkDocument/")) {
            workDocumentStatus = null;
            workDocumentDate = null;
        } else if (key.endsWith("Payments/Payment/")) {
            paymentStatus = null;
            paymentType = null;
            paymentDate = null;
        }
    }

    /**
     * Checks the line's TaxExemptionCode against the date of its document.
     */
    protected void checkTaxExemptionCode(final Date documentDate) throws SAXException {
        AuditChecks.checkExemptionCode(taxExemptionCode, documentDate);
    }

    @Override
    protected final void elementClosed(final String key, final String text) throws SAXException {
        if (debugMode) {
            logger.debug(key + " = " + text);
        }
        handleElement(key, text);
        handleEndElement(key, text);
    }

    @Override
    protected final void documentEnded() {
        printStats();
    }

    /** An unreadable date is kept as null. */
    private static Date toDate(final String value) {
        try {
            return new IsoDate(value);
        } catch (InvalidValueException e) {
            return null;
        }
    }
}
