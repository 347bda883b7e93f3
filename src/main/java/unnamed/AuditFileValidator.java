/*
 * Validates an audit XML file as it streams through two callbacks, onStart and onEnd. Each
 * callback gets a path key ending in '/' plus the element text, and dispatches on the key's
 * suffix. The validationLevel setting gates the work cumulatively: level 1 records values and
 * enforces unique and referenced keys, level 2 adds the header dates and range checks on document
 * dates, and level 3 adds invoice credit and debit sums checked against declared totals.
 * End-of-element checks read state left by earlier callbacks, so customers, header dates and
 * invoice fields must come before the elements that use them. checkTotals and printStats report on
 * the whole file.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class AuditFileValidator extends AbstractAuditHandler
{
    /**
     * Declared invoice count from SalesInvoices/NumberOfEntries. It stays 0 when that element is
     * absent, so any invoice then makes the level 3 count check fail.
     */
    public long numberOfEntries = 0L;
    /**
     * Fixed at construction. Each level includes the work of all lower ones, and a value below 1
     * disables every check in onStart and onEnd.
     */
    public final int validationLevel;
    /**
     * Declared totals from SalesInvoices/TotalCredit and TotalDebit, compared at level 3 with the
     * sums of the line amounts.
     */
    public BigDecimal totalCredit = BigDecimal.ZERO;
    public BigDecimal totalDebit = BigDecimal.ZERO;
    /**
     * Running sums of every Invoice/Line debit and credit amount across all invoices; unlike
     * invoiceBalance they are never reset.
     */
    private BigDecimal calculatedDebit = BigDecimal.ZERO;
    private BigDecimal calculatedCredit = BigDecimal.ZERO;
    /**
     * Parsed from the header at level 2 and used as the allowed range for invoice, payment and
     * work document dates. Both stay null until their header elements are seen.
     */
    private IsoDate startDate = null;
    private IsoDate endDate = null;
    /**
     * These stay true until the first date in reportingPeriod, and are never set back to
     * true.
     */
    private boolean noPaymentDateInPeriod = true;
    private boolean noInvoiceDateInPeriod = true;
    private boolean noWorkDocDateInPeriod = true;
    /**
     * Used as a set of CustomerID values already seen, with null as every mapped value. Documents
     * may only reference IDs registered before them.
     */
    private final Map customerIds = new HashMap();
    
    /**
     * The settings map must hold a decimal string under "validationLevel". A missing or
     * non-numeric value makes Integer.valueOf throw NumberFormatException, and construction fails.
     */
    public AuditFileValidator(final AppLogger logger, final Map settings, final boolean debugMode) {
        super(logger, settings, debugMode);
        validationLevel = parseValidationLevel(settings).intValue();
    }
    
    @Override
    public final void onStart(final String pathKey, final String currentValue) throws SAXException {
        if (validationLevel >= 1) {
            recordField(pathKey, currentValue);
        }
        if (validationLevel >= 2) {
            recordDates(pathKey, currentValue);
        }
        if (validationLevel >= 3) {
            recordInvoiceFields(pathKey, currentValue);
        }
    }
    
    @Override
    public final void onEnd(final String pathKey, final String currentValue)
        throws SAXException {
        if (validationLevel >= 1) {
            validateKeys(pathKey, currentValue);
        }
        if (validationLevel >= 2) {
            validateDateFields(pathKey, currentValue);
        }
        if (validationLevel >= 3) {
            verifySection(pathKey);
        }
    }
    
    /**
     * Every value goes to the superclass store first; then the else-if chain copies at most one
     * value into a typed field, and the first matching suffix wins. Numeric fields use
     * Long.valueOf or new BigDecimal, so non-numeric text throws NumberFormatException.
     */
    private void recordField(final String pathKey, final String currentValue) throws SAXException {
        super.storeValue(pathKey, currentValue);
        if (pathKey.endsWith("SalesInvoices/NumberOfEntries/")) {
            numberOfEntries = Long.valueOf(currentValue).longValue();
        } else if (pathKey.endsWith("Line/Tax/TaxPercentage/")) {
            taxPercentage = new BigDecimal(currentValue);
        } else if (pathKey.endsWith("Payment/PaymentType/")) {
            paymentType = currentValue;
        } else if (pathKey.endsWith("Payment/Line/Tax/TaxType/")) {
            taxType = currentValue;
        } else if (pathKey.endsWith("AuditFile/Header/AuditFileVersion/")) {
            auditFileVersion = currentValue;
        } else if (pathKey.endsWith("Line/TaxExemptionCode/")) {
            taxExemptionCode = currentValue;
        } else if (pathKey.endsWith("SalesInvoices/TotalCredit/")) {
            totalCredit = new BigDecimal(currentValue);
        } else if (pathKey.endsWith("SalesInvoices/TotalDebit/")) {
            totalDebit = new BigDecimal(currentValue);
        }
    }
    
    private void recordDates(final String pathKey, final String currentValue) throws ValidationException {
        // An unparseable date fails the validation with the parser's message.
        if (pathKey.endsWith("Header/StartDate/")) {
            try {
                startDate = new IsoDate(currentValue);
            } catch (InvalidValueException e) {
                throw new ValidationException(e.getMessage());
            }
        } else if (pathKey.endsWith("Header/EndDate/")) {
            try {
                endDate = new IsoDate(currentValue);
            } catch (InvalidValueException e) {
                throw new ValidationException(e.getMessage());
            }
        }
    }
    
    /**
     * invoiceType must be recorded before the invoice's lines, because the sign applied to each
     * amount depends on it. netTotal is held until the Invoice element closes and verifyTotals
     * compares it.
     */
    private void recordInvoiceFields(final String pathKey, final String currentValue) {
        if (pathKey.endsWith("Invoice/InvoiceType/")) {
            invoiceType = currentValue;
        } else if (pathKey.endsWith("Invoice/Line/CreditAmount/")) {
            accumulateCredit(currentValue);
        } else if (pathKey.endsWith("Invoice/Line/DebitAmount/")) {
            accumulateDebit(currentValue);
        } else if (pathKey.endsWith("Invoice/DocumentTotals/NetTotal/")) {
            netTotal = new BigDecimal(currentValue);
        }
    }
    
    /**
     * registerCustomerId runs before the reference checks, so a CustomerID is registered before
     * any later document can point at it.
     */
    private void validateKeys(final String key, final String value) throws SAXException {
        super.enterPath(key);
        registerCustomerId(key, value);
        checkWorkDocumentKeys(key, value);
        checkPaymentKeys(key, value);
        checkTaxRegistrationNumber(key, value);
        checkInvoiceKeys(key, value);
        checkStockMovement(key);
    }
    
    /**
     * Needs startDate and endDate already parsed from the header. checkEndDate and
     * checkSourceDocuments act only when EndDate and SourceDocuments close.
     */
    private void validateDateFields(final String key, final String value)
        throws ValidationException, ConsistencyException {
        checkInvoiceDate(key, value);
        checkPaymentDate(key, value);
        checkWorkDocumentDate(key, value);
        checkEndDate(key);
        checkOrderDate(key, value);
        checkSourceDocuments(key);
    }
    
    private void verifySection(final String key) throws ValidationException {
        verifyTotals(key);
    }
    
    @Override
    public final void checkTotals() throws SAXException {
        if (getInvoiceCount() == 0L && getPaymentCount() == 0L && getWorkDocumentCount() == 0L) {
            String message = ErrorMessages.NO_DOCUMENTS.format(null);
            throw new ValidationException(message);
        }
        
    }
    
    @Override
    public final void onError(final SAXParseException exception, final String systemId, final Locator locator) throws SAXException {
        super.onError(exception, systemId, locator);
        throw new SAXParseException("Linha: " + locator.getLineNumber()
            + "; coluna: " + locator.getColumnNumber() + "; "
            + exception.getMessage(), locator, exception);
    }
    
    @Override
    public final void printStats() {
        logger.error("Stats:");
        logger.error("\tTotal customers: " + customerIds.size());
        logger.error("\tTotal invoices: " + invoiceNumbers.size());
        logger.error("\tTotal workDocument: " + workDocumentNumbers.size());
        logger.error("\tTotal payments: " + paymentRefNos.size());
    }
    
    private long getNumberOfEntries() {
        return numberOfEntries;
    }
    
    public final BigDecimal getTotalCredit() {
        // Rounded half down: 1.005 becomes 1.00 and 1.006 becomes 1.01.
        return totalCredit.setScale(2, BigDecimal.ROUND_HALF_DOWN);
    }
    
    public final BigDecimal getTotalDebit() {
        return totalDebit.setScale(2, BigDecimal.ROUND_HALF_DOWN);
    }
    
    /**
     * Equals the number of InvoiceNo elements accepted, since a repeated number throws before it
     * reaches the set.
     */
    public final long getInvoiceCount() {
        return invoiceNumbers.size();
    }
    
    private BigDecimal getCalculatedDebit() {
        return calculatedDebit;
    }
    
    private BigDecimal getCalculatedCredit() {
        return calculatedCredit;
    }
    
    public final long getWorkDocumentCount() {
        return workDocumentNumbers.size();
    }
    
    public final long getPaymentCount() {
        return paymentRefNos.size();
    }
    
    /**
     * The value is cast to String, so a non-String entry throws ClassCastException.
     */
    private static Integer parseValidationLevel(final Map settings) {
        return Integer.valueOf((String) settings.get("validationLevel"));
    }
    
    /**
     * Example of the count check: NumberOfEntries 3 with two InvoiceNo elements raises
     * ENTRY_COUNT_MISMATCH with parameters 2 and 3, the counted value first.
     */
    private void verifyTotals(final String key) throws ValidationException {
        if (key.endsWith("SalesInvoices/")) {
            if (numberOfEntries != getInvoiceCount()) {
                Object[] params = {
                    Long.valueOf(getInvoiceCount()),
                    Long.valueOf(numberOfEntries)
                };
                String message = ErrorMessages.ENTRY_COUNT_MISMATCH.format(params);
                throw new ValidationException(message);
            }
            // Both sides are rounded to two places half-down before equals, so scale differences
            // vanish. A declared 100.005 and a sum of 100.00 both become 100.00 and pass, while
            // 100.006 becomes 100.01 and fails.
            if (!totalCredit.setScale(2, BigDecimal.ROUND_HALF_DOWN).equals
                (calculatedCredit.setScale(2, BigDecimal.ROUND_HALF_DOWN))) {
                Object[] params = {
                    calculatedCredit.toString() , totalCredit.toString()
                };
                String message = ErrorMessages.TOTAL_CREDIT_MISMATCH.format(params);
                throw new ValidationException(message);
            }
            if (!totalDebit.setScale(2, BigDecimal.ROUND_HALF_DOWN).equals(calculatedDebit.setScale(2, BigDecimal.ROUND_HALF_DOWN)))
            {
                Object[] params = {
                    calculatedDebit.toString(), totalDebit.toString()
                };
                String message = ErrorMessages.TOTAL_DEBIT_MISMATCH.format(params);
                throw new ValidationException(message);
            }
        }
        if (key.endsWith("Invoice/")) {
            if (!netTotal.setScale(2, BigDecimal.ROUND_HALF_DOWN).equals
                (invoiceBalance.setScale(2, BigDecimal.ROUND_HALF_DOWN))) {
                Object[] params = {invoiceNo};
                String message = ErrorMessages.INVOICE_TOTAL_MISMATCH.format(params);
                throw new ValidationException(message);
            }
            // Reset so the next invoice starts from zero. This is reached only when the totals
            // matched, since a mismatch throws first.
            netTotal = BigDecimal.ZERO;
            invoiceBalance = BigDecimal.ZERO;
        }
    }
    
    private void checkSourceDocuments(final String key) throws ValidationException {
        // Raised only if invoices or work documents exist and none of their dates was in
        // reportingPeriod.
        if (key.endsWith("SourceDocuments/") && noInvoiceDateInPeriod
            && noWorkDocDateInPeriod
            && (getInvoiceCount() > 0L || getWorkDocumentCount() > 0L)) {
            String message = ErrorMessages.SOURCE_DOCUMENTS_REQUIRED.format(null);
            throw new ValidationException(message);
        }
    }
    
    /**
     * Matches any path ending in EndDate/, not only the header one, and needs both header dates
     * parsed beforehand.
     */
    private void checkEndDate(final String pathKey) throws ValidationException {
        if (pathKey.endsWith("EndDate/")) {
            // Start and end dates must fall in the same year. A null excludedYears array also
            // rejects the file.
            if (startDate.getYear() != endDate.getYear()) {
                String message = ErrorMessages.END_YEAR_MISMATCH.format(null);
                throw new ValidationException(message);
            }
            if (excludedYears == null) {
                String message = ErrorMessages.END_DATE_EXCLUDED.format(null);
                throw new ValidationException(message);
            }
            // Only the start year is looked up; the check above already made it equal to the end
            // year.
            if (DateValidation.isYearInList(startDate, excludedYears)) {
                String message = ErrorMessages.END_DATE_EXCLUDED.format(null);
                throw new ValidationException(message);
            }
        }
    }
    
    /**
     * Unparseable invoice dates are skipped here rather than failing, unlike the header dates. A
     * parsed date outside the header range throws, and one inside reportingPeriod clears
     * noInvoiceDateInPeriod for checkSourceDocuments.
     */
    private void checkInvoiceDate(final String pathKey, final String currentValue) throws ValidationException {
        if (pathKey.endsWith("Invoice/InvoiceDate/")) {
            try {
                IsoDate date = new IsoDate(currentValue);
                if (!date.isWithin(startDate, endDate)) {
                    Object[] params = {date, startDate, endDate};
                    String message = ErrorMessages.INVOICE_DATE_OUT_OF_RANGE.format(params);
                    throw new ValidationException(message);
                }
                if (noInvoiceDateInPeriod && reportingPeriod.includes(date)) {
                    noInvoiceDateInPeriod = false;
                }
            } catch (InvalidValueException ignored) {
            }
        }
    }
    
    /**
     * Static because it reads only DateConstants.CUTOFF_DATE. Any path ending in OrderDate/ is
     * checked, and unparseable values are ignored.
     */
    private static void checkOrderDate(final String pathKey, final String currentValue) throws ValidationException {
        if (pathKey.endsWith("OrderDate/")) {
            try {
                IsoDate date = new IsoDate(currentValue);
                if (date.isAfter(DateConstants.CUTOFF_DATE)) {
                    Object[] params = {date, DateConstants.CUTOFF_DATE};
                    String message = ErrorMessages.ORDER_DATE_AFTER_CUTOFF.format(params);
                    throw new ValidationException(message);
                }
            } catch (InvalidValueException ignored) {
            }
        }
    }
    
    /**
     * Applies the same range rule as invoice dates. When Payments closes, if payments exist but
     * none had a date in reportingPeriod, the file fails; this works because every TransactionDate
     * closes before its enclosing Payments element.
     */
    private void checkPaymentDate(final String pathKey, final String currentValue) throws ValidationException {
        if (pathKey.endsWith("Payment/TransactionDate/")) {
            try {
                IsoDate isoDate = new IsoDate(currentValue);
                if (!isoDate.isWithin(startDate, endDate)) {
                    Object[] params = {isoDate, startDate, endDate};
                    String message = ErrorMessages.PAYMENT_DATE_OUT_OF_RANGE.format(params);
                    throw new ValidationException(message);
                }
                if (noPaymentDateInPeriod && reportingPeriod.includes(isoDate)) {
                    noPaymentDateInPeriod = false;
                }
            } catch (InvalidValueException ignored) {
            }
        } else if (pathKey.endsWith("Payments/") && noPaymentDateInPeriod && getPaymentCount() > 0L) {
            String message = ErrorMessages.PAYMENTS_WITHOUT_DATE.format(null);
            throw new ValidationException(message);
        }
        
    }
    
    /**
     * Mirrors the invoice date check for WorkDocument/WorkDate, clearing noWorkDocDateInPeriod for
     * checkSourceDocuments.
     */
    private void checkWorkDocumentDate(final String pathKey, final String currentValue) throws ValidationException {
        if (pathKey.endsWith("WorkDocument/WorkDate/")) {
            try {
                IsoDate date = new IsoDate(currentValue);
                if (!date.isWithin(startDate, endDate)) {
                    Object[] params =
                        {
                            date, startDate, endDate
                        };
                    String message = ErrorMessages.WORK_DOCUMENT_DATE_OUT_OF_RANGE.format(params);
                    throw new ValidationException(message);
                }
                if (noWorkDocDateInPeriod && reportingPeriod.includes(date)) {
                    noWorkDocDateInPeriod = false;
                }
            } catch (InvalidValueException ignored) {
            }
        }
        
    }
    
    /**
     * Clears the inherited per-line tax values when each stock movement line closes, so the next
     * line does not carry over the previous percentage or exemption code.
     */
    private void checkStockMovement(final String pathKey) {
        if (pathKey.endsWith("StockMovement/Line/")) {
            resetStockMovementTax();
        }
    }
    
    /**
     * Compares every element ending in TaxRegistrationNumber/ with the inherited
     * taxRegistrationNumber. A difference is rejected only when taxRegistrationRequired is set,
     * and the message shows the expected value first.
     */
    private void checkTaxRegistrationNumber(final String pathKey, final String currentValue) throws ValidationException {
        if (pathKey.endsWith("TaxRegistrationNumber/")
            && !taxRegistrationNumber.equals(currentValue)
            && taxRegistrationRequired) {
            Object[] params =
                {
                    String.valueOf(taxRegistrationNumber), currentValue
                };
            String message = ErrorMessages.TAX_REGISTRATION_MISMATCH.format(params);
            throw new ValidationException(message);
        }
    }
    
    /**
     * A second CustomerID with the same value throws ConstraintException; otherwise the ID is
     * added as a key with a null value.
     */
    private void registerCustomerId(final String pathKey, final String currentValue) throws ConstraintException {
        if (pathKey.endsWith("Customer/CustomerID/")) {
            if (customerIds.containsKey(currentValue)) {
                throw new ConstraintException(
                    "Unique Constraint 'CustomerIDConstraint' Violated: '"
                        + currentValue + "'");
            }
            customerIds.put(currentValue, null);
        }
        
    }
    
    /**
     * Work document numbers must be unique, and their CustomerID must already be registered. The
     * tax values are cleared both at each WorkDocument line and at the document's TaxPayable.
     */
    private void checkWorkDocumentKeys(final String pathKey, final String currentValue) throws SAXException {
        if (pathKey.endsWith("WorkingDocuments/WorkDocument/DocumentNumber/")) {
            if (workDocumentNumbers.contains(currentValue)) {
                throw new ConstraintException(
                    "Unique Constraint 'WorkDocumentDocumentNumberConstraint' Violated: '"
                        + currentValue + "'");
            }
            workDocumentNumbers.add(currentValue);
        } else if (pathKey.endsWith
            ("WorkingDocuments/WorkDocument/CustomerID/")) {
            if (!customerIds.containsKey(currentValue)) {
                throw new ConstraintException(
                    "KeyRef Constraint 'WorkDocumentDocumentCustomerIDConstraint' Violated: '"
                        + currentValue + "'");
            }
        }
        if (pathKey.endsWith("WorkDocument/DocumentTotals/TaxPayable/") || pathKey.endsWith("WorkDocument/Line/")
        ) {
            resetWorkDocumentTax();
            return;
        }
    }
    
    /**
     * Follows the same pattern for payments: unique PaymentRefNo, registered CustomerID, and tax
     * values cleared per payment line.
     */
    private void checkPaymentKeys(final String pathKey, final String currentValue) throws SAXException {
        if (pathKey.endsWith("Payment/PaymentRefNo/")) {
            if (paymentRefNos.contains(currentValue)) {
                throw new ConstraintException(
                    "Unique Constraint 'PaymentPaymentRefNoConstraint' Violated: '"
                        + currentValue + "'");
            }
            paymentRefNos.add(currentValue);
        } else if (pathKey.endsWith("Payment/CustomerID/")) {
            if (!customerIds.containsKey(currentValue)) {
                throw new ConstraintException(
                    "KeyRef Constraint 'PaymentPaymentRefNoCustomerIDConstraint' Violated: '"
                        + currentValue + "'");
            }
        } else if (pathKey.endsWith("Payment/Line/")) {
            resetPaymentTax();
        }
        
    }
    
    /**
     * Besides enforcing uniqueness, keeps the current InvoiceNo in invoiceNo so a later total
     * mismatch can name the invoice. Clearing at Invoice/Line also drops taxType, which the other
     * resets keep.
     */
    private void checkInvoiceKeys(final String pathKey, final String currentValue) throws SAXException {
        if (pathKey.endsWith("Invoice/InvoiceNo/")) {
            if (invoiceNumbers.contains(currentValue)) {
                throw new ConstraintException(
                    "Unique Constraint 'InvoiceNoConstraint' Violated: '"
                        + currentValue + "'");
            }
            invoiceNo = currentValue;
            invoiceNumbers.add(currentValue);
        } else if (pathKey.endsWith("Invoice/CustomerID/")) {
            if (!customerIds.containsKey(currentValue)) {
                throw new ConstraintException(
                    "KeyRef Constraint 'InvoiceCustomerIDConstraint' Violated: '"
                        + currentValue + "'");
            }
        } else if (pathKey.endsWith("Invoice/Line/")) {
            resetInvoiceLineTax();
        }
        
    }
    
    // Credit notes ("NC") reverse the sign of the amount in the invoice balance
    private void accumulateDebit(final String currentValue) {
        // calculatedDebit takes the raw amount whatever the type; only the per-invoice balance
        // flips sign. A normal invoice's debit line of 10 lowers invoiceBalance by 10, while a
        // credit note's raises it by 10.
        calculatedDebit = calculatedDebit.add(new BigDecimal(currentValue));
        if ("NC".equals(invoiceType)) {
            invoiceBalance =
                invoiceBalance.add(new BigDecimal(currentValue));
        } else {
            invoiceBalance =
                invoiceBalance.subtract(new BigDecimal(currentValue));
        }
    }
    
    /**
     * Mirror of accumulateDebit: credit amounts add to invoiceBalance for normal invoices and
     * subtract from it for credit notes.
     */
    private void accumulateCredit(final String currentValue) {
        calculatedCredit =
            calculatedCredit.add(new BigDecimal(currentValue));
        if ("NC".equals(invoiceType)) {
            invoiceBalance =
                invoiceBalance.subtract(new BigDecimal(currentValue));
        } else {
            invoiceBalance =
                invoiceBalance.add(new BigDecimal(currentValue));
        }
    }
    
    private void resetWorkDocumentTax() {
        taxPercentage = null;
        taxExemptionCode = null;
    }
    
    private void resetPaymentTax() {
        taxPercentage = null;
        taxExemptionCode = null;
    }
    
    private void resetStockMovementTax() {
        taxPercentage = null;
        taxExemptionCode = null;
    }
    
    private void resetInvoiceLineTax() {
        taxPercentage = null;
        taxType = null;
        taxExemptionCode = null;
    }
    
}
