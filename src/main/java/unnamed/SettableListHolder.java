/*
 * Holds one list reference, which setItems replaces as a whole without copying.
 */
package unnamed;

import java.util.List;

public final class SettableListHolder {
   public List items;
   
   public final void setItems(final List items) {
      this.items = items;
   }
   
   private List getItems() {
      return this.items;
   }
}
