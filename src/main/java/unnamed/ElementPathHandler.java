package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX driving shared by AbstractAuditHandler, AuditFileHandlerBase and XmlDocumentHandler.
 * Each element is reported once, when it closes, with its path key (the element names without
 * namespace prefix, each followed by "/", as XmlHandler.currentPath builds them, e.g.
 * "AuditFile/SourceDocuments/SalesInvoices/Invoice/InvoiceNo/") and its trimmed text. The end of
 * the document and parse errors have their own hooks.
 */
public abstract class ElementPathHandler extends DefaultHandler {

    private final List<String> names = new ArrayList<String>();
    private final List<StringBuilder> texts = new ArrayList<StringBuilder>();
    protected Locator locator;

    /**
     * Parses the file, driving the hooks of this handler; a failed check ends the parse with its
     * exception.
     */
    public final void parse(final File file) throws SAXException, IOException {
        final InputStream in = new FileInputStream(file);
        try {
            parse(new InputSource(in));
        } finally {
            in.close();
        }
    }

    public final void parse(final InputSource source) throws SAXException, IOException {
        try {
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(source, this);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    /** Called with each element's path key and text when the element closes. */
    protected abstract void elementClosed(String key, String text) throws SAXException;

    /** Called once the whole document has been read. */
    protected abstract void documentEnded() throws SAXException;

    /** Called on a parse error; rethrows it unless overridden. */
    protected void parseError(final SAXParseException e) throws SAXException {
        throw e;
    }

    /**
     * @return the month given by the settings "ano" and "mes", or null when they are not given
     */
    protected static TimeWindow monthWindow(final Map settings) {
        final Object year = settings == null ? null : settings.get("ano");
        final Object month = settings == null ? null : settings.get("mes");
        if (year == null || month == null) {
            return null;
        }
        return new TimeWindow(year.toString(), month.toString());
    }

    @Override
    public final void setDocumentLocator(final Locator documentLocator) {
        this.locator = documentLocator;
    }

    @Override
    public final void startElement(final String uri, final String localName, final String qName,
        final Attributes attributes) {
        names.add(XmlHandler.stripPrefix(qName));
        texts.add(new StringBuilder());
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length) {
        if (!texts.isEmpty()) {
            texts.get(texts.size() - 1).append(ch, start, length);
        }
    }

    @Override
    public final void endElement(final String uri, final String localName, final String qName)
        throws SAXException {
        final StringBuilder key = new StringBuilder();
        for (String name : names) {
            key.append(name).append('/');
        }
        final String text = texts.remove(texts.size() - 1).toString().trim();
        names.remove(names.size() - 1);
        elementClosed(key.toString(), text);
    }

    @Override
    public final void endDocument() throws SAXException {
        documentEnded();
    }

    @Override
    public final void error(final SAXParseException e) throws SAXException {
        parseError(e);
    }

    @Override
    public final void fatalError(final SAXParseException e) throws SAXException {
        parseError(e);
    }
}
