package unnamed;

import java.math.BigDecimal;

/**
 * <p>ControlTotals holds control information: the number of entries and the
 * debit and credit totals.</p>
 */
public final class ControlTotals {

    public long numberOfEntries = 0;

    public BigDecimal totalDebit = BigDecimal.ZERO;

    public BigDecimal totalCredit = BigDecimal.ZERO;

    /**
     * Totals are written through the getters, so they appear rounded to two decimals, while the
     * fields keep full precision.
     */
    public final String toXml() {
        StringBuilder sb = new StringBuilder();

        sb.append("<NumberOfEntries>");
        sb.append(this.numberOfEntries);
        sb.append("</NumberOfEntries>");
        sb.append(XmlFormat.NEW_LINE);
        sb.append("<TotalDebit>");
        sb.append(formatAmount(getTotalDebit()));
        sb.append("</TotalDebit>");
        sb.append(XmlFormat.NEW_LINE);
        sb.append("<TotalCredit>");
        sb.append(formatAmount(getTotalCredit()));
        sb.append("</TotalCredit>");
        sb.append(XmlFormat.NEW_LINE);

        return sb.toString();
    }

    public final void incrementEntries() {
        this.numberOfEntries++;
    }

    public final void addDebit(String value) {
        // value must be a decimal string. null throws NullPointerException, and non-numeric text
        // throws NumberFormatException.
        this.totalDebit = this.totalDebit.add(new BigDecimal(value));
    }

    public final void addCredit(String value) {
        this.totalCredit = this.totalCredit
                .add(new BigDecimal(value));
    }

    /**
     * <p>Getter method for <code>ControlTotals.numberOfEntries</code></p>
     *
     * @return Returns the numberOfEntries of ControlTotals instance.
     */
    public final long getNumberOfEntries() {
        return numberOfEntries;
    }

    /**
     * <p>Setter method for <code>ControlTotals.numberOfEntries</code></p>
     *
     * @param numberOfEntries The numberOfEntries to set.
     */
    public final void setNumberOfEntries(long numberOfEntries) {
        this.numberOfEntries = numberOfEntries;
    }

    /**
     * <p>Getter method for <code>ControlTotals.totalDebit</code></p>
     *
     * @return Returns the totalDebit of ControlTotals instance.
     */
    public final BigDecimal getTotalDebit() {
        // Rounded half up to two decimals on every read without changing the stored total. For
        // example, 10.005 gives 10.01 and 10.004 gives 10.00.
        return this.totalDebit.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * <p>Setter method for <code>ControlTotals.totalDebit</code></p>
     *
     * @param totalDebit The totalDebit to set.
     */
    public final void setTotalDebit(BigDecimal totalDebit) {
        this.totalDebit = totalDebit;
    }

    /**
     * <p>Getter method for <code>ControlTotals.totalCredit</code></p>
     *
     * @return Returns the totalCredit of ControlTotals instance.
     */
    public final BigDecimal getTotalCredit() {
        return this.totalCredit.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * <p>Setter method for <code>ControlTotals.totalCredit</code></p>
     *
     * @param totalCredit The totalCredit to set.
     */
    public final void setTotalCredit(BigDecimal totalCredit) {
        this.totalCredit = totalCredit;
    }

    private static String formatAmount(final BigDecimal amount) {
        // A null amount writes an empty element body.
        if (amount == null) {
            return "";
        }
        return Amounts.format(amount.toString());
    }

    public final String toString() {
        // Prints the unrounded fields, so the values can differ from those in toXml.
        return "Totals [numberOfEntries=" + numberOfEntries + ", TotalDebit="
                + this.totalDebit + ", TotalCredit=" + this.totalCredit + "]";
    }
}
