/*
 * Command-line tool that condenses an error-report text file for one application id and version.
 * Each entry is read as a header and a body: the header is two lines, extended through a dashed
 * line when it mentions AppVersion, and the body ends in an asterisk line. Entries whose header
 * lacks the requested AppId or AppVersion are skipped. The rest are grouped by their ErrorMsg and
 * AppVersion lines, counted, and written most frequent first. readEntry and readHeader share one
 * reader, so each call continues where the last stopped.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public final class ErrorReportFilter {

	private static final String   VERSION_DIFFER             = "version differ";
	private static final String   APPLICATION_DIFFER         = "application differ";
	private static final String   DEFAULT_FILE_NAME          = "error-reporting.txt";

	private BufferedReader        reader;
	private FileWriter            writer;

	private ErrorReportFilter(String originFilePath, String destinationFilePath) throws FileNotFoundException, IOException {

		this(new FileReader(originFilePath), destinationFilePath);
	}

	/**
	 * If the destination cannot be opened, the reader is closed before rethrowing, so a failed
	 * constructor leaves the origin file closed.
	 */
	private ErrorReportFilter(Reader originReader, String destinationFilePath) throws IOException {

		this.reader = new BufferedReader(originReader);
		try {
			this.writer = new FileWriter(destinationFilePath);
		}
		catch (IOException e) {
			this.reader.close();
			throw e;
		}
	}

	/**
	 * Reads the first two lines of an entry. Only if they mention AppVersion does it read on,
	 * skipping empty lines, through the dashed line, which stays in the header. It returns early
	 * at end of file.
	 */
	private static void readHeader(BufferedReader reader, StringBuffer entryHeader) throws IOException {

		String line;

		if ((line = reader.readLine()) == null) {
			return;
		}

		entryHeader.append(line + System.getProperty("line.separator"));

		if ((line = reader.readLine()) == null) {
			return;
		}

		entryHeader.append(line + System.getProperty("line.separator"));

		if ((entryHeader.toString()).indexOf("AppVersion") == -1) {
			return;
		}

		do {
			line = reader.readLine();

			if (NameUtils.isEmpty(line)) {
				// In a do-while, continue jumps to the loop test, so the end-of-file and separator
				// checks still run for skipped lines.
				continue;
			}

			entryHeader.append(line + System.getProperty("line.separator"));

		}
		while (line != null && !line.equals("---------------------------------------------------------"));

	}

	private String readEntry(BufferedReader reader, StringBuffer entryBody, StringBuffer entryHeader, String appId, String appVersion) throws IOException {

		readHeader(reader, entryHeader);

		// The grouping key is only the ErrorMsg and AppVersion lines, so entries that differ
		// elsewhere share one group; a body with neither line is its own key.
		String line, comparisonField = "";

		do {
			line = reader.readLine();

			if (NameUtils.isEmpty(line)) {
				continue;
			}

			// Body lines, including the closing asterisk line, are kept so the first entry of a
			// group can be printed in full.
			entryBody.append(line + System.getProperty("line.separator"));

			if (line.indexOf("ErrorMsg") != -1) {
				comparisonField += line;
			}
			else if (line.indexOf("AppVersion") != -1) {
				comparisonField += line;
			}
		}
		while (line != null && !line.equals("*********************************************************"));

		final String s = entryHeader.toString();

		// These checks run only when the asterisk line was reached, so an entry cut off by end of
		// file skips them. Matching is by substring: appVersion 2 also matches AppVersion=21.
		if (line != null && s.indexOf("AppId=" + appId) == -1) {
			return APPLICATION_DIFFER;
		}

		if (line != null && s.indexOf("AppVersion=" + appVersion) == -1) {
			return VERSION_DIFFER;
		}

		if (comparisonField.length() == 0) {
		    return entryBody.toString();
        }

        return comparisonField;
	}

	/**
	 * Reads entries until readEntry returns an empty key. It keeps the first entry's header and
	 * body per key and counts repeats, then writes the groups. Both streams are closed here, so an
	 * instance serves one run.
	 */
	private void filterErrors(String appId, String appVersion) {

		final Map errors = new HashMap();

		try {
			do {
				final StringBuffer entryBody = new StringBuffer();
				final StringBuffer entryHeader = new StringBuffer();

				final String entryComparator = readEntry(this.reader, entryBody, entryHeader, appId, appVersion);

				if (NameUtils.isEmpty(entryComparator)) {
					break;
				}

				if (APPLICATION_DIFFER.equals(entryComparator) || VERSION_DIFFER.equals(entryComparator)) {
					continue;
				}

				Object group = errors.get(entryComparator);

				if (group == null) {
					errors.put(entryComparator, new ErrorGroup(this, entryBody.toString(), entryHeader.toString()));
				}
				else {
					((ErrorGroup) group).occurrences++;
				}
			}
			while (true);
		}
		catch (IOException e) {
			System.err.println("Error parsing the source file\n");
			e.printStackTrace();
		}
		finally {
			try {
				this.reader.close();
			}
			catch (IOException e1) {
			}
		}

		// Most frequent first; never returns 0 so groups with equal counts are all kept
		final SortedSet sorted = new TreeSet(new Comparator() {
			public final boolean equals(Object obj) {
				return false;
			}

			public final int compare(Object a, Object b) {
				final ErrorGroup e1 = (ErrorGroup) a;
				final ErrorGroup e2 = (ErrorGroup) b;

				if (e1.occurrences == e2.occurrences) {
					return -1;
				}
				return e2.occurrences - e1.occurrences;
			}
		});

		sorted.addAll(errors.values());

		try {
			for (final Iterator iterator = sorted.iterator(); iterator.hasNext();) {
				final ErrorGroup errorGroup = (ErrorGroup) iterator.next();

				this.writer.write(errorGroup.toString());
			}
		}
		catch (IOException e) {
			System.err.println("Error writing to file.");
			e.printStackTrace();
		}
		finally {
			try {
				this.writer.close();
			}
			catch (IOException e) {
			}
		}
	}

	public static void main(String args[]) {

		// Fewer than two arguments prints usage and exits with status 0.
		if (args.length < 2) {
			exitWithUsage(null, 0);
			return;
		}

		final String appId = args[0];
		final String appVersion = args[1];

		String destinationFilePath;

		// Destination is the third argument and origin the fourth. With only app and 3, output
		// goes to app-error-reporting.txt and input comes from error-reporting.txt.
		if (args.length > 2) {
			destinationFilePath = args[2];
		}
		else {
			destinationFilePath = appId + "-" + DEFAULT_FILE_NAME;
		}

		String originFilePath;

		if (args.length > 3) {
			originFilePath = args[3];
		}
		else {
			originFilePath = DEFAULT_FILE_NAME;
		}

		try {
			final ErrorReportFilter filter = new ErrorReportFilter(originFilePath, destinationFilePath);

			System.out.print("Starting parse... ");
			filter.filterErrors(appId, appVersion);
			System.out.println("done.");
		}
		catch (IOException e) {
			System.err.println("\nError parseing the error reporting.");
			e.printStackTrace();
		}
	}

	/**
	 * Prints usage and the optional error, then ends the JVM with the given status.
	 */
	private static void exitWithUsage(String msg, int code) {

		System.out.println("Usage: FilterErrorReporting <application> <version> [destination_file] [origin_file]");
		System.out.println("   application      : application id");
		System.out.println("   version          : application version");
		System.out.println("   origin_file      : input error reporting filename");
		System.out.println("   destination_file : output error reporting filename");
		System.out.println();

		if (msg != null) {
			System.out.println("ERROR: " + msg);
			System.out.println();
		}

		System.exit(code);
	}

}
