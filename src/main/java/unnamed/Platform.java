/*
 * Holds one process-wide Platform chosen when the class loads: MacPlatform's instance when os.name
 * starts with "Mac", DefaultPlatform's otherwise, and setInstance can replace it. Subclasses
 * supply primary and secondary strategies, one format per value kind and an availability flag.
 * When the property cannot be read, a warning is logged under the name of a class loaded on
 * demand, and the empty result selects the default platform.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class Platform {
   /**
    * Set during class initialization, so detection runs once per class loader.
    */
   private static Platform instance = detectPlatform();

   private static Platform detectPlatform() {
      if (isMacOs()) {
         return MacPlatform.INSTANCE;
      }
      return DefaultPlatform.INSTANCE;
   }

   private static boolean isMacOs() {
      String osName = getSystemProperty("os.name");
      return osName.startsWith("Mac");
   }

   /**
    * Get the system property with the given name.
    */
   private static String getSystemProperty(String name) {
      try {
         return System.getProperty(name);
      } catch (SecurityException e) {
         // loggerClass is loaded on the first failure and then cached in the static field, and if
         // the class is missing, loadClass raises NoClassDefFoundError.
         Logger.getLogger((loggerClass == null ? (loggerClass = loadClass("nl")) : loggerClass).getName()).warning("Can't read the System property " + name + ".");
         // Returning an empty string makes isMacOs false, so the default platform is chosen.
         return "";
      }
   }

   public static Platform getInstance() {
      return instance;
   }

   public static void setInstance(Platform p) {
      instance = p;
   }

   public abstract PlatformStrategy getPrimaryStrategy();

   public abstract PlatformStrategy getSecondaryStrategy();

   public abstract PlatformFormat getDateFormat();

   public abstract PlatformFormat getTimeFormat();

   public abstract PlatformFormat getDateTimeFormat();

   public abstract PlatformFormat getNumberFormat();

   public abstract PlatformFormat getCurrencyFormat();

   public abstract PlatformFormat getPercentFormat();

   public abstract PlatformFormat getIntegerFormat();

   public abstract PlatformFormat getLongFormat();

   public abstract PlatformFormat getShortFormat();

   public abstract PlatformFormat getDoubleFormat();

   public abstract PlatformFormat getFloatFormat();

   public abstract PlatformFormat getBooleanFormat();

   public abstract PlatformFormat getCharFormat();

   public abstract boolean isAvailable();

   public static Class loadClass(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException ex) {
         // The checked ClassNotFoundException becomes an unchecked error that keeps the original
         // exception as its cause.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
      }
   }

   /**
    * Logger class load on demand.
    */
   public static Class loggerClass;
}
