package a.b.sales.trx;

import unnamed.*;

/** A service action: its request class is GetOrderRequest. */
@Tag("orders")
public class GetOrder implements ActionInvoker {
  public Object invoke() { return new GetOrderResponse("ok"); }
  public Object invoke(ActionOutput output) { return new GetOrderResponse(output.message); }
}
