/*
 * Reads an audit file as path/value events, where each path ends with "/", and checks and totals
 * sales invoices, work documents and payments as it goes. handleElement parses line values into
 * fields and feeds amounts to AuditCounters for the full and communicated totals. handleEndElement
 * runs the AuditChecks rules for each end path and clears the line fields after each line. The
 * line fields are shared state between the two methods, so a check sees only values whose elements
 * came earlier in the same line. Customer IDs are collected so that documents can be checked
 * against them.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

public final class AuditFileHandler extends AuditFileHandlerBase {
    /**
     * Used as a set of customer IDs: keys are the IDs and every value is null.
     */
    private final Map customers = new HashMap();
    /**
     * Per-line values, null until their element is seen in the current line and set back to null
     * by resetLineFields.
     */
    private BigDecimal taxAmount = null;
    private String taxExemptionReason = null;
    private BigDecimal taxBase = null;
    private BigDecimal unitPrice = null;
    private BigDecimal debitAmount = null;
    private BigDecimal creditAmount = null;
    private String quantity = null;

    public AuditFileHandler(AppLogger logger, Map settings, AuditTotals auditTotals, boolean debugMode) {
        super(logger, settings, auditTotals, debugMode);
    }

    @Override
    public final void handleElement(String path, String value) throws SAXException {
        super.handleElement(path, value);
        // Only the first matching branch runs, so the generic Line/ tests take priority; the Totals
        // chain below is tested on its own. Amounts go through new BigDecimal, which throws
        // NumberFormatException on empty or non-numeric text. Quantity stays a string.
        if (path.endsWith("AuditFile/Header/AuditFileVersion/"))
            auditFileVersion = value;
        // Lines
        else if (path.endsWith("Line/Tax/TaxPercentage/")) taxPercentage = new BigDecimal(value);
        else if (path.endsWith("Line/Tax/TaxAmount/")) taxAmount = new BigDecimal(value);
        else if (path.endsWith("Payments/Payment/Line/Tax/TaxType/")) taxType = value;
        else if (path.endsWith("Line/TaxExemptionReason/")) taxExemptionReason = value;
        else if (path.endsWith("Line/TaxExemptionCode/")) taxExemptionCode = value;
        else if (path.endsWith("Line/UnitPrice/")) unitPrice = new BigDecimal(value);
        else if (path.endsWith("Line/Quantity/")) quantity = value;
        else if (path.endsWith("Line/TaxBase/")) taxBase = new BigDecimal(value);
        // Invoices
        else if (path.contains("SalesInvoices/Invoice/Line/CreditAmount/")) {
            // The amount is parsed before the counter call, so a non-numeric amount throws before
            // any total changes. The parsed value is kept for checkTaxBaseCredit at the element's
            // end, while the counters get the raw string.
            creditAmount = new BigDecimal(value);
            AuditCounters.addSalesCredit(value, invoiceStatus, totals, communicated, invoiceDate, timeWindow);
        } else if (path.contains("SalesInvoices/Invoice/Line/DebitAmount/")) {
            debitAmount = new BigDecimal(value);
            AuditCounters.addSalesDebit(value, invoiceStatus, totals, communicated, invoiceDate, timeWindow);
        } else if (path.endsWith("SalesInvoices/Invoice/")) {
            // Uses invoiceStatus and invoiceDate as they stand at this call, so the status and
            // date rules apply only if those were set before this path arrives.
            AuditCounters.closeSalesInvoice(totals, communicated, invoiceStatus, invoiceDate, timeWindow);
        }
        // Working Docs
        else if (path.contains("WorkingDocuments/WorkDocument/Line/CreditAmount/")) {
            creditAmount = new BigDecimal(value);
            AuditCounters.addWorkDocumentCredit(value, workDocumentStatus, totals, communicated, workDocumentDate, timeWindow);
        } else if (path.contains("WorkingDocuments/WorkDocument/Line/DebitAmount/")) {
            debitAmount = new BigDecimal(value);
            AuditCounters.addWorkDocumentDebit(value, workDocumentStatus, totals, communicated, workDocumentDate, timeWindow);
        } else if (path.endsWith("WorkingDocuments/WorkDocument/")) {
            AuditCounters.closeWorkDocument(totals, communicated, workDocumentDate, timeWindow);
        }
        // Payments
        else if (path.contains("Payments/Payment/Line/CreditAmount/")) {
            creditAmount = new BigDecimal(value);
            AuditCounters.addPaymentCredit(value, paymentStatus, totals, communicated, paymentType, paymentDate, timeWindow);
        } else if (path.contains("Payments/Payment/Line/DebitAmount/")) {
            debitAmount = new BigDecimal(value);
            AuditCounters.addPaymentDebit(value, paymentStatus, totals, communicated, paymentType, paymentDate, timeWindow);
        } else if (path.endsWith("/Payments/Payment/")) {
            AuditCounters.closePayment(totals, communicated, paymentType, paymentDate, timeWindow);
        }
        // Totals
        if (path.endsWith("SalesInvoices/Invoice/Line/CreditAmount/")) AuditCounters.addCreditAmount(value, salesAmounts, salesDate);
        else if (path.endsWith("SalesInvoices/Invoice/Line/DebitAmount/")) AuditCounters.addDebitAmount(value, salesAmounts, salesDate);
        else if (path.endsWith("SalesInvoices/Invoice/DocumentTotals/NetTotal/")) netTotal = new BigDecimal(value);
    }

    @Override
    public final void handleEndElement(String path, String value) throws SAXException {
        // The base handler runs first, then all five handlers get every path. Each one tests its
        // own suffixes, so at most the matching handler acts.
        super.handleEndElement(path, value);
        handleSalesLine(path, value);
        handleWorkDocumentLine(path, value);
        handlePaymentLine(path, value);
        handleStockMovement(path);
        handleCustomerEnd(path, value);
    }

    @Override
    public final void printStats() {
        // Received counts are the sizes of the collected documents, and communicated counts come
        // from the communicated counters, all logged at warn level.
        logger.warn("Stats:");
        logger.warn("\tTotal customers: " + customers.size());
        logger.warn("\tTotal invoices received: " + invoices.size());
        logger.warn("\tTotal invoices comunicated: " + communicated.invoiceCounter.count);
        logger.warn("\tTotal workDocuments received: " + workDocuments.size());
        logger.warn("\tTotal workDocuments comunicated: " + communicated.workDocumentCounter.count);
        logger.warn("\tTotal payments received: " + payments.size());
        logger.warn("\tTotal payments comunicated: " + communicated.paymentCounter.count);
    }

    private void handleSalesLine(String path, String value) throws SAXException {
        if (path.endsWith("SalesInvoices/Invoice/CustomerID/")) {
            // customers holds only the IDs registered so far by handleCustomerEnd, so the check
            // depends on customers being read before their documents.
            AuditChecks.checkInvoiceCustomer(value, customers);
        } else if (path.endsWith("SalesInvoices/Invoice/Line/")) {
            // The three tax checks run on the line's collected fields. The reset that follows
            // stops a line with no TaxAmount, for example, from being checked against the previous
            // line's value.
            AuditChecks.checkTaxAmount(path, taxAmount, taxExemptionReason);
            AuditChecks.checkTaxPercentage(path, taxPercentage, taxExemptionReason);
            AuditChecks.checkExemptionReason(path, taxExemptionReason, taxExemptionCode);
            resetLineFields();
        } else if (path.endsWith("SalesInvoices/Invoice/Line/TaxBase/")) {
            // unitPrice and quantity are non-null here only if their elements came before TaxBase
            // in the same line; otherwise the checks get null.
            AuditChecks.checkTaxBaseUnitPrice(taxBase, unitPrice, lineContext);
            AuditChecks.checkTaxBaseQuantity(taxBase, quantity, lineContext);
        } else if (path.endsWith("SalesInvoices/Invoice/Line/DebitAmount/")) {
            // debitAmount was parsed in handleElement for the same path, so it holds this line's
            // amount.
            AuditChecks.checkTaxBaseDebit(taxBase, debitAmount, lineContext);
        } else if (path.endsWith("SalesInvoices/Invoice/Line/CreditAmount/")) {
            AuditChecks.checkTaxBaseCredit(taxBase, creditAmount, lineContext);
        } else if (path.endsWith("SalesInvoices/Invoice/Line/TaxExemptionCode/")) {
            checkTaxExemptionCode(invoiceDate);
        } else if (path.endsWith("SalesInvoices/Invoice/Line/Tax/TaxAmount/"))
            AuditChecks.checkTaxAmountQuantity(taxAmount, quantity, lineContext);
    }

    private void handleWorkDocumentLine(String path, String value) throws SAXException {
        if (path.endsWith("WorkingDocuments/WorkDocument/CustomerID/")) {
            AuditChecks.checkWorkDocumentCustomer(value, customers);
            return;
        }

        // The same checks and reset run at the end of a work document's TaxPayable total as at the
        // end of each of its lines.
        if (path.endsWith("WorkingDocuments/WorkDocument/DocumentTotals/TaxPayable/") ||
                path.endsWith("WorkDocument/Line/")) {
            AuditChecks.checkTaxAmount(path, taxAmount, taxExemptionReason);
            AuditChecks.checkTaxPercentage(path, taxPercentage, taxExemptionReason);
            AuditChecks.checkExemptionReason(path, taxExemptionReason, taxExemptionCode);
            resetLineFields();
        } else if (path.endsWith("WorkingDocuments/WorkDocument/Line/TaxBase/")) {
            AuditChecks.checkTaxBaseUnitPrice(taxBase, unitPrice, lineContext);
            AuditChecks.checkTaxBaseQuantity(taxBase, quantity, lineContext);
        } else if (path.endsWith("WorkingDocuments/WorkDocument/Line/DebitAmount/")) {
            AuditChecks.checkTaxBaseDebit(taxBase, debitAmount, lineContext);
        } else if (path.endsWith("WorkingDocuments/WorkDocument/Line/CreditAmount/")) {
            AuditChecks.checkTaxBaseCredit(taxBase, creditAmount, lineContext);
        } else if (path.endsWith("WorkingDocuments/WorkDocument/Line/TaxExemptionCode/")) {
            checkTaxExemptionCode(workDocumentDate);
        } else if (path
                .endsWith("WorkingDocuments/WorkDocument/Line/Tax/TaxAmount/"))
            AuditChecks.checkTaxAmountQuantity(taxAmount, quantity, lineContext);

    }

    private void handlePaymentLine(String path, String value) throws SAXException {
        if (path.endsWith("Payments/Payment/CustomerID/")) {
            AuditChecks.checkPaymentCustomer(value, customers);
        } else if (path.endsWith("Payments/Payment/Line/")) {
            // taxType is set only from a payment line's Tax/TaxType path, so for payments it holds
            // that line's value or null.
            AuditChecks.checkPaymentTaxType(taxType, paymentType);
            AuditChecks.checkTaxAmount(path, taxAmount, taxExemptionReason);
            AuditChecks.checkTaxPercentage(path, taxPercentage, taxExemptionReason);
            AuditChecks.checkExemptionReason(path, taxExemptionReason, taxExemptionCode);
            resetLineFields();
        } else if (path.endsWith("Payments/Payment/Line/TaxExemptionCode/"))
            checkTaxExemptionCode(paymentDate);
    }

    private void handleStockMovement(String path) {
        // Stock movement lines get no checks; they are only cleared so that their tax and amount
        // values do not carry into the next document line.
        if (path.endsWith("StockMovement/Line/"))
            resetLineFields();
    }

    private void handleCustomerEnd(String path, String value)
            throws ConstraintException {
        if (path.endsWith("Customer/CustomerID/")) {
            // The check runs before the put, so it sees only IDs from earlier customers and not
            // the current one.
            AuditChecks.checkNewCustomer(value, customers);
            customers.put(value, null);
        }
    }

    private void resetLineFields() {
        // Fields from the base handler are cleared as well as this class's own, so all line-level
        // state starts from null for the next line.
        taxAmount = null;
        taxPercentage = null;
        taxType = null;
        taxExemptionCode = null;
        taxExemptionReason = null;
        creditAmount = null;
        debitAmount = null;
        taxBase = null;
        unitPrice = null;
        quantity = null;
    }
}
