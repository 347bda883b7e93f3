/*
 * Each add call puts an amount into the section totals and into lineTotals, the totals of the open
 * document. The matching close call counts one document entry, moves lineTotals into
 * documentTotals and zeroes lineTotals. All of a document's adds must therefore come before its
 * close. The invoice, work-document and payment variants behave alike.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Adds the LineSummary amounts of a summary file by DebitCreditIndicator ("D" debit, "C" credit):
 * to the section totals and to the open document, which is moved into the document totals when it
 * closes.
 */
public final class AmountAccumulator {

    private AmountAccumulator() {
    }

    public static void addInvoiceAmount(final String amount, final ControlTotals section, final String indicator,
        final ControlTotals lineTotals, final ControlTotals documentTotals) throws SAXException {
        // The section is updated first. An invalid indicator throws there, before either total
        // changes.
        add(amount, section, indicator, lineTotals);
    }

    public static void closeInvoice(final ControlTotals lineTotals, final ControlTotals documentTotals) {
        close(lineTotals, documentTotals);
    }

    public static void addWorkDocumentAmount(final String amount, final ControlTotals section, final String indicator,
        final ControlTotals lineTotals, final ControlTotals documentTotals) throws SAXException {
        add(amount, section, indicator, lineTotals);
    }

    public static void closeWorkDocument(final ControlTotals lineTotals, final ControlTotals documentTotals) {
        close(lineTotals, documentTotals);
    }

    public static void addPaymentAmount(final String amount, final ControlTotals section, final String indicator,
        final ControlTotals lineTotals, final ControlTotals documentTotals) throws SAXException {
        add(amount, section, indicator, lineTotals);
    }

    public static void closePayment(final ControlTotals lineTotals, final ControlTotals documentTotals) {
        close(lineTotals, documentTotals);
    }

    /**
     * Adds an invoice LineSummary amount to the sum of its indicator and to the summary totals
     * (one entry per LineSummary).
     */
    public static void addInvoiceSummaryAmount(final String amount, final String indicator,
        final Map<String, BigDecimal> summary, final ControlTotals summaryTotals) throws SAXException {
        // The indicator is checked first, so a bad one throws before the entry count or the map
        // changes. Example: "10.00" with D and then " 2.50" with D leave summary D at 12.50 and
        // add two entries.
        addByIndicator(amount, indicator, summaryTotals);
        summaryTotals.incrementEntries();
        final BigDecimal sum = summary.get(indicator);
        // Trimming is needed because BigDecimal rejects surrounding spaces. Text that is not a
        // number throws NumberFormatException.
        final BigDecimal value = new BigDecimal(amount.trim());
        summary.put(indicator, sum == null ? value : sum.add(value));
    }

    private static void add(final String amount, final ControlTotals section, final String indicator,
        final ControlTotals lineTotals) throws SAXException {
        addByIndicator(amount, indicator, section);
        addByIndicator(amount, indicator, lineTotals);
    }

    private static void addByIndicator(final String amount, final String indicator, final ControlTotals totals)
        throws ValidationException {
        // Comparing from the literal means a null indicator is not dereferenced; it reaches the
        // error as "null".
        if ("D".equals(indicator)) {
            totals.addDebit(amount.trim());
        } else if ("C".equals(indicator)) {
            totals.addCredit(amount.trim());
        } else {
            throw new ValidationException(
                ErrorMessages.INVALID_DEBIT_CREDIT_INDICATOR.format(new Object[] {String.valueOf(indicator)}));
        }
    }

    private static void close(final ControlTotals lineTotals, final ControlTotals documentTotals) {
        // One entry is counted per closed document, whatever its number of lines.
        documentTotals.incrementEntries();
        // Example: document debit 100 plus line debit 30 gives 130. The line totals then return to
        // zero for the next document.
        documentTotals.setTotalDebit(documentTotals.totalDebit.add(lineTotals.totalDebit));
        documentTotals.setTotalCredit(documentTotals.totalCredit.add(lineTotals.totalCredit));
        lineTotals.setTotalDebit(BigDecimal.ZERO);
        lineTotals.setTotalCredit(BigDecimal.ZERO);
    }
}
