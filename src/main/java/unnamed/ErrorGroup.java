/*
 * One distinct error with its count, first-seen header and body. toString prints a count line, the
 * header and the body, separated by the platform line separator.
 */
package unnamed;

public final class ErrorGroup {

	public int occurrences = 1;
	public String header = "";
	public String body;

	private ErrorGroup(ErrorReportFilter errorReportFilter, String body) {
		this.body = body;
	}

	public ErrorGroup(ErrorReportFilter errorReportFilter, String body, String header) {
		this.header = header;
		this.body = body;
	}

	public final String toString() {
		return "----> Ocorrências: " + this.occurrences + System.getProperty("line.separator") + this.header + System.getProperty("line.separator") + this.body;
	}
}
