/*
 * Reacts to element paths reported by the parent XML handler for three document kinds: sales
 * invoices, working documents and payments. startElement keeps header and line-summary tax values
 * in fields and feeds each line Amount to AmountAccumulator together with the debit/credit
 * indicator last seen for that kind. It closes that document's totals when the path of the
 * document element itself arrives, and invoice amounts also go into the invoice summary.
 * endElement runs the tax check when each LineSummary ends, then clears the tax fields, and also
 * checks exemption codes and document dates. printStats logs the collected document counts.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Map;

import org.xml.sax.SAXException;

public final class InvoiceXmlHandler extends XmlDocumentHandler
{
    /**
     * Indicator last seen in a sales-invoice LineSummary, used for the following invoice Amount;
     * nothing resets it, so it lasts until overwritten.
     */
    private String salesDebitCreditIndicator;
    /**
     * Same role for payment lines.
     */
    private String paymentDebitCreditIndicator;
    /**
     * Same role for working-document lines.
     */
    private String workDocDebitCreditIndicator;
    private BigDecimal lineTaxAmount;
    /**
     * Reference of the payment being read, passed to checkPaymentTax when its LineSummary ends.
     */
    private String paymentRefNo;
    
    public InvoiceXmlHandler(AppLogger logger, Map parameters, XmlDateConverter dateConverter,
                             boolean debugMode)
    {
        super(logger, parameters, dateConverter, debugMode);
    }

    @Override
    public final void startElement(String elemPath, String elemValue) throws SAXException
    {
        // The parent sees each element before this class reacts to it.
        super.startElement(elemPath, elemValue);
        
        /* HEADER */
        if (elemPath.endsWith("eFaturaMD/Header/AuditFileVersion/"))
        {
            auditFileVersion = elemValue;
        }
        else if (elemPath.endsWith("Payments/Payment/PaymentRefNo/"))
        {
            paymentRefNo = elemValue; 
        }
        else if (elemPath.endsWith("Payments/Payment/LineSummary/Tax/TaxType/")) {
            // Tax type is taken only from payment lines and is read by checkPaymentTax when the
            // payment LineSummary ends.
            taxType = elemValue; 
        }
        
        /* LINE - SUMMARY */
        else if (elemPath.endsWith("LineSummary/Tax/TaxPercentage/")) {
            // A non-numeric value makes the BigDecimal constructor throw NumberFormatException,
            // which propagates out of this method.
            taxPercentage = new BigDecimal(elemValue);
        } 
        else if (elemPath.endsWith("LineSummary/Tax/TotalTaxAmount/")) {
            // only checks that the amount is a valid number
            new BigDecimal(elemValue);   
        } 
        else if (elemPath.endsWith("LineSummary/TaxExemptionCode/")) {
            taxExemptionCode = elemValue;
        } 
        else if (elemPath.endsWith("SalesInvoices/Invoice/LineSummary/DebitCreditIndicator/")) {
            salesDebitCreditIndicator = elemValue; 
        }
        else if (elemPath.endsWith("Payments/Payment/LineSummary/DebitCreditIndicator/")) {
            paymentDebitCreditIndicator = elemValue; 
        }
        else if (elemPath.endsWith("WorkingDocuments/WorkDocument/LineSummary/DebitCreditIndicator/")) {
            workDocDebitCreditIndicator = elemValue; 
        }

        
        
        
        // This chain is separate from the one above, so each element path is tested against both.
        if(elemPath.endsWith("SalesInvoices/Invoice/LineSummary/Amount/"))
        {                    
            AmountAccumulator.addInvoiceAmount(elemValue, invoiceAmounts, salesDebitCreditIndicator, lineTotals, documentTotals);
        }
        else if (elemPath.endsWith("SalesInvoices/Invoice/"))
        {
            // Only a path ending at the Invoice element itself matches; deeper paths such as
            // .../Invoice/LineSummary/Amount/ end differently and take other branches.
            AmountAccumulator.closeInvoice(lineTotals, documentTotals);
        } 
        else if (elemPath.endsWith("WorkingDocuments/WorkDocument/LineSummary/Amount/"))
        {                    
            AmountAccumulator.addWorkDocumentAmount(elemValue, workDocumentAmounts, workDocDebitCreditIndicator, lineTotals, documentTotals);
        } 
        else if (elemPath.endsWith("WorkingDocuments/WorkDocument/")) {
            AmountAccumulator.closeWorkDocument(lineTotals, documentTotals);
        }
        else if (elemPath.endsWith("Payments/Payment/LineSummary/Amount/"))
        {                    
            AmountAccumulator.addPaymentAmount(elemValue, paymentAmounts, paymentDebitCreditIndicator, lineTotals, documentTotals);
        }
        else if (elemPath.endsWith("Payments/Payment/")) {
            AmountAccumulator.closePayment(lineTotals, documentTotals);
        } 
        
        
        
        
        // The same invoice Amount also feeds the invoice summary totals with the same indicator;
        // working documents and payments have no summary step here.
        if(elemPath.endsWith("SalesInvoices/Invoice/LineSummary/Amount/"))
        {                    
            AmountAccumulator.addInvoiceSummaryAmount(elemValue, salesDebitCreditIndicator, invoiceSummary, invoiceSummaryTotals);
        }
    }

    @Override
    public final void endElement(String elemPath, String elemValue) throws SAXException
    {
        super.endElement(elemPath, elemValue);     
        
        // Each of the three handlers runs for every element; their path suffixes carry different
        // document prefixes, so at most one branch among them acts.
        handleSalesInvoice(elemPath, elemValue);
        handleWorkDocument(elemPath, elemValue);
        handlePayment(elemPath, elemValue);
        
    }

    @Override
    public final void printStats()
    {
        logger.warn("Stats:");
        logger.warn("\tTotal invoices: " + invoices.size());
        logger.warn("\tTotal workDocument: " + workDocuments.size());
        logger.warn("\tTotal payments: " + payments.size());
    }
    

    
    private void handleSalesInvoice(String elemPath, String elemValue) throws SAXException
    {
        if (elemPath.endsWith("SalesInvoices/Invoice/LineSummary/")) {      
          
            // Runs when a line summary ends, after all of its tax elements have been recorded.
            DocumentValidator.checkTax(taxPercentage, taxExemptionCode, taxSummary);          
            // Clearing here keeps one line's percentage, exemption code or tax type from being
            // checked against the next line.
            resetTaxFields();
        }
        else if(elemPath.endsWith("SalesInvoices/Invoice/LineSummary/TaxExemptionCode/"))
        {
            checkTaxExemption(invoiceContext);
        }
        else if(elemPath.endsWith("SalesInvoices/Invoice/InvoiceDate/"))
        {
            DocumentValidator.checkInvoiceDate(currentTimestamp, invoiceContext);
        }   
    }
    
    private void handleWorkDocument(String elemPath, String elemValue) throws SAXException
    {
        if (elemPath.endsWith("WorkingDocuments/WorkDocument/LineSummary/")) {      
            
            DocumentValidator.checkTax(taxPercentage, taxExemptionCode, taxSummary);        
            resetTaxFields();
        }
        else if(elemPath.endsWith("WorkingDocuments/WorkDocument/LineSummary/TaxExemptionCode/"))
        {
            checkTaxExemption(workDocumentContext);
        }
        else if(elemPath.endsWith("WorkingDocuments/WorkDocument/WorkDate/"))
        {
            DocumentValidator.checkWorkDate(currentTimestamp, workDocumentContext);
        } 
    }
    
    private void handlePayment(String elemPath, String elemValue) throws SAXException
    {
        if (elemPath.endsWith("Payments/Payment/LineSummary/")) {   
            
            // Payment lines also check the reference number and tax type before the shared tax
            // check.
            DocumentValidator.checkPaymentTax(paymentRefNo, taxType);
            DocumentValidator.checkTax(taxPercentage, taxExemptionCode, taxSummary);
            resetTaxFields();
        }
        else if(elemPath.endsWith("Payments/Payment/LineSummary/TaxExemptionCode/"))
        {
            checkTaxExemption(paymentContext);
        }
        else if(elemPath.endsWith("Payments/Payment/TransactionDate/"))
        {
            DocumentValidator.checkTransactionDate(currentTimestamp, paymentContext);
        } 
    }
    
    /**
     * paymentRefNo and the indicators are not cleared here; they persist until the next matching
     * element overwrites them.
     */
    private void resetTaxFields() {
        taxPercentage = null; taxExemptionCode = null; taxType = null;
    }

}
