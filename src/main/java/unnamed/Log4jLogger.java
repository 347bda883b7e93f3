package unnamed;

import java.util.Properties;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Adaptador do Log4j
 */
public class Log4jLogger extends AbstractLogger
{
	/**
	 * The base class always receives this class's name, not the logName passed in.
	 */
	private static String loggerName = ClassNames.nameOf(Log4jLogger.class);

    // logger interno
    public Logger logger;

	/**
	 * Construtor que cria um log associado ao logger raiz
     */
	public Log4jLogger()
    {
        // Uses the root logger without applying any configuration.
        super(loggerName, LoggerConfig.getDefault());
        this.logger = Logger.getRootLogger();
    }

	/**
	 * Construtor que cria um log
	 * @param logName Nome do log
     */
	public Log4jLogger(String logName) { this(logName, null); }

	/**
	 * Construtor que cria um log (lê as configurações do log)
	 * @param logName Nome do log
     * @param props Propriedades associadas ao log (usado para configurar o log4j)
     */
	public Log4jLogger(String logName, Properties props)
    {
        super(loggerName, LoggerConfig.getDefault());
        // Configuration is global to log4j and is applied again on every construction with props.
        if(props != null)
			PropertyConfigurator.configure(props);
        this.logger = Logger.getLogger(logName);
    }

	/**
     * Configura propriedades do log
     * @param props Propriedades associadas ao log
     */
    public static void configure(Properties props)
    {
        if(props != null)
        {
            // This adds log4j.reset to the caller's Properties, so the new configuration replaces
            // the existing one instead of merging with it.
            props.put("log4j.reset","true");
            PropertyConfigurator.configure(props);
        }
    }

	/**
	 * Registra uma mensagem no log4j conforme o nível
     * @param levelValue Nível lógico da mensagem
     * @param text Mensagem registrada
     */
	public final void logMessage(AppSettings levelValue, String text)
    {
		// The message is recorded by the base class before it reaches log4j.
		super.recordMessage(text);
        // Any level whose value is at or above TRACE's goes to trace. The equality tests below
        // only see lower values, and unmatched values go to info.
        if (levelValue.level >= AppSettings.TRACE.level)
            logger.trace(text);
        else if (levelValue.level == AppSettings.DEBUG.level)
            logger.debug(text);
        else if (levelValue.level == AppSettings.WARN.level)
            logger.warn(text);
        else if (levelValue.level == AppSettings.ERROR.level)
            logger.error(text);
        else
            logger.info(text);
    }

    /**
     * Registra mensagem no log
     * @param levelValue Nível lógico da mensagem
     * @param date Data do registro
     * @param event Tempo (ms) associado ao registro, ou -1
     * @param nested Pilha associada ao registro
     * @param msg Objeto associado ao log
     * @param exception Exceção associada ao registro
     */
    @Override
    public final void log(AppSettings levelValue, LogEvent date, long event, Stack nested, Object msg, Throwable exception)
    {
		// The inherited formatter builds the text once, then dispatch follows the level.
		String text = formatter.format(levelValue, date, event, nested, msg, exception);
		logMessage(levelValue, text);
    }
}
