package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The format of a submitted file: a SAF-T(PT) AuditFileVersion, or M02 for the eFaturaMD summary
 * file; {@link #parse(String)} also reads the file's NIF.
 */
public final class ReleaseInfo {

    /** The eFaturaMD summary file. */
    public static final ReleaseInfo M02 = new ReleaseInfo("M02", false);

    /** The SAF-T(PT) versions known; those before 1.04_01 are not accepted from July 2017. */
    private static final ReleaseInfo[] VERSIONS = {
        new ReleaseInfo("1.00_01", true), new ReleaseInfo("1.01_01", true), new ReleaseInfo("1.02_01", true),
        new ReleaseInfo("1.03_01", true), new ReleaseInfo("1.04_01", false)
    };

    private static final Pattern VERSION = Pattern.compile("<(?:\\w+:)?AuditFileVersion>\\s*([^<]*?)\\s*<");
    private static final Pattern NIF = Pattern.compile("<(?:\\w+:)?TaxRegistrationNumber>\\s*([^<]*?)\\s*<");
    private static final Pattern EFATURA_ROOT = Pattern.compile("<(?:\\w+:)?eFaturaMD[\\s>]");

    public final String version;
    private final boolean prerelease;
    /** The header TaxRegistrationNumber of the file parsed ("" if there is none). */
    public String nif = "";

    private ReleaseInfo(final String version, final boolean prerelease) {
        this.version = version;
        this.prerelease = prerelease;
    }

    /**
     * @return the SAF-T(PT) version with this AuditFileVersion text, or null if it is unknown
     */
    public static ReleaseInfo fromVersion(final String version) {
        if (version == null) {
            return null;
        }
        for (ReleaseInfo info : VERSIONS) {
            if (info.version.equals(version.trim())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Reads the content of a submitted file: its format (M02 for an eFaturaMD root, otherwise its
     * AuditFileVersion, which may be unknown) and its header TaxRegistrationNumber.
     */
    public static ReleaseInfo parse(final String content) {
        final Matcher version = VERSION.matcher(content);
        final String text = version.find() ? version.group(1) : "";
        final ReleaseInfo known = EFATURA_ROOT.matcher(content).find() ? M02 : fromVersion(text);
        final ReleaseInfo result = known != null ? new ReleaseInfo(known.version, known.prerelease)
            : new ReleaseInfo(text, false);
        final Matcher nif = NIF.matcher(content);
        if (nif.find()) {
            result.nif = nif.group(1);
        }
        return result;
    }

    /**
     * @return true if the text is given (not null and not blank)
     */
    public static boolean isDefined(final String text) {
        return !NameUtils.isBlank(text);
    }

    /**
     * @return true for the SAF-T(PT) versions before 1.04_01
     */
    public boolean isPrerelease() {
        return prerelease;
    }
}
