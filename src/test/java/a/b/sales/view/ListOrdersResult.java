/*
 * ActionResult for the tests, with a fixed count of three and a fixed template path.
 */
package a.b.sales.view;

import unnamed.ActionResult;

public class ListOrdersResult implements ActionResult {
  public int getCount() { return 3; }
  public String getTemplate() { return "a/b/sales/view/listOrders.vm"; }
}
