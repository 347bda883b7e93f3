package unnamed;

import java.text.MessageFormat;

/**
 * Texts of the validation errors shown to the user; each is formatted with its arguments
 * (format(null) when it has none).
 */
public final class ErrorMessages {

    /** {0}: the first year accepted. */
    public static final MessageFormat MIN_YEAR_MESSAGE = new MessageFormat(
        "N\u00e3o s\u00e3o aceites envios com data anterior a {0,number,#}.");

    /** {0}: the start of the reference period. */
    public static final MessageFormat INVALID_PERIOD_MESSAGE = new MessageFormat(
        "O per\u00edodo de refer\u00eancia com in\u00edcio em {0} j\u00e1 n\u00e3o \u00e9 aceite.");

    public static final MessageFormat NO_DOCUMENTS = new MessageFormat(
        "O ficheiro n\u00e3o cont\u00e9m faturas, documentos de confer\u00eancia nem recibos.");

    /** {0}: invoices counted, {1}: NumberOfEntries declared. */
    public static final MessageFormat ENTRY_COUNT_MISMATCH = new MessageFormat(
        "SalesInvoices: o NumberOfEntries declarado ({1,number,#}) difere do n\u00famero de faturas ({0,number,#}).");

    /** {0}: calculated, {1}: declared. */
    public static final MessageFormat TOTAL_CREDIT_MISMATCH = new MessageFormat(
        "SalesInvoices: o TotalCredit declarado ({1}) difere da soma das linhas ({0}).");

    /** {0}: calculated, {1}: declared. */
    public static final MessageFormat TOTAL_DEBIT_MISMATCH = new MessageFormat(
        "SalesInvoices: o TotalDebit declarado ({1}) difere da soma das linhas ({0}).");

    /** {0}: InvoiceNo. */
    public static final MessageFormat INVOICE_TOTAL_MISMATCH = new MessageFormat(
        "Fatura {0}: o NetTotal difere da soma das linhas.");

    public static final MessageFormat SOURCE_DOCUMENTS_REQUIRED = new MessageFormat(
        "O ficheiro n\u00e3o cont\u00e9m faturas nem documentos de confer\u00eancia com data no per\u00edodo indicado.");

    public static final MessageFormat END_YEAR_MISMATCH = new MessageFormat(
        "As datas StartDate e EndDate do cabe\u00e7alho t\u00eam de pertencer ao mesmo ano.");

    public static final MessageFormat END_DATE_EXCLUDED = new MessageFormat(
        "O ano do ficheiro n\u00e3o est\u00e1 dispon\u00edvel para submiss\u00e3o.");

    /** {0}: the date, {1} and {2}: the header StartDate and EndDate. */
    public static final MessageFormat INVOICE_DATE_OUT_OF_RANGE = new MessageFormat(
        "A data da fatura ({0,date,yyyy-MM-dd}) est\u00e1 fora do per\u00edodo do ficheiro ({1,date,yyyy-MM-dd} a {2,date,yyyy-MM-dd}).");

    /** {0}: the date, {1}: the cutoff. */
    public static final MessageFormat ORDER_DATE_AFTER_CUTOFF = new MessageFormat(
        "A data da encomenda ({0,date,yyyy-MM-dd}) \u00e9 posterior a {1,date,yyyy-MM-dd}.");

    public static final MessageFormat PAYMENT_DATE_OUT_OF_RANGE = new MessageFormat(
        "A data do recibo ({0,date,yyyy-MM-dd}) est\u00e1 fora do per\u00edodo do ficheiro ({1,date,yyyy-MM-dd} a {2,date,yyyy-MM-dd}).");

    public static final MessageFormat PAYMENTS_WITHOUT_DATE = new MessageFormat(
        "O ficheiro cont\u00e9m recibos, mas nenhum com data no per\u00edodo indicado.");

    public static final MessageFormat WORK_DOCUMENT_DATE_OUT_OF_RANGE = new MessageFormat(
        "A data do documento de confer\u00eancia ({0,date,yyyy-MM-dd}) est\u00e1 fora do per\u00edodo do ficheiro ({1,date,yyyy-MM-dd} a {2,date,yyyy-MM-dd}).");

    /** {0}: the NIF expected, {1}: the NIF of the file. */
    public static final MessageFormat TAX_REGISTRATION_MISMATCH = new MessageFormat(
        "O NIF do ficheiro ({1}) difere do NIF indicado ({0}).");

    /** {0}: the element path of the line. */
    public static final MessageFormat EXEMPTION_REASON_REQUIRED = new MessageFormat(
        "{0}: linha sem imposto e sem TaxExemptionReason.");

    /** {0}: the element path of the line. */
    public static final MessageFormat EXEMPTION_CODE_WITHOUT_REASON = new MessageFormat(
        "{0}: TaxExemptionCode sem TaxExemptionReason.");

    /** {0}: the code. */
    public static final MessageFormat INVALID_EXEMPTION_CODE = new MessageFormat(
        "C\u00f3digo de isen\u00e7\u00e3o inv\u00e1lido: {0}.");

    /** {0}: a line with a zero tax percentage. */
    public static final MessageFormat EXEMPTION_CODE_REQUIRED = new MessageFormat(
        "Linha com taxa {0} sem TaxExemptionCode.");

    /** {0}: document and line, {1}: the element that is not zero. */
    public static final MessageFormat TAX_BASE_NOT_ALONE = new MessageFormat(
        "{0}: uma linha com TaxBase tem de ter {1} a zero.");

    /** {0}: document and line, {1}: the quantity. */
    public static final MessageFormat INVALID_QUANTITY = new MessageFormat(
        "{0}: Quantity inv\u00e1lida ({1}).");

    /** {0}: the payment, {1}: the tax type. */
    public static final MessageFormat PAYMENT_TAX_TYPE = new MessageFormat(
        "Recibo {0}: o tipo de imposto {1} n\u00e3o \u00e9 aceite (s\u00f3 IVA).");

    /** {0}: kind of document, {1}: its number, {2}: the date, {3}: month, {4}: year. */
    public static final MessageFormat DOCUMENT_DATE_OUT_OF_MONTH = new MessageFormat(
        "{0} {1}: a data {2,date,yyyy-MM-dd} est\u00e1 fora do m\u00eas {3}/{4}.");

    /** {0}: the indicator. */
    public static final MessageFormat INVALID_DEBIT_CREDIT_INDICATOR = new MessageFormat(
        "DebitCreditIndicator inv\u00e1lido: {0}.");

    private ErrorMessages() {
    }
}
