/*
 * Static checks on a sending date. A year before 2014 is rejected, and a defined reference-period
 * start is rejected once the date is past the cutoff that FileChooser reports. Each rejection is a
 * ValidationException with a formatted message, and a ParseException from the cutoff check is
 * wrapped in a SAXException.
 */
package unnamed;

import java.text.ParseException;
import java.util.Date;

import org.xml.sax.SAXException;

/***
 * Cuida de validações de data de envio
 * 
 * 
 */
public abstract class DateValidation {

   /**
    * Returns true at the first entry equal to the date's year, and an empty array gives false.
    */
   public static final boolean isYearInList(Date date, int[] targetYearList) {
      for (int targetYear : targetYearList) {
         if (targetYear == DateUtil.getYear(date)) {
            return true;
         }
      }
      return false;
   }

   // Valida a data de envio
   public static final void validateDate(final Date dataEnvio, final String periodoreferenciainicio) throws SAXException {

      int current = DateUtil.getYear(dataEnvio);
      // Example: a date in 2013 fails here, before the period check runs.
      if (current < 2014) {
         final Object msg[] = { 2014 };
         throw new ValidationException(ErrorMessages.MIN_YEAR_MESSAGE.format(msg));
      }

      try {
         if (ReleaseInfo.isDefined(periodoreferenciainicio) && FileChooser.isAfterCutoff(dataEnvio)) {
            final Object msg[] = { periodoreferenciainicio };
            throw new ValidationException(ErrorMessages.INVALID_PERIOD_MESSAGE.format(msg));
         }
         return;

      } catch (ParseException e) {
         throw new org.xml.sax.SAXException(e);
      }

   }

}
