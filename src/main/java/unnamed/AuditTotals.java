package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The documents and amounts counted in the three sections of a SAF-T(PT) file: invoices,
 * conference (working) documents and receipts (payments).
 */
public final class AuditTotals {

    public final Counter invoiceCounter = new Counter();
    public final Counter workDocumentCounter = new Counter();
    public final Counter paymentCounter = new Counter();

    /**
     * The number of documents closed, and the sums of their debit and credit amounts.
     */
    public static final class Counter {
        public long count = 0L;
        private BigDecimal debit = BigDecimal.ZERO;
        private BigDecimal credit = BigDecimal.ZERO;

        public void addDebit(final String amount) {
            debit = debit.add(new BigDecimal(amount.trim()));
        }

        public void addCredit(final String amount) {
            credit = credit.add(new BigDecimal(amount.trim()));
        }

        public void closeDocument() {
            count++;
        }

        /** @return the debit sum, rounded to two decimals (ComparisonTable's TotalDebit column) */
        public BigDecimal totalDebit() {
            return debit.setScale(2, RoundingMode.HALF_UP);
        }

        /** @return the credit sum, rounded to two decimals (ComparisonTable's TotalCredit column) */
        public BigDecimal totalCredit() {
            return credit.setScale(2, RoundingMode.HALF_UP);
        }
    }
}
