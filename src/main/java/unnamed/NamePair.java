package unnamed;

/**
 * Classe com par de Strings<br>
 * <ul>
 * <l>
 * first
 * </l>
 * <l>
 * second
 * </l>
 * </ul><br>
 *
 */
public final class NamePair {
   /**
    * Both fields are public and are read and written directly.
    */
   public String first;
   public String second;

   public final void setFirst(String first) {
   }

   public final void setSecond(String second) {
   }

}
