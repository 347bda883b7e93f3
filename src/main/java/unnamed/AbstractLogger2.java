package unnamed;

/**
 * Base dos loggers: guarda o nome usado na configuracao e na identificacao do logger.
 */
public abstract class AbstractLogger2 {
    public String name;

    protected AbstractLogger2(String name) {
        this.name = name;
    }
}
