/*
 * Small checks of standalone helpers: an LRU map limited to 100 entries, edit distance, a mod-11
 * check digit, font parsing, a log formatter, a registry and counters, a null-tolerant pair, stack
 * trace trimming, a bounded random number, a byte stream that closes on read, a zip entry copy and
 * a Swing combo box model. Each test builds its own objects, so the tests share no state.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void lruMapEvictsLeastRecentlyUsedPast100() {
        LruMap map = new LruMap();
        for (int i = 0; i < 100; i++)
            assertNull(map.put("k" + i, Integer.valueOf(i)));
        assertEquals(0, map.get("k0"));           // refreshes k0
        // At capacity put returns the value of the entry it evicts: 1, from k1, the least recently
        // used once k0 was read.
        assertEquals(1, map.put("k100", 100));    // k1 is now the oldest
        assertEquals(100, map.size());
        assertFalse(map.containsKey("k1"));
        assertTrue(map.containsKey("k0"));
        map.remove("k0");
        // Removing k0 left 99 entries, so this put stays within the limit.
        map.put("k101", 101);                     // room left: nothing evicted
        assertTrue(map.containsKey("k2"));
    }

    @Test
    public void levenshteinDistance() {
        assertEquals(3.0, Distances.levenshteinDistance("kitten", "sitting"), 0);
        assertEquals(1.0, Distances.levenshteinDistance("ab", "b"), 0);
        // Against an empty string the distance is the other string's length.
        assertEquals(3.0, Distances.levenshteinDistance("", "abc"), 0);
        assertEquals(0.0, Distances.levenshteinDistance("abc", "abc"), 0);
    }

    @Test
    public void mod11GivesTheNifCheckDigit() {
        Mod11CheckDigit nif = new Mod11CheckDigit(8);
        // Consistent with weights 9 down to 2: 1*9 + 2*8 + ... + 8*2 = 156, 156 % 11 = 2, and 11 -
        // 2 = 9.
        assertEquals(9, nif.computeCheckDigit("12345678"));
        assertEquals(0, nif.computeCheckDigit("50144260")); // remainder 1 -> 0
        assertEquals(0, nif.computeCheckDigit("50000000")); // 45 % 11 = 1 -> 0
    }

    @Test
    public void parseFont() {
        // The spec is name, style, size, with the two style words joined by an underscore.
        Font f = FontParser.parseFont("Serif, BOLD_ITALIC, 14", null);
        assertEquals("Serif", f.getName());
        assertEquals(Font.BOLD | Font.ITALIC, f.getStyle());
        assertEquals(14, f.getSize());
        Font plain = FontParser.parseFont("Serif", null);
        assertEquals(Font.PLAIN, plain.getStyle());
        // With only a name, style defaults to plain and size to 12.
        assertEquals(12, plain.getSize());
        // A null or empty-looking spec returns the given fallback font itself, not a copy.
        assertSame(f, FontParser.parseFont(null, f));
        assertSame(f, FontParser.parseFont(",,", f));
    }

    @Test
    public void timestampFormatterWritesLevelTimeSourceAndTrace() {
        LogRecord r = new LogRecord(Level.WARNING, "hello {0}");
        r.setParameters(new Object[] {"x"});
        r.setMillis(1700000000123L);
        r.setSourceClassName("a.B");
        r.setSourceMethodName("m");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(1700000000123L));
        String nl = System.lineSeparator();
        TimestampFormatter fmt = new TimestampFormatter();
        assertEquals("[WARNING] [" + time + "] [a.B.m] hello x" + nl, fmt.format(r));
        r.setSourceClassName(null);
        // With no source class the logger name takes its place, still followed by the method name.
        r.setLoggerName("log");
        r.setThrown(new IllegalStateException("boom"));
        // A thrown exception follows the message on its own line, then its frames, each prefixed
        // by a tab and "at".
        String s = fmt.format(r);
        assertTrue(s, s.startsWith("[WARNING] [" + time + "] [log.m] hello x" + nl
                + "java.lang.IllegalStateException: boom" + nl + "\tat "));
    }

    @Test
    public void stringRegistryAndCounters() {
        StringRegistry reg = new StringRegistry();
        reg.store("a", "1");
        assertEquals("1", reg.lookup("a"));
        assertEquals("1", reg.find("a"));
        assertNull(reg.lookup("b"));

        Counter c = new Counter(5);
        c.increment();
        assertEquals(Integer.valueOf(6), c.asInteger());
        LongCounter lc = new LongCounter();
        // 3000000000 is past the int range, so the counter has to keep a long total.
        lc.add(3000000000L);
        lc.add(2);
        assertEquals(3000000002L, lc.getCount());
    }

    @Test
    public void pairWithANullComponentHashesAndCompares() {
        Pair p = new Pair("a", null);
        assertEquals(new Pair("a", null), p);
        assertEquals(new Pair("a", null).hashCode(), p.hashCode());
        assertFalse(new Pair("a", "b").equals(p));
    }

    /**
     * Building the cause in its own method gives its stack two frames that differ from the outer
     * exception's: this method and the line that calls it.
     */
    private static Exception cause() {
        return new IllegalStateException("y");
    }

    @Test
    public void formatStackTraceTrimsFramesSharedWithTheCause() {
        Exception cause = cause();
        Exception e = new RuntimeException("x", cause);
        StringBuilder expected = new StringBuilder();
        // The expected text has no header line and no separator between frames, just the frames
        // appended one after another.
        for (StackTraceElement f : e.getStackTrace())
            expected.append("\tat ").append(f);
        // the cause differs in its top two frames (cause() and the line above); the rest is shared
        StackTraceElement[] c = cause.getStackTrace();
        expected.append("Caused by: java.lang.IllegalStateException: y");
        expected.append("\tat ").append(c[0]).append("\tat ").append(c[1]);
        // The shared frames are summarised by their count, c.length - 2.
        expected.append("\t... ").append(c.length - 2).append(" more");
        assertEquals(expected.toString(), TracedException.formatStackTrace(e));
    }

    @Test
    public void randomIntBetweenStaysInRange() {
        boolean low = false, high = false;
        for (int i = 0; i < 2000; i++) {
            int n = RandomUtil.randomIntBetween(5, 10);
            // The upper bound is exclusive: 9 is the highest value accepted.
            assertTrue(n >= 5 && n < 10);
            low |= n == 5;
            high |= n == 9;
        }
        // With five possible values and 2000 draws, missing either end is vanishingly unlikely, so
        // this checks that both bounds are reachable.
        assertTrue(low && high);
    }

    @Test
    public void closableStreamRefusesWritesAfterToByteArray() throws Exception {
        ClosableByteArrayStream out = new ClosableByteArrayStream();
        out.write(new byte[] {1, 2, 3});
        assertEquals(3, out.size());
        // toByteArray closes the stream, so the next write throws IllegalStateException.
        assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
        try {
            out.write(4);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void compressibleZipEntryCopiesAndWrites() throws Exception {
        ZipEntry e = new ZipEntry("a.txt");
        e.setMethod(ZipEntry.DEFLATED);
        CompressibleZipEntry copy = new CompressibleZipEntry(e);
        assertEquals("a.txt", copy.getName());
        assertEquals(ZipEntry.DEFLATED, copy.getMethod());
        ZipOutputStream zip = new ZipOutputStream(new ByteArrayOutputStream());
        zip.putNextEntry(copy);
        zip.write("abc".getBytes());
        zip.closeEntry();
        zip.close();
        // ZipOutputStream fills in the size of a DEFLATED entry when the entry is closed, and the
        // copy is the object it updated.
        assertEquals(3, copy.getSize());
    }

    @Test
    public void listComboModelNotifiesItsListeners() {
        final StringBuilder events = new StringBuilder();
        ListComboModel model = new ListComboModel();
        JComboBox box = new JComboBox(model);
        box.addActionListener(e -> events.append("selected "));
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { events.append("added " + e.getIndex0() + " "); }
            public void intervalRemoved(ListDataEvent e) { }
            public void contentsChanged(ListDataEvent e) { }
        });
        model.addItem("um");
        // JComboBox turns the model's change notification into an action event, so adding then
        // selecting records "added 0" and then "selected".
        model.setSelectedItem("um");
        assertEquals("added 0 selected ", events.toString());
    }

    @Test
    public void listComboModelDrivesAComboBox() {
        ListComboModel model = new ListComboModel();
        assertEquals(0, model.getSize());
        model.addItem("um");
        model.addItem("dois");
        JComboBox box = new JComboBox(model);
        box.setSelectedItem("dois");
        assertEquals("dois", box.getSelectedItem());
        assertEquals(2, box.getItemCount());
        // An item not in the list clears the selection rather than keeping dois.
        model.setSelectedItem("tres");
        assertNull(model.getSelectedItem());
    }
}
