/*
 * Builds a small eFaturaMD document from the model classes' toXml output and feeds it to
 * InvoiceXmlHandler, checking both the written text and the totals the handler collects. summary()
 * assembles one invoice whose lines are grouped by hashKey, one work document and one payment made
 * of two merged settlement records. Each call builds fresh objects, so each test can edit its own
 * copy of the text. writtenSummaryIsReadBack checks the round trip; summaryChecks corrupts one
 * fragment at a time and expects the handler to reject it with a specific message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.xml.sax.SAXException;

/** The eFaturaMD summary written by the model and read back by InvoiceXmlHandler. */
public class SummaryFileTest {

    /**
     * Every line built here shares the date, credit indicator, IVA type and PT region, so lines
     * differ only in amount, percentage and exemption; an empty exemption gives tax code NOR and
     * any other gives ISE, e.g. ("50", "0", "M07") becomes an ISE line at 0%.
     */
    private static InvoiceLine line(String amount, String pct, String exemption) {
        InvoiceLine line = new InvoiceLine();
        line.setTaxPointDate("2024-03-05");
        line.setDebitCreditIndicator("C");
        line.setAmount(amount);
        line.setTaxType("IVA");
        line.setTaxCountryRegion("PT");
        line.setTaxCode(exemption.isEmpty() ? "NOR" : "ISE");
        line.setTaxPercentage(pct);
        line.setTaxExemptionCode(exemption);
        return line;
    }

    /** Groups the line with an equal one (same hashKey) already in the map. */
    private static void put(Map lines, InvoiceLine line) throws SAXException {
        // The map is raw, so the cast is needed; with no equal line the new one is stored,
        // otherwise the result of merge takes the entry's place, leaving one line per hashKey.
        InvoiceLine same = (InvoiceLine) lines.get(line.hashKey());
        lines.put(line.hashKey(), same == null ? line : same.merge(line));
    }

    static String summary() throws SAXException {
        Invoice invoice = new Invoice();
        invoice.setInvoiceNo("FT A/1");
        invoice.setInvoiceDate("2024-03-05");
        invoice.setInvoiceType("FT");
        invoice.setInvoiceStatus("N");
        invoice.setInvoiceStatusDate("2024-03-05T10:00:00");
        invoice.setHashCharacters("A123456789B123456789C123456789D123456789");
        invoice.setNetTotal("200.00");
        // These two share percentage and exemption and end up in one entry written with Amount
        // 150.01 (100 + 50.005), while the 0% M07 line below stays separate, leaving two invoice
        // lines.
        put(invoice.getLines(), line("100", "23", ""));
        put(invoice.getLines(), line("50.005", "23", ""));
        put(invoice.getLines(), line("50", "0", "M07"));
        WithholdingTax tax = new WithholdingTax();
        tax.amount = "5.00";
        invoice.getWithholdingTaxes().add(tax);
        ControlTotals sales = new ControlTotals();
        sales.incrementEntries();
        // 200.01 is the sum of the written line amounts, 150.01 + 50, and is what the handler
        // reports as the invoice credit total.
        sales.addCredit("200.01");

        WorkDocument work = new WorkDocument();
        work.setDocumentNumber("OR A/1");
        work.setWorkDate("2024-03-10");
        // This single 40 at 23% line gives the work-document credit total of 40.00 the handler
        // reports.
        work.getLineSummaries().put("1", line("40", "23", ""));

        SettlementRecord receipt = new SettlementRecord();
        LineItem paid = new LineItem();
        paid.originatingOn = "FT A/1";
        paid.invoiceDate = "2024-03-05";
        receipt.getEntries().add(paid);
        receipt.setDebitCreditIndicator("C");
        receipt.setAmount("100");
        SettlementDetails details = new SettlementDetails();
        details.taxType = "IVA";
        receipt.setDetails(details);
        // The total is applied before merging; the merged record writes TotalTaxAmount 23.00, the
        // sum of this 18.70 and the second record's 4.30.
        receipt.setTotalAmount("18.70");
        receipt.applyTotalAmount();
        SettlementRecord second = new SettlementRecord();
        second.getEntries().add(paid);
        second.setDebitCreditIndicator("C");
        second.setAmount("23");
        second.setDetails(new SettlementDetails());
        second.getDetails().taxType = "IVA";
        second.getDetails().setAmount("4.30");
        // Merging needs equal hashes: both records point to the same source entry, are credits and
        // carry IVA, so the test stops here if the two hashes stop agreeing.
        assertEquals(receipt.hash(), second.hash());
        // After the merge the written Amount is 123.00, 100 + 23, which becomes the payment credit
        // total.
        receipt.merge(second);

        // Only the parts the handler reads are wrapped around the toXml output: a header with the
        // file version, the sales totals ahead of the invoice, and the payment's reference and
        // date around the merged line summary.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<eFaturaMD>\n<Header><AuditFileVersion>1.04_01</AuditFileVersion>"
            + "</Header>\n<SourceDocuments>\n<SalesInvoices>\n" + sales.toXml() + invoice.toXml()
            + "</SalesInvoices>\n<WorkingDocuments>\n" + work.toXml() + "</WorkingDocuments>\n<Payments>\n<Payment>\n"
            + "<PaymentRefNo>RC A/1</PaymentRefNo>\n<TransactionDate>2024-03-20</TransactionDate>\n<LineSummary>\n"
            + receipt.toXml() + "</LineSummary>\n</Payment>\n</Payments>\n</SourceDocuments>\n</eFaturaMD>\n";
    }

    private static InvoiceXmlHandler read(String text) throws Exception {
        // The settings fix the period to month 3 of 2024, which is why an invoice moved to
        // 2024-04-05 is rejected in summaryChecks.
        InvoiceXmlHandler handler = new InvoiceXmlHandler(new AppLogger(), SaftText.settings("ano", "2024", "mes", "3"),
            new XmlDateConverter(), false);
        handler.parse(SaftText.write(text));
        return handler;
    }

    @Test
    public void writtenSummaryIsReadBack() throws Exception {
        String text = summary();
        assertTrue(text, text.contains("<NumberOfEntries>1</NumberOfEntries>\n<TotalDebit>0.00</TotalDebit>\n"
            + "<TotalCredit>200.01</TotalCredit>\n<Invoice>\n<InvoiceNo>FT A/1</InvoiceNo>"));
        // Only ABCD of the 40-character value set in summary() reaches the output.
        assertTrue(text, text.contains("<HashCharacters>ABCD</HashCharacters>"));
        // 100 + 50.005 grouped in one LineSummary
        assertTrue(text, text.contains("<Amount>150.01</Amount>\n<Tax>\n<TaxType>IVA</TaxType>\n<TaxCountryRegion>PT"
            + "</TaxCountryRegion>\n<TaxCode>NOR</TaxCode>\n<TaxPercentage>23.00</TaxPercentage>"));
        assertTrue(text, text.contains("<SourceDocumentID>\n<OriginatingON>FT A/1</OriginatingON>\n<InvoiceDate>2024-03-05"
            + "</InvoiceDate>\n</SourceDocumentID>\n<DebitCreditIndicator>C</DebitCreditIndicator>\n<Amount>123.00</Amount>\n"
            + "<Tax>\n<TaxType>IVA</TaxType>\n<TaxCountryRegion></TaxCountryRegion>\n<TaxCode></TaxCode>\n"
            + "<TotalTaxAmount>23.00</TotalTaxAmount>\n</Tax>\n</LineSummary>"));
        assertTrue(text, text.contains("<WithholdingTax>\n<WithholdingTaxAmount>5.00</WithholdingTaxAmount>"));

        InvoiceXmlHandler handler = read(text);
        assertEquals(new BigDecimal("200.01"), handler.invoiceAmounts.getTotalCredit());
        assertEquals(new BigDecimal("40.00"), handler.workDocumentAmounts.getTotalCredit());
        assertEquals(new BigDecimal("123.00"), handler.paymentAmounts.getTotalCredit());
        // documentTotals adds up the three sources: three entries and 200.01 + 40.00 + 123.00 =
        // 363.01.
        assertEquals(3L, handler.documentTotals.numberOfEntries);
        assertEquals(new BigDecimal("363.01"), handler.documentTotals.getTotalCredit());
        // Two entries, matching the two invoice lines left after grouping.
        assertEquals(2L, handler.invoiceSummaryTotals.numberOfEntries);
        // Counts per tax percentage; 23.00 appears twice, matching the merged invoice line and the
        // work document line.
        assertEquals("{=1, 0.00=1, 23.00=2}", handler.taxSummary.toString());
        assertEquals(1, handler.invoices.size());
        // Writing a line through ObjectOutputStream throws NotSerializableException unless
        // InvoiceLine and its fields can be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(line("100", "23", ""));
    }

    @Test
    public void summaryChecks() throws Exception {
        // Each row holds the fragment to find, its replacement and part of the expected error
        // message: a 0% line without exemption code, an invalid exemption code, a date outside the
        // configured month, an invalid debit/credit indicator on the work line and the receipt's
        // tax type changed to IS.
        String[][] faults = {
            {"<TaxExemptionCode>M07</TaxExemptionCode>", "", "Linha com taxa 0.00 sem TaxExemptionCode"},
            {"<TaxExemptionCode>M07</TaxExemptionCode>", "<TaxExemptionCode>ISE</TaxExemptionCode>", "inv\u00e1lido: ISE"},
            {"<InvoiceDate>2024-03-05</InvoiceDate>\n<InvoiceType>", "<InvoiceDate>2024-04-05</InvoiceDate>\n<InvoiceType>",
                "Fatura FT A/1: a data 2024-04-05 est\u00e1 fora do m\u00eas 3/2024"},
            {"<DebitCreditIndicator>C</DebitCreditIndicator>\n<Amount>40", "<DebitCreditIndicator>X</DebitCreditIndicator>\n<Amount>40",
                "DebitCreditIndicator inv\u00e1lido: X"},
            {"<TaxType>IVA</TaxType>\n<TaxCountryRegion></TaxCountryRegion>", "<TaxType>IS</TaxType>\n<TaxCountryRegion></TaxCountryRegion>",
                "Recibo RC A/1: o tipo de imposto IS"},
        };
        for (String[] fault : faults) {
            // A fresh text per row, so each parse sees exactly one changed fragment.
            String text = summary();
            // Confirms the fragment is present, so a change in the writer's output fails here
            // instead of looking like a missing rejection.
            assertTrue(fault[0], text.contains(fault[0]));
            try {
                read(text.replace(fault[0], fault[1]));
                // Reached only if the corrupted text parsed without error.
                fail(fault[2]);
            } catch (SAXException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(fault[2]));
            }
        }
    }
}
