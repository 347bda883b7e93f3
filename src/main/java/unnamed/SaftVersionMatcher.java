package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reconhece um AuditFileVersion escrito de forma errada mas proxima de uma versao SAF-T(PT)
 * (por exemplo "1.04", "1,04_01" ou "1.4_1") e da a indicacao do valor correto.
 */
public final class SaftVersionMatcher {

    private static final Pattern NEAR_VERSION = Pattern.compile("1\\s*[.,]\\s*0?([0-4])\\s*(?:[_\\-.]\\s*0?1)?");

    /** Texto acrescentado a mensagem de erro. */
    public final String hint;

    private SaftVersionMatcher(String hint) {
        this.hint = hint;
    }

    /**
     * @return a indicacao para a versao dada, ou null se nao se parece com nenhuma versao
     */
    public static SaftVersionMatcher match(String version) {
        if (version == null) {
            return null;
        }
        Matcher m = NEAR_VERSION.matcher(version.trim());
        if (!m.matches()) {
            return null;
        }
        String expected = "1.0" + m.group(1) + "_01";
        return new SaftVersionMatcher(" Foi indicado \"" + version.trim() + "\"; o valor correto \u00e9 \""
                + expected + "\".");
    }
}
