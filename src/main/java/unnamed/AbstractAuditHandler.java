package unnamed;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base of the level-based SAF-T(PT) validator. When each element closes, onStart records its value
 * and onEnd runs the checks; at the end of the file checkTotals and printStats run. The settings
 * map gives "anosIndisponiveis" (years not accepted, ';'-separated), "nif" (the expected header
 * TaxRegistrationNumber; checked only when given) and "ano"/"mes" (the month the documents must
 * include; any date counts when they are not given).
 */
public abstract class AbstractAuditHandler extends ElementPathHandler {

    protected final AppLogger logger;
    protected final boolean debugMode;
    protected final int[] excludedYears;
    protected BigDecimal taxPercentage = null;
    protected BigDecimal netTotal = BigDecimal.ZERO;
    protected BigDecimal invoiceBalance = BigDecimal.ZERO;
    protected String paymentType = null;
    protected String taxType = null;
    protected String auditFileVersion = null;
    protected String taxExemptionCode = null;
    protected String invoiceType = null;
    protected String invoiceNo = null;
    protected final String taxRegistrationNumber;
    protected final boolean taxRegistrationRequired;
    protected final Set<String> invoiceNumbers = new HashSet<String>();
    protected final Set<String> workDocumentNumbers = new HashSet<String>();
    protected final Set<String> paymentRefNos = new HashSet<String>();
    protected final ReportingPeriod reportingPeriod;
    /** Line values only the base checks use; cleared when the line ends. */
    private BigDecimal lineTaxAmount = null;
    private String lineExemptionReason = null;

    protected AbstractAuditHandler(final AppLogger logger, final Map settings, final boolean debugMode) {
        this.logger = logger;
        this.debugMode = debugMode;
        this.excludedYears = parseYears((String) settings.get("anosIndisponiveis"));
        final String nif = (String) settings.get("nif");
        this.taxRegistrationRequired = !NameUtils.isBlank(nif);
        this.taxRegistrationNumber = taxRegistrationRequired ? nif.trim() : "";
        this.reportingPeriod = new ReportingPeriod(monthWindow(settings));
    }

    public abstract void onStart(String key, String value) throws SAXException;

    public abstract void onEnd(String key, String value) throws SAXException;

    public abstract void checkTotals() throws SAXException;

    public abstract void printStats();

    /**
     * Logs the parse error; the subclass decides whether parsing goes on.
     */
    public void onError(final SAXParseException exception, final String systemId, final Locator errorLocator)
        throws SAXException {
        logger.error("Erro no ficheiro " + systemId + ": " + exception.getMessage());
    }

    /**
     * Records the line values that only the checks of {@link #enterPath(String)} use.
     */
    protected void storeValue(final String key, final String value) throws SAXException {
        if (key.endsWith("Line/TaxExemptionReason/")) {
            lineExemptionReason = value;
        } else if (key.endsWith("Line/Tax/TaxAmount/")) {
            lineTaxAmount = new BigDecimal(value);
        }
    }

    /**
     * Runs the tax checks of a line when it ends, before the subclass clears its tax fields: a
     * line without tax needs a TaxExemptionReason, a TaxExemptionCode needs its reason, and a
     * cash-VAT receipt line must be IVA.
     */
    protected void enterPath(final String key) throws SAXException {
        if (key.endsWith("Line/")) {
            AuditChecks.checkTaxAmount(key, lineTaxAmount, lineExemptionReason);
            AuditChecks.checkTaxPercentage(key, taxPercentage, lineExemptionReason);
            AuditChecks.checkExemptionReason(key, lineExemptionReason, taxExemptionCode);
            if (key.endsWith("Payment/Line/")) {
                AuditChecks.checkPaymentTaxType(taxType, paymentType);
            }
            lineTaxAmount = null;
            lineExemptionReason = null;
        }
    }

    @Override
    protected final void elementClosed(final String key, final String text) throws SAXException {
        if (debugMode) {
            logger.debug(key + " = " + text);
        }
        onStart(key, text);
        onEnd(key, text);
    }

    @Override
    protected final void documentEnded() throws SAXException {
        checkTotals();
        printStats();
    }

    @Override
    protected final void parseError(final SAXParseException e) throws SAXException {
        onError(e, e.getSystemId(), locator);
    }

    private static int[] parseYears(final String years) {
        if (NameUtils.isBlank(years)) {
            return null;
        }
        final String[] parts = years.trim().split(";");
        final int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /**
     * The dates that count as "in the period" for the documents of the file: those of the month
     * given, or any date when no month is given.
     */
    protected static final class ReportingPeriod {
        private final TimeWindow window;

        ReportingPeriod(final TimeWindow window) {
            this.window = window;
        }

        public boolean includes(final IsoDate date) {
            return window == null || window.containsDate(date);
        }
    }
}
