package unnamed;

import java.util.Date;

public final class AuditCounters extends CounterSupport {
   /**
    * Status codes "A" and "F" are left out of both totals. Every other status, including null, is always
    * added to totals, and added to communicated unless skipsInvoice says so.
    */
   public static final void addSalesCredit(String amount, String statusCode, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(statusCode) && !"F".equals(statusCode)) {
            totals.invoiceCounter.addCredit(amount);
            if (!CommunicationFilter.skipsInvoice(statusCode, date, timeWindow)) {
               communicated.invoiceCounter.addCredit(amount);
            }
         }
   }


   public static final void addSalesDebit(String amount, String statusCode, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(statusCode) && !"F".equals(statusCode)) {
            totals.invoiceCounter.addDebit(amount);
            if (!CommunicationFilter.skipsInvoice(statusCode, date, timeWindow)) {
               communicated.invoiceCounter.addDebit(amount);
            }
         }
   }


   /**
    * Closes regardless of document status, so "A" and "F" invoices are closed even though their
    * amounts were never added.
    */
   public static final void closeSalesInvoice(AuditTotals totals, AuditTotals communicated, String statusCode, Date date, TimeWindow timeWindow) {
         totals.invoiceCounter.closeDocument();
         if (!CommunicationFilter.skipsInvoice(statusCode, date, timeWindow)) {
            communicated.invoiceCounter.closeDocument();
         }
   }


   /**
    * Work documents exclude only status "A". The communication filter looks at the date and window,
    * not the status.
    */
   public static final void addWorkDocumentCredit(String amount, String statusCode, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(statusCode)) {
            totals.workDocumentCounter.addCredit(amount);
            if (!CommunicationFilter.skipsWorkDocument(date, timeWindow)) {
               communicated.workDocumentCounter.addCredit(amount);
            }
         }
   }


   public static final void addWorkDocumentDebit(String amount, String statusCode, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(statusCode)) {
            totals.workDocumentCounter.addDebit(amount);
            if (!CommunicationFilter.skipsWorkDocument(date, timeWindow)) {
               communicated.workDocumentCounter.addDebit(amount);
            }
         }
   }


   /**
    * Closes for every status, including "A".
    */
   public static final void closeWorkDocument(AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         totals.workDocumentCounter.closeDocument();
         if (!CommunicationFilter.skipsWorkDocument(date, timeWindow)) {
            communicated.workDocumentCounter.closeDocument();
         }
   }


   /**
    * Payments exclude only status "A". The filter uses the payment type, date and window.
    */
   public static final void addPaymentCredit(String amount, String statusCode, AuditTotals totals, AuditTotals communicated, String paymentType, Date date, TimeWindow timeWindow) {
         if (!"A".equals(statusCode)) {
            totals.paymentCounter.addCredit(amount);
            if (!CommunicationFilter.skipsPayment(paymentType, date, timeWindow)) {
               communicated.paymentCounter.addCredit(amount);
            }
         }
   }


   public static final void addPaymentDebit(String amount, String statusCode, AuditTotals totals, AuditTotals communicated, String paymentType, Date date, TimeWindow timeWindow) {
         if (!"A".equals(statusCode)) {
            totals.paymentCounter.addDebit(amount);
            if (!CommunicationFilter.skipsPayment(paymentType, date, timeWindow)) {
               communicated.paymentCounter.addDebit(amount);
            }
         }
   }


   /**
    * Closes for every status. Only the payment type, date and window decide whether the communicated total
    * closes too.
    */
   public static final void closePayment(AuditTotals totals, AuditTotals communicated, String paymentType, Date date, TimeWindow timeWindow) {
         totals.paymentCounter.closeDocument();
         if (!CommunicationFilter.skipsPayment(paymentType, date, timeWindow)) {
            communicated.paymentCounter.closeDocument();
         }
   }

}
