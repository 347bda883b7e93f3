/*
 * Formats logging records as one line: level, millisecond timestamp, source class or logger name
 * with an optional method, then the message, followed by any stack trace.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Converts {@link LogRecord}s into timestamped String representations.
 */
public final class TimestampFormatter extends Formatter {
	// A convenience instance for date formatting and management.
	private Date       date       = new Date();
	// The date format mask used for the timestamp.
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private String              lineSeparator  = System.getProperty("line.separator");
	
	/**
	 * Synchronized because every call reuses the same Date and SimpleDateFormat, and
	 * SimpleDateFormat is not safe for concurrent use.
	 */
	@Override
	public final synchronized String format(LogRecord record) {
		StringBuffer sb = new StringBuffer();
		
		// Resets the shared Date to the record's time instead of allocating one per record.
		date.setTime(record.getMillis());
		sb.append("["+record.getLevel().getLocalizedName()+"] ");
		sb.append("["+dateFormat.format(date)+"] ");
		sb.append("[");
			// Falls back to the logger name when the record carries no source class.
			if(record.getSourceClassName() != null) {
				sb.append(record.getSourceClassName());
			} else {
				sb.append(record.getLoggerName());
			} if(record.getSourceMethodName() != null) {
				sb.append(".");
				sb.append(record.getSourceMethodName());
			}
		sb.append("] "); sb.append(formatMessage(record));
		sb.append(lineSeparator);
		
		// The stack trace goes after the line separator, so it starts on its own line; any
		// exception while printing it is dropped.
		if (record.getThrown() != null) {
			try {
				StringWriter  sw = new StringWriter();
				PrintWriter   pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				sb.append(sw.toString());
			} catch (Exception ex) {}
		}
		return sb.toString();
	}
}
