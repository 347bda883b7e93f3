/*
 * Holds one public, untyped list field that callers read and assign directly.
 */
package unnamed;

import java.util.List;

public final class ListHolder {
   public List items;

   private void setItems(List items) {
   }
}
