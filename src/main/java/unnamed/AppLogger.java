package unnamed;

import java.util.Stack;

/**
 * <p>
 * Logger that passes each message within its threshold level to all of its
 * appenders, together with an optional nested context stack.
 * </p>
 */
public class AppLogger extends AbstractAppLogger implements LogMethods {

    /**
     * The shared instance returned by getDefault and getRootLogger. setDefault replaces it for all
     * later callers.
     */
    private static AppLogger defaultLogger = new AppLogger();

    public AppSettings level = null;

    public AbstractLogger[] appenders = new AbstractLogger[0];

    public Stack nestedContext = null;

    /**
     * Default logger instance for immediate use.
     *
     * @return Default logger.
     */
    public static AppLogger getDefault() {
        return defaultLogger;
    }

    /**
     * Returns a logger instance according to the provided logger name.
     *
     * @param name Logger name
     * @return Logger object. The default logger if the name is null or
     * "default".
     * @see #setDefaultLogger(String)
     */
    public static AppLogger getLogger(String name) {
        if (name == null) {
            return getDefault();
        } else if (name.equalsIgnoreCase("default")) {
            return getDefault();
        }

        // names without a package are taken from the logging package
        if (name.indexOf(".") == -1) {
            // A name without a dot is qualified with the fixed logging package prefix.
            name = "pt.opensoft.logging." + name;
        }

        // The created logger is not stored as the default here, and setDefaultLogger does that.
        return (AppLogger) ClassNames.newInstance(name);
    }

    /**
     * Setting the default logger instance according to the logger name
     * provided.
     *
     * @param className Classname of logger implementation
     * @return Logger instance.
     */
    public static AppLogger setDefaultLogger(String className) {
        return setDefault(getLogger(className));
    }

    /**
     * Setter method for default logger instance.
     *
     * @param logger Logger instance
     * @return Newly set logger.
     */
    public static AppLogger setDefault(AppLogger logger) {
        defaultLogger = logger;
        return defaultLogger;
    }

    /**
     * Return instance for the given class. Always returns the root logger.
     *
     * @param clazz Class
     * @return Logger object.
     */
    public static AppLogger getClassLogger(Class clazz) {
        clazz.getName();
        return getRootLogger();
    }

    /**
     * Returns the root logger instance of this environment.
     *
     * @return Root logger instance.
     */
    public static AppLogger getRootLogger() {
        return getDefault();
    }

    /**
     * Default constructor. Returns a logger named "console" with the default
     * level and appender.
     */
    public AppLogger() {
        this("console", AppSettings.getDefault(), AbstractLogger
                .createDefault());
    }

    /**
     * Constructor for a logger with a specified nested object context.
     *
     * @param context Object context information.
     */
    public AppLogger(String context) {
        this("console", AppSettings.getDefault(), AbstractLogger
                .createDefault());

        // The context becomes the bottom entry of a new nested stack.
        pushNested(context);
    }

    /**
     * Copy constructor.
     *
     * @param logger Reference logger object
     */
    public AppLogger(AppLogger logger) {
        // The copy shares the source's appenders array. The nested stack is cloned so pushes and
        // pops stay separate, although the stacked objects themselves are shared.
        this(logger.name, logger.getLevel(), logger.appenders);

        if (logger.nestedContext != null) {
            this.nestedContext = (Stack) logger.nestedContext.clone();
        }
    }

    /**
     * Creates a logger instance with the specified trigger level and
     * appender.
     *
     * @param name     Name for configuration and identification
     * @param level    Trigger level threshold
     * @param appender The appender for output information
     */
    public AppLogger(String name, AppSettings level, AbstractLogger appender) {
        super(name);
        setLevel(level);
        // Starts from the empty field array, so this logger holds exactly this one appender.
        addAppender(appender);
    }

    /**
     * Creates a logger instance with the specified trigger level and
     * appenders.
     *
     * @param name      Name for configuration and identification,
     * @param level     Trigger level threshold
     * @param appenders The appenders for output information
     */
    public AppLogger(String name, AppSettings level, AbstractLogger[] appenders) {
        super(name);
        setLevel(level);
        // The array is kept as given, not copied. addAppender later swaps in a new array rather
        // than changing this one.
        this.appenders = appenders;
    }

    public final void clearNestedContext() {
        if (this.nestedContext == null) {
            return;
        }

        this.nestedContext.clear();
        // Reset to null, so appenders receive null instead of an empty stack until the next push.
        this.nestedContext = null;
    }

    /* Log Methods */

    /**
     * Trace message based on the TRACE level.
     *
     * @param msg Trace messages
     */
    public final void trace(Object msg) {
        log(AppSettings.TRACE, msg);
    }

    public final void trace(long event, Object msg) {
        log(AppSettings.TRACE, event, msg);
    }

    /**
     * Log message based on the WARN level.
     *
     * @param msg Log messages
     */
    @Override
    public final void warn(Object msg) {
        log(AppSettings.WARN, msg);
    }

    /**
     * Log message with an event timesnap based on the WARN level.
     *
     * @param msg Log messages
     */
    public final void warn(long event, Object msg) {
        log(AppSettings.WARN, event, msg);
    }

    /**
     * Log message based on the SEVERE level.
     *
     * @param msg Log message
     */
    @Override
    public final void severe(Object msg) {
        log(AppSettings.SEVERE, msg);
    }

    public final void severe(long event, Object msg) {
        log(AppSettings.SEVERE, event, msg);
    }

    /**
     * Log a throwable based on the SEVERE level.
     *
     * @param event     Timesnap of the logging time frame
     * @param throwable Exception/Throwable object containing all the stack trace
     */
    public final void severe(long event, Throwable throwable) {
        log(AppSettings.SEVERE, event, throwable);
    }

    @Override
    public final void severe(Object msg, Throwable t) {
        log(AppSettings.SEVERE, msg, t);
    }

    public final void severe(long event, Object msg, Throwable t) {
        log(AppSettings.SEVERE, event, msg, t);
    }

    /**
     * Log messages based on the NOTICE level
     *
     * @param msg Log message
     */
    public final void notice2(Object msg) {
        log(AppSettings.NOTICE, msg);
    }

    public final void notice(long event, Object msg) {
        log(AppSettings.NOTICE, event, msg);
    }

    /* *****************
     * Info
	 * *****************/

    /**
     * Log message based on the INFO level.
     *
     * @param msg Log messages
     */
    public final void info(Object msg) {
        log(AppSettings.INFO, msg);
    }

    /**
     * Log message with an event timesnap based on the INFO level.
     *
     * @param msg Log messages
     */
    public final void info(long event, Object msg) {
        log(AppSettings.INFO, event, msg);
    }

    /* *****************
     * Debug
	 * *****************/

    /**
     * Log message based on the DEBUG level.
     *
     * @param msg Log messages
     */
    public final void debug(Object msg) {
        log(AppSettings.DEBUG, msg);
    }

    /**
     * Log message with an event timesnap based on the DEBUG level.
     *
     * @param msg Log messages
     */
    public final void debug(long event, Object msg) {
        log(AppSettings.DEBUG, event, msg);
    }

    /* Property Accessors */

    /**
     * Retrieves all the appender instances attached to the logger.
     *
     * @return Logger appenders.
     */
    public final AbstractLogger[] getAppenders() {
        return this.appenders;
    }

    /**
     * Getter method for logger threshold level.
     *
     * @return AppSettings logging level.
     */
    public AppSettings getLevel() {
        return this.level;
    }

    public synchronized AppLogger copy() {
        // Uses the same lock as log, so a copy is never taken in the middle of a log call.
        return new AppLogger(this);
    }

    /**
     * Log message based on the ERROR level.
     *
     * @param msg Log messages
     */
    @Override
    public final void error(Object msg) {
        log(AppSettings.ERROR, msg);
    }

    /**
     * Log error messages
     *
     * @param msg       Log message
     * @param throwable Exception/Throwable object containing all the stack trace
     */
    @Override
    public final void error(Object msg, Throwable throwable) {
        log(AppSettings.ERROR, msg, throwable);
    }

    /**
     * Log message with an event timesnap based on the ERROR level.
     *
     * @param msg Log messages
     */
    public final void error(long event, Object msg) {
        log(AppSettings.ERROR, event, msg);
    }

    /*
     * Nested object context methods
	 */

    /**
     * Set nested context logging information in a LIFO implementation.
     *
     * @param context Context object to push to the stack.
     * @see #popNested
     */
    public void pushNested(Object context) {
        if (this.nestedContext == null) {
            // The stack is created lazily on the first push.
            this.nestedContext = new Stack();
        }

        this.nestedContext.push(context);
    }

    /* *****************
     * Critical
	 * *****************/

    public final void critical(long event, Object msg) {
        log(AppSettings.CRITICAL, event, msg);
    }

    /* Enabling methods for a given logging level */

    public final boolean isFatalEnabled() {
        if (this.level.value >= AppSettings.FATAL.value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isWarnEnabled() {
        // A level is enabled when the threshold value is at least its value, which mirrors the
        // drop rule in log.
        if (this.level.value >= AppSettings.WARN.value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isSevereEnabled() {
        if (this.level.value >= AppSettings.SEVERE.value) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isNoticeEnabled() {
        if (this.level.value >= AppSettings.NOTICE.value) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isInfoEnabled() {
        if (this.level.value >= AppSettings.INFO.value) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isDebugEnabled() {
        if (this.level.value >= AppSettings.DEBUG.value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isErrorEnabled() {
        if (this.level.value >= AppSettings.ERROR.value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isCriticalEnabled() {
        if (this.level.value >= AppSettings.CRITICAL.value) {
            return true;
        } else {
            return false;
        }
    }

    /* Log methods with the specification of the logging level */

    public final void log(AppSettings level, Object msg) {
        // -1 marks a message with no event time.
        log(level, -1, msg, null);
    }

    /**
     * Log a message that has specified the timesnap for the activity it
     * relates to, using the specified logging level.
     *
     * @param level Logging level
     * @param event Time specification
     * @param msg   Message string/object
     */
    public final void log(AppSettings level, long event, Object msg) {
        log(level, event, msg, null);
    }

    /**
     * Log a throwable given an event timesnap and a specific logging level.
     *
     * @param level     Logging level
     * @param event     Time timesnap
     * @param throwable Exception/Throwable object containing all the stack trace
     */
    public final void log(AppSettings level, long event, Throwable throwable) {
        log(level, event, null, throwable);
    }

    /**
     * Log a message object and/or a throwable object using a specific logging
     * level.
     *
     * @param level     Logging level
     * @param msg       Message string/object
     * @param throwable Exception/Throwable object containing all the stack trace
     */
    public final void log(AppSettings level, Object msg, Throwable throwable) {
        log(level, -1, msg, throwable);
    }

    /**
     * Main log method. Messages whose level value is above the threshold of
     * this logger are dropped; the others are passed, together with a new
     * LogEvent and the nested context, to every appender.
     *
     * @param level Specified logging level
     * @param event Time in millis representing the timesnap to which this log
     *              call relates, or -1
     * @param msg   Message object
     * @param t     Exception/Throwable object, may be null
     */
    public synchronized void log(AppSettings level, long event, Object msg, Throwable t) {
        // Messages whose value is above the threshold are dropped before any LogEvent is built.
        // Both level and this.level must be non-null.
        if (level.value > this.level.value) {
            return;
        }

        // A single LogEvent is shared by all appenders for this call.
        LogEvent date = new LogEvent();
        for (int i = 0; i < this.appenders.length; i++) {
            // Appenders run under this logger's lock, in the order they were added.
            this.appenders[i].append(level, date, event, this.nestedContext, msg, t);
        }
    }

    /**
     * Pops the nested object context information last set.
     *
     * @return Context object in a LIFO implementation as Stack object.
     * @see #pushNested
     */
    public Object popNested() {
        if (this.nestedContext == null) {
            return null;
        }

        // Popping an emptied but non-null stack throws EmptyStackException.
        return this.nestedContext.pop();
    }

    /**
     * Adds a logger appender to this logger.
     *
     * @param appender Logger appender
     */
    public final void addAppender(AbstractLogger appender) {
        // Copy on add: a new array is built, so an array obtained from getAppenders or shared by a
        // copy is left unchanged.
        AbstractLogger[] newArray = new AbstractLogger[this.appenders.length + 1];
        System.arraycopy(this.appenders, 0, newArray, 0, this.appenders.length);
        newArray[this.appenders.length] = appender;

        this.appenders = newArray;
    }

    /* Level control methods */

    /**
     * Sets the logging level for all messages that this logger will process.
     *
     * @param level AppSettings level value, ie: SEVERE, NOTICE, DEBUG, etc.
     */
    public void setLevel(AppSettings level) {
        this.level = level;
    }

    public final void critical2(Object msg) {
        log(AppSettings.CRITICAL, msg);
    }

    /* Interface compatibility */

    public final void critical(Object msg, Throwable throwable) {
        log(AppSettings.CRITICAL, msg, throwable);
    }

    @Override
    public final void critical2(Object msg, Throwable throwable) {
        log(AppSettings.CRITICAL, msg, throwable);
    }

    public final void critical(long event, Object msg, Throwable throwable) {
        log(AppSettings.CRITICAL, event, msg, throwable);
    }

    @Override
    public final boolean isSevere() {
        return isSevereEnabled();
    }

    @Override
    public final boolean isNotice() {
        return isNoticeEnabled();
    }

    @Override
    public final void notice(Object msg) {
        // notice and notice2 log identically at NOTICE, and the same holds for the
        // critical/critical2 and severe/severe2 pairs.
        log(AppSettings.NOTICE, msg);
    }

    @Override
    public final void notice2(Object msg, Throwable throwable) {
        log(AppSettings.NOTICE, msg, throwable);
    }

    @Override
    public final void notice(Object msg, Throwable throwable) {
        log(AppSettings.NOTICE, msg, throwable);
    }

    @Override
    public final void critical(Object msg) {
        log(AppSettings.CRITICAL, msg);
    }

    @Override
    public final void severe2(Object msg) {
        log(AppSettings.SEVERE, msg);
    }

    @Override
    public final void severe2(Object obj, Throwable t) {
        log(AppSettings.SEVERE, obj, t);
    }
}
