/*
 * Runs AuditFileValidator over generated SAF-T text at validation levels 1 to 3 and checks what
 * each level rejects. Level 1 already covers key constraints, the NIF, line taxes and syntax. The
 * pairs of passing and failing runs show that dates are checked from level 2 and declared totals
 * only at level 3. Failures are told apart by exact exception class and by message text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;
import org.xml.sax.SAXException;

public class AuditFileValidatorTest {

    /**
     * Settings come as alternating names and values, such as validationLevel then 1; the validator
     * is returned so its counts can be read.
     */
    private static AuditFileValidator validate(String text, String... settings) throws Exception {
        AuditFileValidator validator = new AuditFileValidator(new AppLogger(), SaftText.settings(settings), false);
        validator.parse(SaftText.write(text));
        return validator;
    }

    /** The validation fails with an exception of the type given whose message holds the text. */
    private static void fails(Class type, String message, String text, String... settings) throws Exception {
        try {
            validate(text, settings);
            fail("expected " + message);
        } catch (SAXException e) {
            // assertEquals on the class means a subclass of the expected type does not pass.
            assertEquals(type, e.getClass());
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void validFilePassesEveryLevelAndGivesItsCounts() throws Exception {
        // The same base file passes at every level and gives the same counts each time.
        for (String level : new String[] {"1", "2", "3"}) {
            AuditFileValidator v = validate(SaftText.saft(), "validationLevel", level, "nif", "500000000",
                "ano", "2024", "mes", "3");
            // The level setting is stored as a number.
            assertEquals(level, Integer.parseInt(level), v.validationLevel);
            assertEquals(2L, v.getInvoiceCount());
            assertEquals(1L, v.getWorkDocumentCount());
            assertEquals(1L, v.getPaymentCount());
            // The count of 2 matches the file's two invoices.
            assertEquals(2L, v.numberOfEntries);
            // Credit 150.00 and debit 10.00 are the line totals of the two invoices.
            assertEquals(new BigDecimal("150.00"), v.getTotalCredit());
            assertEquals(new BigDecimal("10.00"), v.getTotalDebit());
        }
    }

    @Test
    public void keyFaultsAreConstraintErrors() throws Exception {
        String saft = SaftText.saft();
        // Renaming NC A/1 to FT A/1 gives two invoices with the same number.
        fails(ConstraintException.class, "Unique Constraint 'InvoiceNoConstraint' Violated: 'FT A/1'",
            saft.replace("NC A/1", "FT A/1"), "validationLevel", "1");
        // The second customer takes the first one's ID.
        fails(ConstraintException.class, "Unique Constraint 'CustomerIDConstraint'",
            saft.replace("<CustomerID>C2</CustomerID></Customer>", "<CustomerID>C1</CustomerID></Customer>"),
            "validationLevel", "1");
        // A work document points at customer C9, which the file does not define.
        fails(ConstraintException.class, "KeyRef Constraint 'WorkDocumentDocumentCustomerIDConstraint' Violated: 'C9'",
            saft.replace("</WorkDate><CustomerID>C2", "</WorkDate><CustomerID>C9"), "validationLevel", "1");
        // A second payment repeats the reference RC A/1.
        fails(ConstraintException.class, "Unique Constraint 'PaymentPaymentRefNoConstraint'",
            saft.replace("</Payment></Payments>", "</Payment><Payment><PaymentRefNo>RC A/1</PaymentRefNo></Payment></Payments>"),
            "validationLevel", "1");
    }

    @Test
    public void nifMustMatchWhenGiven() throws Exception {
        // The file's NIF 500000000 is compared with the setting 500000001.
        fails(ValidationException.class, "O NIF do ficheiro (500000000) difere do NIF indicado (500000001)",
            SaftText.saft(), "validationLevel", "1", "nif", "500000001");
    }

    @Test
    public void datesAreCheckedFromLevelTwo() throws Exception {
        // Moves the invoice date into 2025, outside the file's 2024 period.
        String outside = SaftText.saft().replace("2024-03-05", "2025-01-05");
        // Level 1 accepts the date, so date checks start only at level 2.
        validate(outside, "validationLevel", "1");
        fails(ValidationException.class, "A data da fatura (2025-01-05) est\u00e1 fora do per\u00edodo do ficheiro (2024-01-01 a 2024-12-31)",
            outside, "validationLevel", "2");
        // Month 13 in the period start is an invalid date.
        fails(ValidationException.class, "Data inv\u00e1lida: 2024-13-01", SaftText.saft().replace("2024-01-01", "2024-13-01"),
            "validationLevel", "2");
        // The period end falls in a different year from its start.
        fails(ValidationException.class, "mesmo ano", SaftText.saft().replace("2024-12-31", "2025-01-31"),
            "validationLevel", "2");
        // The unavailable years are separated by semicolons, and 2024 is among them.
        fails(ValidationException.class, "n\u00e3o est\u00e1 dispon\u00edvel", SaftText.saft(), "validationLevel", "2",
            "anosIndisponiveis", "2013;2024");
        // An order reference dated 2999 is rejected with a message saying it is later than
        // allowed.
        fails(ValidationException.class, "A data da encomenda (2999-01-01) \u00e9 posterior",
            SaftText.saft().replace("<Quantity>", "<OrderReferences><OrderDate>2999-01-01</OrderDate></OrderReferences><Quantity>"),
            "validationLevel", "2");
        // The documents must include some of the month given: none of May 2024
        fails(ValidationException.class, "recibos, mas nenhum com data no per\u00edodo", SaftText.saft(),
            "validationLevel", "2", "ano", "2024", "mes", "5");
        // Moving the 2024-03-20 date into May changes which part of the period check fails.
        fails(ValidationException.class, "nem documentos de confer\u00eancia com data no per\u00edodo",
            SaftText.saft().replace("2024-03-20", "2024-05-20"), "validationLevel", "2", "ano", "2024", "mes", "5");
    }

    @Test
    public void totalsAreCheckedAtLevelThree() throws Exception {
        // The declared net total of 149.00 is set against lines that add up to 150.00.
        String net = SaftText.saft().replace("<NetTotal>150.00", "<NetTotal>149.00");
        // Level 2 accepts the mismatch; only level 3 checks totals.
        validate(net, "validationLevel", "2");
        fails(ValidationException.class, "Fatura FT A/1: o NetTotal difere", net, "validationLevel", "3");
        // The declared TotalCredit is one cent above the line sum.
        fails(ValidationException.class, "o TotalCredit declarado (150.01) difere da soma das linhas (150.00)",
            SaftText.saft().replace("<TotalCredit>150.00", "<TotalCredit>150.01"), "validationLevel", "3");
        // NumberOfEntries of 3 is set against two invoices.
        fails(ValidationException.class, "o NumberOfEntries declarado (3) difere do n\u00famero de faturas (2)",
            SaftText.saft().replace("<NumberOfEntries>2", "<NumberOfEntries>3"), "validationLevel", "3");
    }

    @Test
    public void lineTaxesAndSyntaxErrors() throws Exception {
        // An exempt line loses its exemption reason.
        fails(ValidationException.class, "sem TaxExemptionReason",
            SaftText.saft().replace("<TaxExemptionReason>Artigo 9.</TaxExemptionReason>", ""), "validationLevel", "1");
        // Tax type IS on a payment line is rejected.
        fails(ValidationException.class, "IS n\u00e3o \u00e9 aceite",
            SaftText.saft().replace("<TaxType>IVA</TaxType><TaxPercentage>23</TaxPercentage></Tax></Line></Payment>",
                "<TaxType>IS</TaxType><TaxPercentage>23</TaxPercentage></Tax></Line></Payment>"), "validationLevel", "1");
        // Closing Header with the wrong tag is a syntax error, reported as SAXParseException with
        // its line.
        fails(org.xml.sax.SAXParseException.class, "Linha: 1;", SaftText.saft().replace("</Header>", "</Head>"),
            "validationLevel", "1");
        // Removing SourceDocuments leaves the file with no invoices.
        fails(ValidationException.class, "n\u00e3o cont\u00e9m faturas",
            SaftText.saft().replaceAll("<SourceDocuments>.*</SourceDocuments>", ""), "validationLevel", "1");
    }
}
