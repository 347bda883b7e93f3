package unnamed;

/**
 * Dates the audit file checks compare with.
 */
public final class DateConstants {

    /**
     * Today, at 00:00: an OrderDate after it is in the future.
     */
    public static final IsoDate CUTOFF_DATE = new IsoDate(new java.util.Date());

    /**
     * 2017-07-01, from which SAF-T(PT) 1.04_01 applies and a TaxExemptionCode must be one of the
     * codes Mnn (the same date as FileChooser.isAfterCutoff).
     */
    public static final IsoDate EXEMPTION_CODE_START = new IsoDate("2017-07-01");

    private DateConstants() {
    }
}
