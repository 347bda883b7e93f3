package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the small SAF-T(PT) file of the tests: a header for 2024, two customers, an invoice of
 * March (credits 100 + 50 exempt) and a credit note of April (debit 10), a work document and a
 * cash-VAT receipt of March.
 */
final class SaftText {

    static String line(String n, String amount, String pct, String exemption) {
        return "<Line><LineNumber>" + n + "</LineNumber><Quantity>1</Quantity><UnitPrice>1</UnitPrice>" + amount
            + "<Tax><TaxType>IVA</TaxType><TaxPercentage>" + pct + "</TaxPercentage></Tax>" + exemption + "</Line>";
    }

    static String invoice(String no, String status, String date, String type, String customer, String lines,
        String net) {
        return "<Invoice><InvoiceNo>" + no + "</InvoiceNo><DocumentStatus><InvoiceStatus>" + status
            + "</InvoiceStatus></DocumentStatus><InvoiceDate>" + date + "</InvoiceDate><InvoiceType>" + type
            + "</InvoiceType><CustomerID>" + customer + "</CustomerID>" + lines
            + "<DocumentTotals><NetTotal>" + net + "</NetTotal></DocumentTotals></Invoice>";
    }

    static String saft() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<AuditFile xmlns=\"urn:OECD:StandardAuditFile-Tax:PT_1.04_01\"><Header>"
            + "<AuditFileVersion>1.04_01</AuditFileVersion><TaxRegistrationNumber>500000000</TaxRegistrationNumber>"
            + "<StartDate>2024-01-01</StartDate><EndDate>2024-12-31</EndDate></Header><MasterFiles>"
            + "<Customer><CustomerID>C1</CustomerID></Customer><Customer><CustomerID>C2</CustomerID></Customer>"
            + "</MasterFiles><SourceDocuments><SalesInvoices><NumberOfEntries>2</NumberOfEntries>"
            + "<TotalDebit>10.00</TotalDebit><TotalCredit>150.00</TotalCredit>"
            + invoice("FT A/1", "N", "2024-03-05", "FT", "C1", line("1", "<CreditAmount>100.00</CreditAmount>", "23", "")
                + line("2", "<CreditAmount>50.00</CreditAmount>", "0",
                    "<TaxExemptionReason>Artigo 9.</TaxExemptionReason><TaxExemptionCode>M07</TaxExemptionCode>"),
                "150.00")
            + invoice("NC A/1", "N", "2024-04-02", "NC", "C2", line("1", "<DebitAmount>10.00</DebitAmount>", "23", ""),
                "10.00")
            + "</SalesInvoices><WorkingDocuments><WorkDocument><DocumentNumber>OR A/1</DocumentNumber>"
            + "<DocumentStatus><WorkStatus>N</WorkStatus></DocumentStatus><WorkDate>2024-03-10</WorkDate>"
            + "<CustomerID>C2</CustomerID>" + line("1", "<CreditAmount>40.00</CreditAmount>", "23", "")
            + "</WorkDocument></WorkingDocuments><Payments><Payment><PaymentRefNo>RC A/1</PaymentRefNo>"
            + "<TransactionDate>2024-03-20</TransactionDate><PaymentType>RC</PaymentType><DocumentStatus>"
            + "<PaymentStatus>N</PaymentStatus></DocumentStatus><CustomerID>C1</CustomerID>"
            + line("1", "<CreditAmount>123.00</CreditAmount>", "23", "")
            + "</Payment></Payments></SourceDocuments></AuditFile>";
    }

    /** Settings as the desktop client gives them, plus the pairs given (key, value, ...). */
    static Map settings(String... pairs) {
        Map map = new HashMap();
        map.put("validationLevel", "3");
        map.put("anosIndisponiveis", "2013");
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static File write(String text) throws IOException {
        File file = File.createTempFile("saft", ".xml");
        file.deleteOnExit();
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        w.write(text);
        w.close();
        return file;
    }

    private SaftText() {
    }
}
