/*
 * Turns one SAF-T file into the month's eFaturaMD summary by streaming it once through SAX. parse
 * forwards each start and end tag to startElement and endElement. These keep a stack of local
 * element names and route each closing element by its path: to the header map, to the customer
 * table, or to the invoice, work document or payment now open. Lines with equal keys are merged
 * inside their document. Each finished document adds to the calculated totals, but only documents
 * dated in the month are written into the per-section summary buffers. parseToStream must run
 * parse before it writes these buffers. The customer data must come before the source documents,
 * because CustomerID is looked up when it closes.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Conversor SAX de um ficheiro SAF-T(PT) no ficheiro resumo eFaturaMD de um mes: as faturas,
 * documentos de conferencia e recibos com data nesse mes, com as linhas agrupadas em LineSummary
 * (Invoice, WorkDocument, InvoiceLine, SettlementRecord) e os totais de controlo de cada seccao.
 * Guarda tambem, por seccao, os totais declarados no ficheiro e os calculados das linhas. Um
 * ficheiro que ja e eFaturaMD (resolver M02) e o proprio resumo e e copiado tal como esta.
 */
public final class SaftSummaryHandler extends XmlHandler {

    /**
     * The order here sets the order of sections in the output and in the mismatch table. The same
     * names key every per-section map, and they are matched against the third path element.
     */
    private static final String[] SECTIONS = {"SalesInvoices", "WorkingDocuments", "Payments"};

    /** Totais de controlo declarados no ficheiro, por seccao. */
    private final Map<String, ControlTotals> declared = new LinkedHashMap<String, ControlTotals>();
    /** Totais calculados de todos os documentos e linhas do ficheiro, por seccao. */
    private final Map<String, ControlTotals> calculated = new LinkedHashMap<String, ControlTotals>();

    private final String year;
    private final String month;
    private final StreamResourceLoader progress;
    /**
     * Entry count and debit/credit of only the documents that fall in the month; these become the
     * control totals written in the summary.
     */
    private final Map<String, ControlTotals> summaryTotals = new HashMap<String, ControlTotals>();
    /**
     * Summary XML of each in-month document, appended in file order.
     */
    private final Map<String, StringBuilder> summaryDocs = new HashMap<String, StringBuilder>();
    /**
     * Document numbers already seen per section, so a repeated number is counted once in the
     * calculated entries.
     */
    private final Map<String, Set<String>> numbers = new HashMap<String, Set<String>>();
    /**
     * Maps CustomerID to a pair of tax ID and country, filled from the master file customers.
     */
    private final Map<String, String[]> customers = new HashMap<String, String[]>();
    /**
     * Direct children of Header by element name, kept in file order; a repeated name keeps its
     * last text.
     */
    private final Map<String, String> header = new LinkedHashMap<String, String>();

    /**
     * Collected while inside one Customer element and cleared when it closes.
     */
    private String customerId;
    private String customerTaxId;
    private String customerCountry;
    /**
     * Each document holder is non-null only between its start and end tag; sourceDocuments routes
     * text to whichever one is set.
     */
    private Invoice invoice;
    private WorkDocument workDocument;
    private Map<String, String> payment;
    /**
     * Settlement records of the current payment, keyed by their hash, in order of first
     * appearance.
     */
    private LinkedHashMap paymentLines;
    /**
     * Reset to empty text at each document start, so a document without a date is never in the
     * period.
     */
    private String documentDate;
    /**
     * Debit and credit of the current document only, added to the summary totals if the document
     * is in the month.
     */
    private ControlTotals documentAmounts;
    /**
     * Created at the start of every Line element, together with record; invoice and work document
     * lines use line, payment lines use record.
     */
    private InvoiceLine line;
    /**
     * For order references, the firstName slot holds OriginatingON and the lastName slot holds
     * OrderDate.
     */
    private PersonName orderReference;
    private SettlementRecord record;
    private LineItem sourceDocument;
    private WithholdingTax withholdingTax;

    /**
     * @param resolver o formato do ficheiro (M02: ja e um resumo)
     * @param year ano do resumo, por exemplo "2024"
     * @param month mes do resumo, "01" a "12"
     * @param progress barra que acompanha a leitura (pode ser null)
     */
    public SaftSummaryHandler(ReleaseInfo resolver, String year, String month, StreamResourceLoader progress) {
        super(resolver);
        this.year = year;
        this.month = month;
        this.progress = progress;
        // Every section gets its own instance in all five maps, so looking up any of the three
        // names never yields null.
        for (String section : SECTIONS) {
            declared.put(section, new ControlTotals());
            calculated.put(section, new ControlTotals());
            summaryTotals.put(section, new ControlTotals());
            summaryDocs.put(section, new StringBuilder());
            numbers.put(section, new HashSet<String>());
        }
    }

    /** Le o ficheiro e calcula os totais, sem escrever o resumo. */
    @Override
    public void parse(File inputfile, ParseOptions options)
            throws SAXException, IOException, ParserConfigurationException {
        // Reads through the progress stream when one was given, otherwise straight from the file.
        InputStream in = open(inputfile);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespace awareness on, qName may carry a prefix, which startElement strips
            // before it builds paths.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(in), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                        throws SAXException {
                    SaftSummaryHandler.this.startElement(qName, attributes);
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    // SAX may split one element's text into several chunks, so they are appended
                    // and only read when the element closes.
                    textBuffer.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    SaftSummaryHandler.this.endElement(qName);
                }
            });
        } finally {
            // Closes the input even when parsing fails.
            in.close();
        }
        // Set only when the whole file parsed without an exception.
        finished = true;
    }

    /** Escreve o ficheiro resumo eFaturaMD do mes em output (UTF-8). */
    @Override
    public void parseToStream(final File inputfile, final OutputStream output, final ParseOptions options)
            throws SAXException, IOException, ParserConfigurationException {
        // A file that is already a summary is copied byte for byte and never parsed, so no totals
        // are collected for it.
        if (resolver == ReleaseInfo.M02) {
            InputStream in = open(inputfile);
            try {
                byteCount = in.transferTo(output);
            } finally {
                in.close();
            }
            return;
        }
        // Fills the header, the summary buffers and the totals that the writes below read.
        parse(inputfile, options);
        writer = new OutputStreamWriter(output, "UTF-8");
        write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<eFaturaMD>\n<Header>\n");
        // The version written is always the one of the summary format, whatever the input file
        // declares.
        writeElement("AuditFileVersion", ReleaseInfo.M02.version);
        writeElement("TaxRegistrationNumber", header.getOrDefault("TaxRegistrationNumber", ""));
        writeElement("FiscalYear", year);
        writeElement("StartDate", year + "-" + month + "-01");
        // The last day comes from a Calendar; for example year "2024" and month "02" give
        // "2024-02-29". The day is always 28 or more, so it needs no padding.
        writeElement("EndDate", year + "-" + month + "-" + DateUtils.getLastDayOfMonth(year, month).get(Calendar.DAY_OF_MONTH));
        // Written only when the input header had this element.
        if (header.containsKey("SoftwareCertificateNumber")) {
            writeElement("SoftwareCertificateNumber", header.get("SoftwareCertificateNumber"));
        }
        write("</Header>\n<SourceDocuments>\n");
        // Each section has its control totals first, then its documents.
        for (String section : SECTIONS) {
            write("<" + section + ">\n");
            write(summaryTotals.get(section).toXml());
            write(summaryDocs.get(section).toString());
            write("</" + section + ">\n");
        }
        write("</SourceDocuments>\n</eFaturaMD>\n");
        // The writer buffers, so this flush is what pushes the tail of the summary into output.
        // The output itself is left open for the caller.
        try {
            writer.flush();
        } catch (IOException e) {
            throw new XmlWriteException("Error writing summary", e);
        }
    }

    /**
     * @return as linhas da tabela de totais (seccao, declarado e calculado) das seccoes em que o
     *         declarado difere do calculado; vazia quando todas coincidem
     */
    public Object[][] totalsMismatches() {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (String section : SECTIONS) {
            ControlTotals d = declared.get(section);
            ControlTotals c = calculated.get(section);
            // Counts are compared as numbers and amounts with compareTo. For example, a declared
            // NumberOfEntries of 10 with 9 distinct calculated numbers adds the row
            // {"SalesInvoices", 10, 9, debitD, debitC, creditD, creditC}.
            if (d.getNumberOfEntries() != c.getNumberOfEntries()
                    || d.getTotalDebit().compareTo(c.getTotalDebit()) != 0
                    || d.getTotalCredit().compareTo(c.getTotalCredit()) != 0) {
                rows.add(new Object[] {section, d.getNumberOfEntries(), c.getNumberOfEntries(),
                        d.getTotalDebit(), c.getTotalDebit(), d.getTotalCredit(), c.getTotalCredit()});
            }
        }
        return rows.toArray(new Object[0][]);
    }

    @Override
    public void startElement(final String qName, final Attributes attributes) throws SAXException {
        // Paths are built from local names, so the same document matches with or without a
        // namespace prefix.
        pathStack.push(stripPrefix(qName));
        // Text seen before a child element starts is dropped, so each element's text holds only
        // what follows its last child.
        textBuffer = new StringBuilder();
        String path = currentPath();
        // Document starts are tested before the generic Line test; each new document also resets
        // the date and the running amounts.
        if (path.endsWith("SalesInvoices/Invoice/")) {
            invoice = new Invoice();
            startDocument();
        } else if (path.endsWith("WorkingDocuments/WorkDocument/")) {
            workDocument = new WorkDocument();
            startDocument();
        } else if (path.endsWith("Payments/Payment/")) {
            payment = new LinkedHashMap<String, String>();
            paymentLines = new LinkedHashMap();
            startDocument();
        } else if (path.endsWith("/Line/")) {
            line = new InvoiceLine();
            // Every line starts with an exchange rate of "1".
            line.setExchangeRate("1");
            record = new SettlementRecord();
        } else if (path.endsWith("Line/OrderReferences/")) {
            orderReference = new PersonName();
        } else if (path.endsWith("Line/SourceDocumentID/")) {
            sourceDocument = new LineItem();
        } else if (path.endsWith("Invoice/WithholdingTax/")) {
            withholdingTax = new WithholdingTax();
        }
    }

    @Override
    public void endElement(String qName) throws SAXException {
        // The path still ends with the closing element, because the stack is popped only at the
        // end.
        String path = currentPath();
        String text = textBuffer.toString().trim();
        textBuffer = new StringBuilder();
        // A stack size of 3 means AuditFile/Header/X, so only direct children of Header are kept.
        if (path.startsWith("AuditFile/Header/") && pathStack.size() == 3) {
            header.put((String) pathStack.peek(), text);
        } else if (path.startsWith("AuditFile/MasterFiles/Customer/")) {
            customer(path, text);
        } else if (path.startsWith("AuditFile/SourceDocuments/")) {
            sourceDocuments(path, text);
        }
        // Popping last lets every handler above see the full path and use pathStack.peek as the
        // closing element's name.
        pathStack.pop();
    }

    private void customer(String path, String text) {
        if (path.endsWith("Customer/CustomerID/")) {
            customerId = text;
        } else if (path.endsWith("Customer/CustomerTaxID/")) {
            customerTaxId = text;
        } else if (path.endsWith("Customer/BillingAddress/Country/")) {
            customerCountry = text;
        } else if (path.endsWith("Customer/")) {
            // The Customer close comes after its children, so all three values are known here. A
            // repeated CustomerID replaces the earlier pair.
            customers.put(customerId, new String[] {customerTaxId, customerCountry});
            // Clearing them means a field missing in the next customer is stored as null, not
            // copied from this one.
            customerId = customerTaxId = customerCountry = null;
        }
    }

    private void sourceDocuments(String path, String text) throws SAXException {
        // Only SourceDocuments itself has a shorter path; it has nothing to record.
        if (pathStack.size() < 3) {
            return;
        }
        String section = (String) pathStack.get(2);
        // Declared totals are only the direct children of a section, for example
        // AuditFile/SourceDocuments/SalesInvoices/TotalDebit/ with stack size 4.
        ControlTotals d = pathStack.size() == 4 ? declared.get(section) : null;
        if (d != null && path.endsWith(section + "/NumberOfEntries/")) {
            // Long.parseLong throws NumberFormatException when the text is empty or not a whole
            // number.
            d.setNumberOfEntries(Long.parseLong(text));
        } else if (d != null && path.endsWith(section + "/TotalDebit/")) {
            // Declared amounts are added rather than set, so repeated TotalDebit elements add up.
            d.addDebit(text);
        } else if (d != null && path.endsWith(section + "/TotalCredit/")) {
            d.addCredit(text);
        } else if (invoice != null) {
            invoice(path, text);
        } else if (workDocument != null) {
            workDocument(path, text);
        } else if (payment != null) {
            payment(path, text);
        }
    }

    private void invoice(String path, String text) throws SAXException {
        // The Line close must be tested before the contains test below, or it would be handled as
        // a line child.
        if (path.endsWith("Invoice/Line/")) {
            closeLine(invoice.getLines());
        } else if (path.contains("Invoice/Line/")) {
            line(path, text);
        } else if (path.endsWith("Invoice/InvoiceNo/")) {
            invoice.setInvoiceNo(text);
            // The number counts toward the calculated entries whether or not the invoice is in the
            // month.
            number("SalesInvoices", text);
        } else if (path.endsWith("Invoice/ATCUD/")) {
            invoice.setAtcud(text);
        } else if (path.endsWith("Invoice/DocumentStatus/InvoiceStatus/")) {
            invoice.setInvoiceStatus(text);
        } else if (path.endsWith("Invoice/DocumentStatus/InvoiceStatusDate/")) {
            invoice.setInvoiceStatusDate(text);
        } else if (path.endsWith("Invoice/Hash/")) {
            invoice.setHashCharacters(text);
        } else if (path.endsWith("Invoice/InvoiceDate/")) {
            invoice.setInvoiceDate(text);
            documentDate = text;
        } else if (path.endsWith("Invoice/InvoiceType/")) {
            invoice.setInvoiceType(text);
        } else if (path.endsWith("Invoice/SpecialRegimes/SelfBillingIndicator/")) {
            invoice.setSelfBillingIndicator(text);
        } else if (path.endsWith("Invoice/SpecialRegimes/CashVATSchemeIndicator/")) {
            invoice.setCashVatSchemeIndicator(text);
        } else if (path.endsWith("Invoice/SystemEntryDate/")) {
            invoice.setSystemEntryDate(text);
        } else if (path.endsWith("Invoice/CustomerID/")) {
            // Resolved through the master file customers; an unknown ID gives two empty strings.
            String[] c = customerOf(text);
            invoice.setCustomerTaxId(c[0]);
            invoice.setCustomerTaxIdCountry(c[1]);
        } else if (path.endsWith("Invoice/EACCode/")) {
            invoice.setEacCode(text);
        } else if (path.endsWith("Invoice/DocumentTotals/TaxPayable/")) {
            invoice.setTaxPayable(text);
        } else if (path.endsWith("Invoice/DocumentTotals/NetTotal/")) {
            invoice.setNetTotal(text);
        } else if (path.endsWith("Invoice/DocumentTotals/GrossTotal/")) {
            invoice.setGrossTotal(text);
        } else if (path.endsWith("Invoice/WithholdingTax/WithholdingTaxType/")) {
            withholdingTax.type = text;
        } else if (path.endsWith("Invoice/WithholdingTax/WithholdingTaxAmount/")) {
            withholdingTax.amount = text;
        } else if (path.endsWith("Invoice/WithholdingTax/")) {
            // This test comes after the two WithholdingTax child tests, so it only runs when the
            // group itself closes.
            invoice.getWithholdingTaxes().add(withholdingTax);
        } else if (path.endsWith("SalesInvoices/Invoice/")) {
            // Documents outside the month still add to the calculated totals through addAmount and
            // number, but not to the summary.
            if (inPeriod()) {
                closeDocument("SalesInvoices", invoice.toXml());
            }
            // Clearing the holder sends later elements to the next document type.
            invoice = null;
        }
    }

    private void workDocument(String path, String text) throws SAXException {
        // Work document lines go through the same line and closeLine steps as invoice lines,
        // merged into the line summaries.
        if (path.endsWith("WorkDocument/Line/")) {
            closeLine(workDocument.getLineSummaries());
        } else if (path.contains("WorkDocument/Line/")) {
            line(path, text);
        } else if (path.endsWith("WorkDocument/DocumentNumber/")) {
            workDocument.setDocumentNumber(text);
            number("WorkingDocuments", text);
        } else if (path.endsWith("WorkDocument/ATCUD/")) {
            workDocument.setAtcud(text);
        } else if (path.endsWith("WorkDocument/DocumentStatus/WorkStatus/")) {
            workDocument.setWorkStatus(text);
        } else if (path.endsWith("WorkDocument/DocumentStatus/WorkStatusDate/")) {
            workDocument.setWorkStatusDate(text);
        } else if (path.endsWith("WorkDocument/Hash/")) {
            workDocument.setHashCharacters(text);
        } else if (path.endsWith("WorkDocument/WorkDate/")) {
            workDocument.setWorkDate(text);
            documentDate = text;
        } else if (path.endsWith("WorkDocument/WorkType/")) {
            workDocument.setWorkType(text);
        } else if (path.endsWith("WorkDocument/SystemEntryDate/")) {
            workDocument.setSystemEntryDate(text);
        } else if (path.endsWith("WorkDocument/CustomerID/")) {
            String[] c = customerOf(text);
            workDocument.setCustomerTaxId(c[0]);
            workDocument.setCustomerTaxIdCountry(c[1]);
        } else if (path.endsWith("WorkDocument/EACCode/")) {
            workDocument.setEacCode(text);
        } else if (path.endsWith("WorkDocument/DocumentTotals/TaxPayable/")) {
            workDocument.setTaxPayable(text);
        } else if (path.endsWith("WorkDocument/DocumentTotals/NetTotal/")) {
            workDocument.setNetTotal(text);
        } else if (path.endsWith("WorkDocument/DocumentTotals/GrossTotal/")) {
            workDocument.setGrossTotal(text);
        } else if (path.endsWith("WorkingDocuments/WorkDocument/")) {
            // Same rule as for invoices: only documents dated in the month are summarized.
            if (inPeriod()) {
                closeDocument("WorkingDocuments", workDocument.toXml());
            }
            workDocument = null;
        }
    }

    private void payment(String path, String text) throws SAXException {
        if (path.endsWith("Payment/Line/")) {
            // applyTotalAmount runs before the key is taken and before any merge.
            record.applyTotalAmount();
            Integer key = record.hash();
            // A line whose key is already present is merged into the first one, so the summary has
            // one LineSummary per key.
            SettlementRecord same = (SettlementRecord) paymentLines.get(key);
            if (same == null) {
                paymentLines.put(key, record);
            } else {
                same.merge(record);
            }
        } else if (path.contains("Payment/Line/")) {
            paymentLine(path, text);
        } else if (path.endsWith("Payment/PaymentRefNo/")) {
            number("Payments", text);
            payment.put("PaymentRefNo", text);
        } else if (path.endsWith("Payment/TransactionDate/")) {
            payment.put("TransactionDate", text);
            documentDate = text;
        } else if (path.endsWith("Payment/CustomerID/")) {
            String[] c = customerOf(text);
            payment.put("CustomerTaxID", c[0]);
            payment.put("CustomerTaxIDCountry", c[1]);
        } else if (path.endsWith("Payments/Payment/")) {
            if (inPeriod()) {
                closeDocument("Payments", paymentXml());
            }
            payment = null;
        } else {
            payment.put((String) pathStack.peek(), text);
        }
    }

    private void paymentLine(String path, String text) {
        if (path.endsWith("Line/SourceDocumentID/OriginatingON/")) {
            sourceDocument.originatingOn = text;
        } else if (path.endsWith("Line/SourceDocumentID/InvoiceDate/")) {
            sourceDocument.invoiceDate = text;
        } else if (path.endsWith("Line/SourceDocumentID/")) {
            // The SourceDocumentID close follows its children, so both fields are filled before
            // the entry is added.
            record.getEntries().add(sourceDocument);
        } else if (path.endsWith("Line/SettlementAmount/")) {
            record.setSettlementAmount(text);
        } else if (path.endsWith("Line/DebitAmount/") || path.endsWith("Line/CreditAmount/")) {
            boolean debit = path.endsWith("Line/DebitAmount/");
            record.setDebitCreditIndicator(debit ? "D" : "C");
            record.setAmount(text);
            // Adds to the section's calculated totals and to the current document's amounts.
            addAmount(debit, text);
        } else if (path.contains("Line/Tax/")) {
            // Tax details are created on the first Tax child, so a line without Tax keeps none.
            if (record.getDetails() == null) {
                record.setDetails(new SettlementDetails());
            }
            SettlementDetails tax = record.getDetails();
            if (path.endsWith("Tax/TaxType/")) {
                tax.taxType = text;
            } else if (path.endsWith("Tax/TaxCountryRegion/")) {
                tax.taxCountryRegion = text;
            } else if (path.endsWith("Tax/TaxCode/")) {
                tax.taxCode = text;
            } else if (path.endsWith("Tax/TaxPercentage/")) {
                // The percentage goes through Amounts.round before it is stored.
                tax.taxPercentage = Amounts.round(text);
            } else if (path.endsWith("Tax/TaxAmount/")) {
                // The line's tax amount is kept as the record's total amount, which
                // applyTotalAmount takes up when the line closes.
                record.setTotalAmount(text);
            }
        } else if (path.endsWith("Line/TaxExemptionCode/")) {
            record.setTaxExemptionCode(text);
        }
    }

    private void line(String path, String text) {
        if (path.endsWith("Line/OrderReferences/OriginatingON/")) {
            orderReference.setFirstName(text);
        } else if (path.endsWith("Line/OrderReferences/OrderDate/")) {
            orderReference.setLastName(text);
        } else if (path.endsWith("Line/OrderReferences/")) {
            line.getOrderReferences().add(orderReference);
        } else if (path.endsWith("Line/TaxPointDate/")) {
            line.setTaxPointDate(text);
        } else if (path.endsWith("Line/References/Reference/")) {
            // Each Reference element is added, so a line can carry several.
            line.addReference(text);
        } else if (path.endsWith("Line/DebitAmount/") || path.endsWith("Line/CreditAmount/")) {
            // DebitAmount sets the indicator to "D" and CreditAmount sets it to "C"; each amount
            // also counts in the section's calculated totals.
            boolean debit = path.endsWith("Line/DebitAmount/");
            line.setDebitCreditIndicator(debit ? "D" : "C");
            line.setAmount(text);
            addAmount(debit, text);
        } else if (path.endsWith("Line/Tax/TaxType/")) {
            line.setTaxType(text);
        } else if (path.endsWith("Line/Tax/TaxCountryRegion/")) {
            line.setTaxCountryRegion(text);
        } else if (path.endsWith("Line/Tax/TaxCode/")) {
            line.setTaxCode(text);
        } else if (path.endsWith("Line/Tax/TaxPercentage/")) {
            line.setTaxPercentage(text);
        } else if (path.endsWith("Line/Tax/TaxAmount/")) {
            line.setTaxAmount(text);
        } else if (path.endsWith("Line/TaxExemptionCode/")) {
            line.setTaxExemptionCode(text);
        }
    }

    private void closeLine(Map lines) throws SAXException {
        // Totals are updated before the key is taken and before any merge with an equal line.
        line.updateTotals();
        Integer key = line.hashKey();
        // Lines with the same key are merged into the first one stored, so the document keeps one
        // entry per key.
        InvoiceLine same = (InvoiceLine) lines.get(key);
        if (same == null) {
            lines.put(key, line);
        } else {
            same.merge(line);
        }
    }

    private void startDocument() {
        documentDate = "";
        documentAmounts = new ControlTotals();
    }

    private void addAmount(boolean debit, String amount) {
        // Index 2 of the stack is the section, for example AuditFile/SourceDocuments/Payments/...
        // gives Payments.
        String section = (String) pathStack.get(2);
        if (debit) {
            calculated.get(section).addDebit(amount);
            documentAmounts.addDebit(amount);
        } else {
            calculated.get(section).addCredit(amount);
            documentAmounts.addCredit(amount);
        }
    }

    private void number(String section, String number) {
        // Set.add is false for a number already seen, so two documents both numbered "1" count as
        // one entry.
        if (numbers.get(section).add(number)) {
            calculated.get(section).incrementEntries();
        }
    }

    private boolean inPeriod() {
        // For year "2024" and month "03" the prefix is "2024-03", which matches "2024-03-15" but
        // not "2024-04-01". A month such as "3" without its leading zero matches no ISO date.
        return documentDate.startsWith(year + "-" + month);
    }

    private void closeDocument(String section, String xml) {
        ControlTotals totals = summaryTotals.get(section);
        // Each in-month document counts once and adds its own debit and credit to the section's
        // summary totals.
        totals.incrementEntries();
        totals.setTotalDebit(totals.totalDebit.add(documentAmounts.totalDebit));
        totals.setTotalCredit(totals.totalCredit.add(documentAmounts.totalCredit));
        summaryDocs.get(section).append(xml);
    }

    private String paymentXml() {
        // Elements are written in a fixed order; a key the payment never set is written as an
        // empty element.
        StringBuilder sb = new StringBuilder("<Payment>\n");
        element(sb, "PaymentRefNo", payment.get("PaymentRefNo"));
        element(sb, "ATCUD", payment.get("ATCUD"));
        element(sb, "TransactionDate", payment.get("TransactionDate"));
        element(sb, "PaymentType", payment.get("PaymentType"));
        sb.append("<DocumentStatus>\n");
        element(sb, "PaymentStatus", payment.get("PaymentStatus"));
        element(sb, "PaymentStatusDate", payment.get("PaymentStatusDate"));
        sb.append("</DocumentStatus>\n");
        element(sb, "SystemEntryDate", payment.get("SystemEntryDate"));
        element(sb, "CustomerTaxID", payment.get("CustomerTaxID"));
        element(sb, "CustomerTaxIDCountry", payment.get("CustomerTaxIDCountry"));
        // Settlement records come out in order of their first appearance, each inside LineSummary.
        for (Iterator i = paymentLines.values().iterator(); i.hasNext();) {
            sb.append("<LineSummary>\n").append(((SettlementRecord) i.next()).toXml()).append("</LineSummary>\n");
        }
        sb.append("<DocumentTotals>\n");
        element(sb, "TaxPayable", payment.get("TaxPayable"));
        element(sb, "NetTotal", payment.get("NetTotal"));
        element(sb, "GrossTotal", payment.get("GrossTotal"));
        sb.append("</DocumentTotals>\n</Payment>\n");
        return sb.toString();
    }

    private String[] customerOf(String id) {
        String[] c = customers.get(id);
        // Returns new arrays with nulls turned into empty strings, so callers can pass them
        // straight to setters.
        return c == null ? new String[] {"", ""} : new String[] {nonNull(c[0]), nonNull(c[1])};
    }

    private InputStream open(File file) throws IOException {
        // The progress loader, when present, opens the stream so reading can be followed.
        return progress != null ? progress.openStream(file) : new FileInputStream(file);
    }

    private void writeElement(String name, String value) throws XmlWriteException {
        StringBuilder sb = new StringBuilder();
        element(sb, name, value);
        write(sb.toString());
    }

    private static void element(StringBuilder sb, String name, String value) {
        // Values are escaped and null becomes an empty element, so any missing field still yields
        // a well-formed tag.
        sb.append('<').append(name).append('>').append(escape(nonNull(value))).append("</").append(name).append(">\n");
    }

    private static String escape(String text) {
        // The ampersand is replaced first, so the ampersands added for less-than and greater-than
        // are not escaped again. Quotes are left alone, since the text only goes into element
        // content.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
