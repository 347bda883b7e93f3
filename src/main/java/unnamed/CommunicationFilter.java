package unnamed;

import java.util.Date;

/**
 * Says which documents are not among those communicated for the month: those dated outside it
 * (or undated), and receipts other than cash-VAT receipts (PaymentType "RC"). With no month, only
 * the receipt rule applies.
 */
public final class CommunicationFilter {

    private CommunicationFilter() {
    }

    public static boolean skipsInvoice(final String status, final Date date, final TimeWindow window) {
        return outside(date, window);
    }

    public static boolean skipsWorkDocument(final Date date, final TimeWindow window) {
        return outside(date, window);
    }

    public static boolean skipsPayment(final String paymentType, final Date date, final TimeWindow window) {
        return !"RC".equals(paymentType) || outside(date, window);
    }

    private static boolean outside(final Date date, final TimeWindow window) {
        return window != null && (date == null || !window.containsDate(date));
    }
}
