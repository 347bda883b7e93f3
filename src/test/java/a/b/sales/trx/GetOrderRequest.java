/*
 * JAXB root-element request with a customer, a quantity and an urgency flag.
 */
package a.b.sales.trx;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetOrderRequest {
  /**
   * Boxed types let each field stay null when absent.
   */
  public String customer;
  public Integer quantity;
  public Boolean urgent;
}
