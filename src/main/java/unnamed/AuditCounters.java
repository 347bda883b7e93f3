package unnamed;

import java.util.Date;

public final class AuditCounters extends CounterSupport {
   /**
    * Types "A" and "F" are left out of both totals. Every other type, including null, is always
    * added to totals, and added to communicated unless skipsInvoice says so.
    */
   public static final void addSalesCredit(String amount, String documentType, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(documentType) && !"F".equals(documentType)) {
            totals.invoiceCounter.addCredit(amount);
            if (!CommunicationFilter.skipsInvoice(documentType, date, timeWindow)) {
               communicated.invoiceCounter.addCredit(amount);
            }
         }
   }


   public static final void addSalesDebit(String amount, String documentType, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(documentType) && !"F".equals(documentType)) {
            totals.invoiceCounter.addDebit(amount);
            if (!CommunicationFilter.skipsInvoice(documentType, date, timeWindow)) {
               communicated.invoiceCounter.addDebit(amount);
            }
         }
   }


   /**
    * Closes regardless of document type, so "A" and "F" invoices are closed even though their
    * amounts were never added.
    */
   public static final void closeSalesInvoice(AuditTotals totals, AuditTotals communicated, String documentType, Date date, TimeWindow timeWindow) {
         totals.invoiceCounter.closeDocument();
         if (!CommunicationFilter.skipsInvoice(documentType, date, timeWindow)) {
            communicated.invoiceCounter.closeDocument();
         }
   }


   /**
    * Work documents exclude only type "A". The communication filter looks at the date and window,
    * not the type.
    */
   public static final void addWorkDocumentCredit(String amount, String documentType, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(documentType)) {
            totals.workDocumentCounter.addCredit(amount);
            if (!CommunicationFilter.skipsWorkDocument(date, timeWindow)) {
               communicated.workDocumentCounter.addCredit(amount);
            }
         }
   }


   public static final void addWorkDocumentDebit(String amount, String documentType, AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         if (!"A".equals(documentType)) {
            totals.workDocumentCounter.addDebit(amount);
            if (!CommunicationFilter.skipsWorkDocument(date, timeWindow)) {
               communicated.workDocumentCounter.addDebit(amount);
            }
         }
   }


   /**
    * Closes for every type, including "A".
    */
   public static final void closeWorkDocument(AuditTotals totals, AuditTotals communicated, Date date, TimeWindow timeWindow) {
         totals.workDocumentCounter.closeDocument();
         if (!CommunicationFilter.skipsWorkDocument(date, timeWindow)) {
            communicated.workDocumentCounter.closeDocument();
         }
   }


   /**
    * Payments exclude only type "A". The filter uses the payment method, date and window.
    */
   public static final void addPaymentCredit(String amount, String documentType, AuditTotals totals, AuditTotals communicated, String paymentMethod, Date date, TimeWindow timeWindow) {
         if (!"A".equals(documentType)) {
            totals.paymentCounter.addCredit(amount);
            if (!CommunicationFilter.skipsPayment(paymentMethod, date, timeWindow)) {
               communicated.paymentCounter.addCredit(amount);
            }
         }
   }


   public static final void addPaymentDebit(String amount, String documentType, AuditTotals totals, AuditTotals communicated, String paymentMethod, Date date, TimeWindow timeWindow) {
         if (!"A".equals(documentType)) {
            totals.paymentCounter.addDebit(amount);
            if (!CommunicationFilter.skipsPayment(paymentMethod, date, timeWindow)) {
               communicated.paymentCounter.addDebit(amount);
            }
         }
   }


   /**
    * Closes for every type. Only the method, date and window decide whether the communicated total
    * closes too.
    */
   public static final void closePayment(AuditTotals totals, AuditTotals communicated, String paymentMethod, Date date, TimeWindow timeWindow) {
         totals.paymentCounter.closeDocument();
         if (!CommunicationFilter.skipsPayment(paymentMethod, date, timeWindow)) {
            communicated.paymentCounter.closeDocument();
         }
   }

}
