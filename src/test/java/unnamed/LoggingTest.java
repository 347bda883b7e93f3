package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class LoggingTest {

    private static String captureErr(Runnable r) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setErr(old);
        }
        return out.toString();
    }

    @Test
    public void defaultLoggerFiltersByLevelAndShowsNestedContext() {
        final AppLogger log = AppLogger.getDefault();
        String text = captureErr(() -> {
            log.info("i1");
            log.debug("d1");
            log.trace("t1");
            log.warn("w1");
            log.pushNested("ctx");
            log.severe(250L, "s1");
            log.clearNestedContext();
            log.error("e1");
        });
        assertTrue(text.contains(" INFO - i1"));
        assertTrue(text.contains(" WARN - w1"));
        assertFalse(text.contains("d1"));
        assertFalse(text.contains("t1"));
        assertTrue(text.contains(" SEVERE [ctx] (250 ms) - s1"));
        assertTrue(text.contains(" ERROR - e1"));
        assertTrue(log.isFatalEnabled());
    }

    @Test
    public void copyIsIndependent() {
        final AppLogger log = AppLogger.getDefault();
        final AppLogger copy = log.copy();
        copy.setLevel(AppSettings.DEBUG);
        copy.pushNested("only-copy");
        String text = captureErr(() -> {
            copy.debug("cd");
            log.debug("od");
            log.info("oi");
        });
        assertTrue(text.contains("DEBUG [only-copy] - cd"));
        assertFalse(text.contains("od"));
        assertTrue(text.contains(" INFO - oi"));
        assertSame(AppSettings.getDefault(), log.getLevel());
    }

    @Test
    public void log4jAppenderWritesThroughLog4j() throws Exception {
        File file = File.createTempFile("log4j", ".log");
        file.deleteOnExit();
        Properties props = new Properties();
        props.setProperty("log4j.rootLogger", "TRACE, F");
        props.setProperty("log4j.appender.F", "org.apache.log4j.FileAppender");
        props.setProperty("log4j.appender.F.File", file.getPath());
        props.setProperty("log4j.appender.F.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.F.layout.ConversionPattern", "%c %p %m%n");
        final AppLogger log = new AppLogger("t", AppSettings.DEBUG, new Log4jLogger("app", props));
        captureErr(() -> {
            log.warn("w");
            log.error("e");
            log.debug("d");
            log.severe("s");
            log.trace("dropped");
        });
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text.contains("app WARN "));
        assertTrue(text.matches("(?s).*app WARN \\S+ \\S+ WARN - w\\R.*"));
        assertTrue(text.contains("app ERROR ") && text.contains("ERROR - e"));
        assertTrue(text.contains("app DEBUG ") && text.contains("DEBUG - d"));
        assertTrue(text.contains("app INFO ") && text.contains("SEVERE - s"));
        assertFalse(text.contains("dropped"));
    }
}
