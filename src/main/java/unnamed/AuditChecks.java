package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Checks on the customers, lines and taxes of a SAF-T(PT) file and of the summary file. A null
 * value means the element was not in the line, and is not checked.
 */
public final class AuditChecks {

    private AuditChecks() {
    }

    public static void checkNewCustomer(final String customerId, final Map customers) throws ConstraintException {
        if (customers.containsKey(customerId)) {
            throw new ConstraintException("Unique Constraint 'CustomerIDConstraint' Violated: '" + customerId + "'");
        }
    }

    public static void checkInvoiceCustomer(final String customerId, final Map customers) throws ConstraintException {
        checkCustomer("InvoiceCustomerIDConstraint", customerId, customers);
    }

    public static void checkWorkDocumentCustomer(final String customerId, final Map customers)
        throws ConstraintException {
        checkCustomer("WorkDocumentDocumentCustomerIDConstraint", customerId, customers);
    }

    public static void checkPaymentCustomer(final String customerId, final Map customers) throws ConstraintException {
        checkCustomer("PaymentPaymentRefNoCustomerIDConstraint", customerId, customers);
    }

    private static void checkCustomer(final String constraint, final String customerId, final Map customers)
        throws ConstraintException {
        if (!customers.containsKey(customerId)) {
            throw new ConstraintException("KeyRef Constraint '" + constraint + "' Violated: '" + customerId + "'");
        }
    }

    /** A zero TaxAmount needs a TaxExemptionReason. */
    public static void checkTaxAmount(final String path, final BigDecimal taxAmount, final String exemptionReason)
        throws SAXException {
        checkExempt(path, taxAmount, exemptionReason);
    }

    /** A zero TaxPercentage needs a TaxExemptionReason. */
    public static void checkTaxPercentage(final String path, final BigDecimal taxPercentage,
        final String exemptionReason) throws SAXException {
        checkExempt(path, taxPercentage, exemptionReason);
    }

    private static void checkExempt(final String path, final BigDecimal tax, final String exemptionReason)
        throws ValidationException {
        if (tax != null && tax.signum() == 0 && NameUtils.isBlank(exemptionReason)) {
            throw new ValidationException(ErrorMessages.EXEMPTION_REASON_REQUIRED.format(new Object[] {path}));
        }
    }

    /** A TaxExemptionCode is written only with its TaxExemptionReason. */
    public static void checkExemptionReason(final String path, final String exemptionReason,
        final String exemptionCode) throws SAXException {
        if (!NameUtils.isBlank(exemptionCode) && NameUtils.isBlank(exemptionReason)) {
            throw new ValidationException(ErrorMessages.EXEMPTION_CODE_WITHOUT_REASON.format(new Object[] {path}));
        }
    }

    /**
     * For documents dated from {@link DateConstants#EXEMPTION_CODE_START} on, an exemption code
     * must be one of the codes M01 to M99.
     */
    public static void checkExemptionCode(final String exemptionCode, final Date documentDate)
        throws ValidationException {
        if (exemptionCode != null && (documentDate == null || !documentDate.before(DateConstants.EXEMPTION_CODE_START))
            && !exemptionCode.matches("M\\d\\d")) {
            throw new ValidationException(ErrorMessages.INVALID_EXEMPTION_CODE.format(new Object[] {exemptionCode}));
        }
    }

    /** TaxBase is only for lines whose UnitPrice is zero. */
    public static void checkTaxBaseUnitPrice(final BigDecimal taxBase, final BigDecimal unitPrice,
        final String lineContext) throws SAXException {
        checkTaxBaseAlone(taxBase, unitPrice, "UnitPrice", lineContext);
    }

    /** A line with TaxBase needs a positive Quantity. */
    public static void checkTaxBaseQuantity(final BigDecimal taxBase, final String quantity,
        final String lineContext) throws SAXException {
        if (taxBase != null) {
            checkQuantity(quantity, lineContext);
        }
    }

    /** A line with TaxBase has a zero DebitAmount. */
    public static void checkTaxBaseDebit(final BigDecimal taxBase, final BigDecimal debitAmount,
        final String lineContext) throws SAXException {
        checkTaxBaseAlone(taxBase, debitAmount, "DebitAmount", lineContext);
    }

    /** A line with TaxBase has a zero CreditAmount. */
    public static void checkTaxBaseCredit(final BigDecimal taxBase, final BigDecimal creditAmount,
        final String lineContext) throws SAXException {
        checkTaxBaseAlone(taxBase, creditAmount, "CreditAmount", lineContext);
    }

    /** A line with a fixed TaxAmount needs a positive Quantity. */
    public static void checkTaxAmountQuantity(final BigDecimal taxAmount, final String quantity,
        final String lineContext) throws SAXException {
        if (taxAmount != null) {
            checkQuantity(quantity, lineContext);
        }
    }

    /** The lines of a cash-VAT receipt (PaymentType "RC") are IVA. */
    public static void checkPaymentTaxType(final String taxType, final String paymentType) throws SAXException {
        if ("RC".equals(paymentType) && taxType != null && !"IVA".equals(taxType)) {
            throw new ValidationException(ErrorMessages.PAYMENT_TAX_TYPE.format(new Object[] {paymentType, taxType}));
        }
    }

    private static void checkTaxBaseAlone(final BigDecimal taxBase, final BigDecimal value, final String element,
        final String lineContext) throws ValidationException {
        if (taxBase != null && value != null && value.signum() != 0) {
            throw new ValidationException(ErrorMessages.TAX_BASE_NOT_ALONE.format(new Object[] {lineContext, element}));
        }
    }

    private static void checkQuantity(final String quantity, final String lineContext) throws ValidationException {
        boolean valid;
        try {
            valid = quantity != null && new BigDecimal(quantity.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (!valid) {
            throw new ValidationException(ErrorMessages.INVALID_QUANTITY.format(new Object[] {lineContext, quantity}));
        }
    }
}
