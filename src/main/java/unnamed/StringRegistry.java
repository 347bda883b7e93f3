/*
 * HashMap with an initial capacity of 11 that stores strings and returns them cast to String.
 * lookup and find behave the same, and either one throws ClassCastException for a non-string value
 * put in through the inherited map methods.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class StringRegistry extends HashMap implements Serializable {
   public final Iterator keyIterator() {
      return keySet().iterator();
   }

   public final Iterator valueIterator() {
      return values().iterator();
   }

   public StringRegistry() {
      super(11);
   }

   public final String lookup(String key) {
      return (String)get(key);
   }

   public final void store(String key, String value) {
      put(key, value);
   }

   public final String find(String key) {
      return (String)get(key);
   }
}
