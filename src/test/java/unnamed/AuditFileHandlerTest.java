/*
 * Runs AuditFileHandler over generated SAF-T text and checks the totals it builds for the whole
 * file and for the month in its settings, March 2024. The handler fills the AuditTotals passed in
 * and also a separate communicated set. It keeps the invoices and the sales line amounts it read.
 * Faults in a line surface as a SAXException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;
import org.xml.sax.SAXException;

public class AuditFileHandlerTest {

    /**
     * Settings give year 2024 and month 3; the totals object is filled in place, and the handler
     * is returned so its month totals and invoice list can be read.
     */
    private static AuditFileHandler count(String text, AuditTotals totals) throws Exception {
        AuditFileHandler handler = new AuditFileHandler(new AppLogger(), SaftText.settings("ano", "2024", "mes", "3"),
            totals, false);
        handler.parse(SaftText.write(text));
        return handler;
    }

    @Test
    public void countsTheFileAndTheMonthCommunicated() throws Exception {
        AuditTotals totals = new AuditTotals();
        // A cancelled work document of March and a plain receipt (RG) of March are added
        String saft = SaftText.saft().replace("</WorkingDocuments>", "<WorkDocument><DocumentNumber>OR A/2</DocumentNumber>"
            + "<DocumentStatus><WorkStatus>A</WorkStatus></DocumentStatus><WorkDate>2024-03-11</WorkDate>"
            + "<CustomerID>C1</CustomerID>" + SaftText.line("1", "<CreditAmount>7.00</CreditAmount>", "23", "")
            + "</WorkDocument></WorkingDocuments>").replace("</Payments>", "<Payment><PaymentRefNo>RG A/1</PaymentRefNo>"
            + "<TransactionDate>2024-03-21</TransactionDate><PaymentType>RG</PaymentType><CustomerID>C1</CustomerID>"
            + SaftText.line("1", "<CreditAmount>5.00</CreditAmount>", "23", "") + "</Payment></Payments>");
        // The base file already has two invoices, one work document and one receipt, so each added
        // document raises a count to two.
        AuditFileHandler handler = count(saft, totals);
        // communicated holds only what counts for the month, while totals covers the whole file.
        AuditTotals month = handler.communicated;
        // The credit note of April is left out of the month
        assertEquals(2L, totals.invoiceCounter.count);
        // Debit 10.00 and credit 150.00 are the two invoices' line totals, the same figures as the
        // sales amounts below.
        assertEquals(new BigDecimal("10.00"), totals.invoiceCounter.totalDebit());
        assertEquals(new BigDecimal("150.00"), totals.invoiceCounter.totalCredit());
        assertEquals(1L, month.invoiceCounter.count);
        assertEquals(new BigDecimal("0.00"), month.invoiceCounter.totalDebit());
        // With one invoice left out, the month keeps the 150.00 credit but none of the 10.00
        // debit.
        assertEquals(new BigDecimal("150.00"), month.invoiceCounter.totalCredit());
        // The cancelled work document is counted, its amount is not
        assertEquals(2L, totals.workDocumentCounter.count);
        assertEquals(2L, month.workDocumentCounter.count);
        // 40.00 is the base work document's amount alone; the added 7.00 is not in it.
        assertEquals(new BigDecimal("40.00"), month.workDocumentCounter.totalCredit());
        // Only the cash-VAT receipt is communicated
        assertEquals(2L, totals.paymentCounter.count);
        // 128.00 is the base receipt's 123.00 plus the added RG receipt's 5.00.
        assertEquals(new BigDecimal("128.00"), totals.paymentCounter.totalCredit());
        assertEquals(1L, month.paymentCounter.count);
        // The month keeps only the base receipt's 123.00.
        assertEquals(new BigDecimal("123.00"), month.paymentCounter.totalCredit());
        // Both invoices stay in the list, not only the one that counts for the month.
        assertEquals(2, handler.invoices.size());
        // The sales line amounts of both invoices
        assertEquals(new BigDecimal("150.00"), handler.salesAmounts.getTotalCredit());
        assertEquals(new BigDecimal("10.00"), handler.salesAmounts.getTotalDebit());
    }

    @Test
    public void lineChecks() throws Exception {
        // Each row holds the text to replace, its replacement, and a piece of the expected
        // message: a missing exemption reason, an invalid exemption code, a TaxBase line with a
        // non-zero unit price, and an unknown customer C3.
        String[][] faults = {
            {"<TaxExemptionReason>Artigo 9.</TaxExemptionReason>", "", "sem TaxExemptionReason"},
            {"<TaxExemptionCode>M07</TaxExemptionCode>", "<TaxExemptionCode>X7</TaxExemptionCode>", "inv\u00e1lido: X7"},
            {"<Quantity>1</Quantity><UnitPrice>1</UnitPrice><CreditAmount>50.00",
                "<Quantity>1</Quantity><UnitPrice>1</UnitPrice><TaxBase>50.00</TaxBase><CreditAmount>50.00",
                "Fatura FT A/1, linha 2: uma linha com TaxBase tem de ter UnitPrice a zero"},
            {"</Invoice><Invoice><InvoiceNo>NC A/1</InvoiceNo>", "</Invoice><Invoice><InvoiceNo>NC A/1</InvoiceNo><CustomerID>C3</CustomerID>",
                "KeyRef Constraint 'InvoiceCustomerIDConstraint' Violated: 'C3'"},
        };
        for (String[] fault : faults) {
            String saft = SaftText.saft();
            // Fails early if the base file no longer contains the text, so the replacement cannot
            // silently do nothing.
            assertTrue(fault[0], saft.contains(fault[0]));
            try {
                count(saft.replace(fault[0], fault[1]), new AuditTotals());
                fail(fault[2]);
            } catch (SAXException e) {
                // The message must contain the expected piece, so a SAXException from a different
                // fault still fails the test.
                assertTrue(e.getMessage(), e.getMessage().contains(fault[2]));
            }
        }
    }
}
