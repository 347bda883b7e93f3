package unnamed;

import java.io.Serializable;

/**
 * The SourceDocumentID of a receipt LineSummary in the summary file: the document settled
 * (OriginatingON) and its date. toString gives its XML, ending with a line break.
 */
public final class LineItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String originatingOn = "";

    public String invoiceDate = "";

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (originatingOn == null ? 0 : originatingOn.hashCode());
        result = prime * result + (invoiceDate == null ? 0 : invoiceDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "<SourceDocumentID>" + XmlFormat.NEW_LINE
            + "<OriginatingON>" + originatingOn + "</OriginatingON>" + XmlFormat.NEW_LINE
            + "<InvoiceDate>" + invoiceDate + "</InvoiceDate>" + XmlFormat.NEW_LINE
            + "</SourceDocumentID>" + XmlFormat.NEW_LINE;
    }
}
