package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

/**
 * Formato das linhas de log: data, nivel, contexto aninhado, tempo do evento, mensagem e o stack
 * trace da excecao, se houver.
 */
public final class LoggerConfig {
    private static final LoggerConfig DEFAULT = new LoggerConfig();

    public static LoggerConfig getDefault() {
        return DEFAULT;
    }

    /**
     * @param event Tempo em milissegundos da atividade a que a mensagem se refere, ou -1
     */
    public String format(AppSettings level, LogEvent date, long event, Stack nested, Object msg, Throwable t) {
        StringBuffer line = new StringBuffer();
        line.append(date.getTimestamp()).append(' ').append(level);
        if (nested != null) {
            line.append(' ').append(nested);
        }
        if (event != -1) {
            line.append(" (").append(event).append(" ms)");
        }
        line.append(" - ").append(msg);
        if (t != null) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            line.append(System.getProperty("line.separator")).append(trace.toString().trim());
        }
        return line.toString();
    }
}
