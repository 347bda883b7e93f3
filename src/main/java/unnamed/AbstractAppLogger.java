package unnamed;

/**
 * Base dos loggers: guarda o nome usado na configuracao e na identificacao do logger.
 */
public abstract class AbstractAppLogger {
    public String name;

    protected AbstractAppLogger(String name) {
        this.name = name;
    }
}
