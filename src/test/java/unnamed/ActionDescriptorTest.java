/*
 * Checks that ActionDescriptor derives its codes, document path, page name and flags from an
 * action class's package and annotations. A descriptor is built from a class loader plus either a
 * class name or a Class. The actions sit under a.b.sales.trx and a.b.sales.view. The third package
 * segment gives the upper-case code, and a fourth segment other than trx adds a sub-code.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import a.b.sales.trx.GetOrder;
import a.b.sales.trx.ListOrders;

/** ActionDescriptor on test actions in four-part packages. */
public class ActionDescriptorTest {
  private final ClassLoader loader = getClass().getClassLoader();

  @Test
  public void describesAViewActionFromItsPackageAndAnnotations() throws Exception {
    // Built by name: ListOrders carries PageName, DisplayName and RequiredActions annotations and
    // is not a service action.
    ActionDescriptor d = new ActionDescriptor(loader, "a.b.sales.trx.ListOrders");
    assertEquals("SALES::ListOrders", d.toString());
    assertEquals("SALES", d.getQualifiedCode());
    // The path is the third segment, then the class name with a lower-case first letter plus .htm:
    // sales plus listOrders.htm.
    assertEquals("sales/listOrders.htm", d.getDocumentPath());
    assertEquals("sales/orders.htm", d.getPageName());
    assertEquals("Encomendas", d.getDisplayName());
    assertArrayEquals(new Class[] {GetOrder.class}, d.getRequiredActions());
    assertFalse(d.isMarkedWebservice());
    assertTrue(d.getAwareNames().isEmpty());
    // Result class names are read only after instantiate; they sit in the view package with Result
    // and InvalidResult suffixes.
    d.instantiate();
    assertEquals("a.b.sales.view.ListOrdersResult", d.getResultClassName());
    assertEquals("a.b.sales.view.ListOrdersInvalidResult", d.getInvalidResultClassName());
  }

  @Test
  public void serviceActionsGetXmlDocumentsAndNoDisplayName() throws Exception {
    // GetOrder, unlike ListOrders, counts as a service action: its document ends in .xml and it
    // has no display or page name.
    ActionDescriptor d = new ActionDescriptor(loader, GetOrder.class);
    assertTrue(d.isMarkedWebservice());
    assertEquals("sales/getOrder.xml", d.getDocumentPath());
    assertNull(d.getDisplayName());
    assertNull(d.getPageName());
  }

  @Test
  public void subCodeComesFromTheFourthSegmentUnlessTrx() throws Exception {
    // A class in the view package gets VIEW as a sub-code in toString and in the qualified code,
    // and a view segment in the path.
    ActionDescriptor d = new ActionDescriptor(loader, a.b.sales.view.ListOrdersResult.class);
    assertEquals("SALES::VIEW::ListOrdersResult", d.toString());
    assertEquals("SALES.VIEW", d.getQualifiedCode());
    assertEquals("sales/view/listOrdersResult.htm", d.getDocumentPath());
    try {
      // The test class sits in the one-segment package unnamed, which the constructor rejects.
      new ActionDescriptor(loader, ActionDescriptorTest.class);
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getMessage().startsWith("Invalid package"));
    }
  }

  @Test
  public void timesAndCountsParameters() throws Exception {
    ActionDescriptor d = new ActionDescriptor(loader, ListOrders.class);
    // Nothing has been timed yet, so the result is null rather than an empty string.
    assertNull(d.buildParamString());
    d.getParameter("db").count = 3;
    d.recordTiming("db", 120L);
    // Each entry reads name:time:count, here db with 120 and the count of 3 set above.
    assertEquals("db:120:3", d.buildParamString());
    d.startTimer();
    Thread.sleep(20);
    d.stopTimer();
    // The bound of 15 rather than 20 allows for coarse timer resolution.
    assertTrue(d.getElapsedTime() >= 15);
  }
}
