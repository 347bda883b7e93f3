/*
 * Declares the logging calls a logger must offer, named by level, each taking a message object and
 * some a Throwable, plus boolean level queries; the implementing class supplies all behaviour.
 */
package unnamed;

/**
 * Os metodos de log por nivel que um logger oferece.
 */
public interface LogMethods {
    void warn(Object msg);

    void severe(Object msg);

    void severe(Object msg, Throwable t);

    void severe2(Object msg);

    void severe2(Object msg, Throwable t);

    void error(Object msg);

    void error(Object msg, Throwable t);

    void notice(Object msg);

    void notice(Object msg, Throwable t);

    void notice2(Object msg, Throwable t);

    void critical(Object msg);

    void critical2(Object msg, Throwable t);

    /**
     * These boolean queries let a caller check a level before building a costly message.
     */
    boolean isWarnEnabled();

    boolean isSevereEnabled();

    boolean isErrorEnabled();

    boolean isCriticalEnabled();

    boolean isSevere();

    boolean isNotice();
}
