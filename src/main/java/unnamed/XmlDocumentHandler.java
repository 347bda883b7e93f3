package unnamed;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.xml.sax.SAXException;

/**
 * Base of the eFaturaMD summary file checker. When each element closes, startElement and then
 * endElement get its path key and text; the base first records the document numbers and reads
 * the document dates (InvoiceDate, WorkDate, TransactionDate) into currentTimestamp. The amounts
 * read are kept per section by DebitCreditIndicator (invoiceAmounts, workDocumentAmounts,
 * paymentAmounts) and for all documents (documentTotals: one entry per document). Document dates
 * must fall in the month of the settings "ano"/"mes" when given.
 */
public abstract class XmlDocumentHandler extends ElementPathHandler {

    protected final AppLogger logger;
    protected final boolean debugMode;
    protected final XmlDateConverter dateConverter;
    protected String auditFileVersion = null;
    protected String taxType = null;
    protected String taxExemptionCode = null;
    protected BigDecimal taxPercentage = null;
    public final ControlTotals invoiceAmounts = new ControlTotals();
    public final ControlTotals workDocumentAmounts = new ControlTotals();
    public final ControlTotals paymentAmounts = new ControlTotals();
    /** The amounts of the document being read; moved into documentTotals when it closes. */
    protected final ControlTotals lineTotals = new ControlTotals();
    public final ControlTotals documentTotals = new ControlTotals();
    /** Invoice LineSummary amounts: the sum per DebitCreditIndicator, and count and sums. */
    public final Map<String, BigDecimal> invoiceSummary = new LinkedHashMap<String, BigDecimal>();
    public final ControlTotals invoiceSummaryTotals = new ControlTotals();
    /** The number of LineSummary elements per TaxPercentage ("" for a TotalTaxAmount). */
    public final Map<String, Integer> taxSummary = new TreeMap<String, Integer>();
    protected final DocumentContext invoiceContext;
    protected final DocumentContext workDocumentContext;
    protected final DocumentContext paymentContext;
    protected Timestamp currentTimestamp = null;
    public final Set<String> invoices = new HashSet<String>();
    public final Set<String> workDocuments = new HashSet<String>();
    public final Set<String> payments = new HashSet<String>();

    protected XmlDocumentHandler(final AppLogger logger, final Map settings, final XmlDateConverter dateConverter,
        final boolean debugMode) {
        this.logger = logger;
        this.dateConverter = dateConverter;
        this.debugMode = debugMode;
        final TimeWindow window = monthWindow(settings);
        invoiceContext = new DocumentContext("Fatura", window);
        workDocumentContext = new DocumentContext("Documento", window);
        paymentContext = new DocumentContext("Recibo", window);
    }

    public abstract void printStats();

    public void startElement(final String key, final String value) throws SAXException {
        if (key.endsWith("SalesInvoices/Invoice/InvoiceNo/")) {
            invoices.add(value);
            invoiceContext.number = value;
        } else if (key.endsWith("WorkingDocuments/WorkDocument/DocumentNumber/")) {
            workDocuments.add(value);
            workDocumentContext.number = value;
        } else if (key.endsWith("Payments/Payment/PaymentRefNo/")) {
            payments.add(value);
            paymentContext.number = value;
        } else if (key.endsWith("SalesInvoices/Invoice/InvoiceDate/")
            || key.endsWith("WorkingDocuments/WorkDocument/WorkDate/")
            || key.endsWith("Payments/Payment/TransactionDate/")) {
            try {
                currentTimestamp = dateConverter.toTimestamp(value);
            } catch (IllegalArgumentException e) {
                throw new ValidationException("Data inv\u00e1lida em " + key + ": " + value);
            }
        }
    }

    public void endElement(final String key, final String value) throws SAXException {
    }

    /**
     * Checks the line's TaxExemptionCode against the date of its document.
     */
    protected void checkTaxExemption(final DocumentContext context) throws SAXException {
        AuditChecks.checkExemptionCode(taxExemptionCode, context.date);
    }

    @Override
    protected final void elementClosed(final String key, final String text) throws SAXException {
        if (debugMode) {
            logger.debug(key + " = " + text);
        }
        startElement(key, text);
        endElement(key, text);
    }

    @Override
    protected final void documentEnded() {
        printStats();
    }

    /**
     * The document of one section being read: its kind (for messages), number and date, and the
     * month its date must fall in (null: any).
     */
    protected static final class DocumentContext {
        final String kind;
        final TimeWindow window;
        String number;
        Date date;

        DocumentContext(final String kind, final TimeWindow window) {
            this.kind = kind;
            this.window = window;
        }
    }
}
