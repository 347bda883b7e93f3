/*
 * Checks DateValidation's rules for a send date against an optional period, and its lookup of a
 * date's year in a list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DateValidationTest {

    /**
     * Returns the ValidationException message, or null when the date passes.
     */
    private static String failure(IsoDate date, String period) throws Exception {
        try {
            DateValidation.validateDate(date, period);
            return null;
        } catch (ValidationException e) {
            return e.getMessage();
        }
    }

    @Test
    public void sendDateRules() throws Exception {
        // A year before 2014 fails even when no period is given.
        assertEquals("N\u00e3o s\u00e3o aceites envios com data anterior a 2014.", failure(new IsoDate("2013-12-31"), null));
        assertEquals(null, failure(new IsoDate("2017-07-01"), "2017-06"));
        // A blank period does not make a 2024 date fail.
        assertEquals(null, failure(new IsoDate("2024-03-01"), " "));
        // For period 2017-06, 2017-07-01 passes but 2017-07-02 fails, so the limit is the first
        // day of the next month.
        String message = failure(new IsoDate("2017-07-02"), "2017-06");
        assertTrue(message, message.contains("com in\u00edcio em 2017-06"));
        // Only the year of the date is compared with the list.
        assertTrue(DateValidation.isYearInList(new IsoDate("2013-05-01"), new int[] {2012, 2013}));
        assertFalse(DateValidation.isYearInList(new IsoDate("2014-05-01"), new int[] {2013}));
    }
}
