/*
 * Sends each log event as a template mail. append builds a map from placeholder tokens to values
 * and passes it, together with the mailer identifier, the recipient and the MailConfig, to
 * MailUtils.sendTemplateMail. Any Exception raised while the map is built or the mail is sent is
 * logged as a warning on the default AppLogger and is not rethrown.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class MailLogAppender extends AbstractLogger
{

    public MailConfig config;
    public String mailerIdentifier;
    public String to;

    private MailLogAppender(MailConfig template, String mailer, String toAddress)
    {
        config = template;
        mailerIdentifier = mailer;
        to = toAddress;
    }

    @Override
    public final void append(AppSettings level, LogEvent logevent, long event, Stack stack, Object obj, Throwable throwable)
    {
        try
        {
            MailUtils.sendTemplateMail(mailerIdentifier, to, config, buildParams(level, logevent, stack, obj, throwable), AppLogger.getDefault());
        }
        catch(Exception exception)
        {
            AppLogger.getDefault().warn("Ocorreu um erro no envio do mail de log:" + exception);
        }
    }

    private static Map buildParams(AppSettings level, LogEvent logevent, Stack stack, Object obj, Throwable throwable)
    {
        Map map = new HashMap();
        map.put("${LEVEL}$", level.level);
        map.put("${DATE}$", logevent.getTimestamp());
        // obj must not be null, because toString is called on it; the resulting exception would be
        // caught and logged in append.
        map.put("${MSG}$", obj.toString());
        // A missing stack or throwable is written as the text N\A, because Java escapes the
        // backslash in the literal.
        if(stack != null)
            map.put("${INFO}$", stack);
        else
            map.put("${INFO}$", "N\\A");
        if(throwable != null)
            map.put("${STACK_TRACE}$", NameUtils.stackTraceToString(throwable));
        else
            map.put("${STACK_TRACE}$", "N\\A");
        try
        {
            // Stores the local host's address under the IP_ADDR key.
            map.put("${IP_ADDR}$", InetAddress.getLocalHost().getHostAddress());
        }
        catch(UnknownHostException unknownhostexception)
        {
            // If the local host cannot be resolved, the key still gets N\A, so the template always
            // finds an IP_ADDR value.
            map.put("${IP_ADDR}$", "N\\A");
        }
        return map;
    }
}
