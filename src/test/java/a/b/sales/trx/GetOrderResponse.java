/*
 * JAXB root-element response that holds only a status string.
 */
package a.b.sales.trx;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetOrderResponse {
  public String status;
  /**
   * JAXB needs a no-argument constructor to create the object when unmarshalling.
   */
  public GetOrderResponse() { }
  public GetOrderResponse(String status) { this.status = status; }
}
