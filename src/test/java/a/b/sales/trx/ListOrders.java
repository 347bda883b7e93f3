package a.b.sales.trx;

import unnamed.*;

/** A view action: a page, a display name and a needed action. */
@PageName("orders.htm")
@DisplayName("Encomendas")
@RequiredActions(GetOrder.class)
public class ListOrders implements RequestContext {
  public ActionOutput validate(Request request) { return null; }
  public void load() { }
  public String getTitle() { return "Lista"; }
}
