package unnamed;

import java.util.Date;

/**
 * Adds an invoice line amount to a ControlTotals; base of AuditCounters.
 */
public class CounterSupport {

    public static void addCreditAmount(final String amount, final ControlTotals amounts, final Date date) {
        amounts.addCredit(amount);
    }

    public static void addDebitAmount(final String amount, final ControlTotals amounts, final Date date) {
        amounts.addDebit(amount);
    }
}
