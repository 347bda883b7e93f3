package unnamed;

/**
 * Os niveis de AppSettings sob o nome que o cliente do host usa.
 */
public final class Level {
    public static final AppSettings DEBUG = AppSettings.DEBUG;

    /** O nivel por omissao da aplicacao. */
    public static final AppSettings DEFAULT = AppSettings.getDefault();

    private Level() {
    }
}
