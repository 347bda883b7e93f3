/*
 * Holds an invoice's status and status date as plain strings, both null until set, plus a public
 * reference to its invoice; no value is checked.
 */
package unnamed;

public class InvoiceStatus {
    
    private String status;
    public Invoice invoice;
    private String statusDate;

    public InvoiceStatus(final Invoice invoice) {
        this.invoice = invoice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(final String statusDate) {
        this.statusDate = statusDate;
    }
    
}
