package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Checks on the LineSummary taxes and the document dates of a summary file.
 */
public final class DocumentValidator {

    private DocumentValidator() {
    }

    /**
     * A LineSummary with a zero TaxPercentage needs a TaxExemptionCode; the line is counted in
     * the tax summary under its percentage.
     */
    public static void checkTax(final BigDecimal taxPercentage, final String exemptionCode,
        final Map<String, Integer> taxSummary) throws SAXException {
        if (taxPercentage != null && taxPercentage.signum() == 0 && NameUtils.isBlank(exemptionCode)) {
            throw new ValidationException(
                ErrorMessages.EXEMPTION_CODE_REQUIRED.format(new Object[] {taxPercentage.toPlainString()}));
        }
        final String key = taxPercentage == null ? "" : taxPercentage.toPlainString();
        final Integer count = taxSummary.get(key);
        taxSummary.put(key, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
    }

    public static void checkInvoiceDate(final Date date, final XmlDocumentHandler.DocumentContext context)
        throws SAXException {
        checkDate(date, context);
    }

    public static void checkWorkDate(final Date date, final XmlDocumentHandler.DocumentContext context)
        throws SAXException {
        checkDate(date, context);
    }

    public static void checkTransactionDate(final Date date, final XmlDocumentHandler.DocumentContext context)
        throws SAXException {
        checkDate(date, context);
    }

    /** The receipts of the summary file are cash-VAT receipts: their tax is IVA. */
    public static void checkPaymentTax(final String paymentRefNo, final String taxType) throws SAXException {
        if (taxType != null && !"IVA".equals(taxType)) {
            throw new ValidationException(ErrorMessages.PAYMENT_TAX_TYPE.format(new Object[] {paymentRefNo, taxType}));
        }
    }

    /** Keeps the date as the document's, and checks it is in the month (if one is given). */
    private static void checkDate(final Date date, final XmlDocumentHandler.DocumentContext context)
        throws ValidationException {
        context.date = date;
        if (context.window != null && date != null && !context.window.containsDate(date)) {
            throw new ValidationException(ErrorMessages.DOCUMENT_DATE_OUT_OF_MONTH.format(new Object[] {
                context.kind, context.number, date, context.window.getMonthString(), context.window.getYearString()}));
        }
    }
}
