package unnamed;

import java.util.Stack;

/**
 * Base dos destinos de log (appenders). Recebe cada mensagem aceite por um AppLogger, formata-a com o
 * formatter e regista a linha na consola (System.err).
 */
public abstract class AbstractLogger {
    public String name;

    public LoggerConfig formatter;

    protected AbstractLogger() {
        this("console", LoggerConfig.getDefault());
    }

    protected AbstractLogger(String name, LoggerConfig config) {
        this.name = name;
        this.formatter = config;
    }

    /**
     * @return O appender de consola que cada AppLogger novo recebe.
     */
    public static AbstractLogger createDefault() {
        return new AbstractLogger() {
        };
    }

    public void append(AppSettings level, LogEvent date, long event, Stack nested, Object msg, Throwable t) {
        log(level, date, event, nested, msg, t);
    }

    public void log(AppSettings level, LogEvent date, long event, Stack nested, Object msg, Throwable t) {
        recordMessage(formatter.format(level, date, event, nested, msg, t));
    }

    protected void recordMessage(String text) {
        System.err.println(text);
    }
}
