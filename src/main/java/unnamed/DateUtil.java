package unnamed;

/**
 * DateUtils sob o nome que a validacao de datas usa.
 */
public final class DateUtil extends DateUtils {
    private DateUtil() {
    }
}
