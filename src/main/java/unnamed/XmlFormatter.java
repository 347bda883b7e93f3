/*
 * Reformats XML text by parsing it with a JDOM SAXBuilder and writing the document back through an
 * XMLOutputter set to the pretty format.
 */
package unnamed;

import java.io.StringReader;

import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Indents an XML document.
 */
public final class XmlFormatter
{
    private XmlFormatter()
    {
    }

    /**
     * Parse errors from the builder pass straight through, which is why the method declares a
     * broad throws clause.
     */
    public static String format(String xml) throws Exception
    {
        return new XMLOutputter(Format.getPrettyFormat()).outputString(new SAXBuilder().build(new StringReader(xml)));
    }
}
