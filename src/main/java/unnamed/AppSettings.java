package unnamed;

/**
 * Niveis de log, do mais grave (FATAL) ao mais detalhado (TRACE), e o nivel configurado da
 * aplicacao. Um AppLogger aceita uma mensagem quando o value do nivel dela nao passa o do seu limiar.
 */
public enum AppSettings {
    FATAL(0), CRITICAL(1), SEVERE(2), ERROR(3), WARN(4), NOTICE(5), INFO(6), DEBUG(7), TRACE(8);

    /**
     * Nivel configurado da aplicacao; e tambem o nivel com que comeca cada AppLogger novo.
     */
    public static AppSettings logLevel = INFO;

    /** Ordem do limiar: quanto maior, mais detalhado. */
    public final int value;

    /** Codigo de gravidade que os appenders enviam (log4j, mail). */
    public final int level;

    AppSettings(int value) {
        this.value = value;
        this.level = value;
    }

    /**
     * @return O nivel por omissao, o configurado em logLevel.
     */
    public static AppSettings getDefault() {
        return logLevel;
    }
}
