/*
 * Runs ErrorReportFilter.main on a temporary error log. It checks that the output keeps entries of
 * one application and version only, merges repeats of the same error message, and lists the groups
 * most frequent first. Each entry has AppId, AppVersion and Date lines, a dashed separator, a
 * message block and a starred closing line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ErrorReportFilterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds one entry; the at value also marks which occurrence the filter kept.
	 */
	private static String entry(String app, String version, String msg, String at) {
		return "AppId=" + app + "\nAppVersion=" + version + "\nDate=" + at + "\n"
				+ "---------------------------------------------------------\n"
				+ "ErrorMsg=" + msg + "\nAppVersion=" + version + "\nat " + at + "\n"
				+ "*********************************************************\n";
	}

	private String filter(String input) throws Exception {
		File origin = tmp.newFile("errors.txt");
		File destination = new File(tmp.getRoot(), "out.txt");
		Files.write(origin.toPath(), input.getBytes("UTF-8"));

		// Arguments are the application id, version, output path and input path.
		ErrorReportFilter.main(new String[] { "app", "1.0", destination.getPath(), origin.getPath() });

		return new String(Files.readAllBytes(destination.toPath()), Charset.defaultCharset());
	}

	@Test
	public void keepsAndGroupsOneAppVersionMostFrequentFirst() throws Exception {
		String out = filter(entry("app", "1.0", "Timeout", "t1")
				+ entry("app", "1.0", "NullPointer", "n1")
				+ entry("app", "2.0", "NullPointer", "v2")
				+ entry("other", "1.0", "NullPointer", "o1")
				+ entry("app", "1.0", "NullPointer", "n2"));
		// Splitting on the group header gives the text before the first header, then one piece per
		// group, so three pieces mean two groups.
		String[] groups = out.split("----> Ocorr\\S+ ");
		assertEquals(3, groups.length);
		// The first occurrence is kept, counted twice, ahead of the single Timeout.
		assertEquals("2", groups[1].substring(0, 1));
		assertEquals(true, groups[1].contains("at n1") && !groups[1].contains("at n2"));
		assertEquals("1", groups[2].substring(0, 1));
		assertEquals(true, groups[2].contains("ErrorMsg=Timeout"));
		// Entries of version 2.0 and of another application are dropped.
		assertFalse(out.contains("v2") || out.contains("o1"));
	}

	@Test
	public void anEntryWithoutErrorMsgKeepsTheEntriesAfterIt() throws Exception {
		// The first entry has no ErrorMsg line, yet it must appear along with the valid entry
		// after it.
		String out = filter("AppId=app\nAppVersion=1.0\n---------------------------------------------------------\n"
				+ "at x\n*********************************************************\n"
				+ entry("app", "1.0", "Timeout", "t1"));
		assertEquals(true, out.contains("at x") && out.contains("ErrorMsg=Timeout"));
	}
}
