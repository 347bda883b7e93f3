/*
 * Checks that ComparisonTable prints local totals beside remote ones. The local totals are counted
 * by AuditFileHandler from the base SAF-T file; the remote ones are built by hand. Standard output
 * is captured as UTF-8 to read the table.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ComparisonTableTest {

    @Test
    public void printsLocalAgainstRemoteTotals() throws Exception {
        AuditTotals local = new AuditTotals();
        AuditFileHandler handler = new AuditFileHandler(new AppLogger(), SaftText.settings(), local, false);
        handler.parse(SaftText.write(SaftText.saft()));
        AuditTotals remote = new AuditTotals();
        // The remote side gets one receipt of 120.50: a credit is added, then the document is
        // closed.
        remote.paymentCounter.addCredit("120.5");
        remote.paymentCounter.closeDocument();
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // printTotals writes to System.out, so the stream is swapped for a buffer and restored in
        // finally.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            ComparisonTable.printTotals(local, remote);
        } finally {
            System.setOut(out);
        }
        // Runs of spaces collapse to one so the assertions ignore column padding.
        String table = bytes.toString("UTF-8").replaceAll(" +", " ");
        // After each label, the columns pair remote and local: counts, then debits, then credits;
        // for receipts that is 1 and 1, then 120.50 against 123.00.
        assertTrue(table, table.contains("Documentos de Fatura\u00e7\u00e3o | 0 2 0.00 10.00 0.00 150.00"));
        assertTrue(table, table.contains("Documentos de Confer\u00eancia | 0 1 0.00 0.00 0.00 40.00"));
        assertTrue(table, table.contains("Recibos | 1 1 0.00 0.00 120.50 123.00"));
    }
}
