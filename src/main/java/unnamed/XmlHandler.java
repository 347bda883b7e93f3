package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <tt>XmlHandler</tt> is the abstract base for SAX-based parser implementations;
 * it keeps the current element path and writes output to a {@link Writer}.
 */
public abstract class XmlHandler {
	/**
	 * The names of the currently open elements.
	 */
	public final Stack         pathStack   = new Stack();
	/**
	 * A plain HashMap with no synchronization. Keys and values are raw Objects.
	 */
	public    final Map entries     = new HashMap();
	/**
	 * The output writer.
	 */
	public Writer    writer      = null;
	public String    currentName = null;
	public StringBuilder textBuffer = null;
	/**
	 * Instance state shared across callbacks of one parse; nothing in this class resets it.
	 */
	public long byteCount  = 0L;
	public ParseContext context = null;
	public boolean     inCharacters = false;
	public boolean     skipping = false;
	public boolean     finished = false;
	
	public StringBuilder buffer;
    public ReleaseInfo resolver;
    
	/**
	 * resolver is stored as given; null is not checked.
	 */
	public XmlHandler(ReleaseInfo resolver) {
		this.resolver = resolver;
	}
	
	/**
	 * Kick off the parse process on the given file.
	 * 
	 * @param inputfile {@link File} the input file path to parse from.
	 * @param options {@link ParseOptions} the parse options.
	 * 
	 * @throws SAXException if an SAX error occurs during the parsing.
	 * @throws IOException if an I/O error prevented parsing.
	 * @throws ParserConfigurationException if a parser configuration error occurred.
	 */
    public abstract void parse(File inputfile, ParseOptions options)
		throws SAXException, IOException, ParserConfigurationException;
    
    /**
     * Kick off the parse process on the given file.
     * 
     * @param inputfile {@link File} the input file path to parse from.
     * @param output {@link OutputStream} the stream to write to.
     * @param options {@link ParseOptions} the parse options.
     * 
     * @throws SAXException if an SAX error occurs during the parsing.
     * @throws IOException if an I/O error prevented parsing.
     * @throws ParserConfigurationException if a parser configuration error occurred.
     */
    public abstract void parseToStream(final File inputfile, final OutputStream output, final ParseOptions options)
		throws SAXException, IOException, ParserConfigurationException;
    
    /**
     * Handles an opening element.
     * 
     * @param qName {@link String}
     * @param attributes {@link Attributes}
     * 
     * @throws SAXException
     */
    public abstract void startElement(final String qName, final Attributes attributes) 
			throws SAXException;
    
    /**
	 * Handles a closing element.
	 * 
	 * @param qName {@link String}
	 * 
	 * @throws SAXException
	 */
    public abstract void endElement(String qName) throws SAXException;
    
	/**
	 * Returns the names on the path stack, each followed by a '/'.
	 * 
	 * @return {@link String} the current xml path name.
	 */
	public final String currentPath() {
		StringBuilder sb = new StringBuilder();
		// Stack iterates from bottom to top, so the path reads from the outermost element inward.
		// Example: pushes "a" then "b" give "a/b/". Every entry must be a String, or the loop
		// throws ClassCastException.
		for(String name: (Stack<String>)pathStack) {
			sb.append(name + "/");
		}
		return sb.toString();
	}
	
	/**
	 * <p>
	 * Strip prefix notation from namespace-qualified Strings.
	 * </p>
	 * 
	 * @param name {@link String} name of entry to strip prefix notation from.
	 * @return {@link String} stripped {@link String}.
	 */
	public static String stripPrefix(String name){
		// Only the text after the last colon is kept. Example: "ns:item" becomes "item" and
		// "a:b:c" becomes "c". A name without a colon is returned unchanged, and null throws
		// NullPointerException.
		int i = name.lastIndexOf(':');
		if (i != -1)
			name = name.substring(i+1);
		return name;
	}
	
	/**
	 * Call {@link Writer#write(char[])} and rethrow any {@link
	 * IOException}s in a {@link XmlWriteException}.
	 * 
	 * @param text {@link String} to write to the {@link Writer}.
	 * 
	 * @throws XmlWriteException 
	 */
	public final void write(String text) throws XmlWriteException {
		try {
			// writer must be assigned before the first write. A null writer or null text throws
			// NullPointerException, which is not wrapped.
			this.writer.write(text.toCharArray());
		} catch(IOException ioe) {
			// The message includes the text that failed to write.
			throw new XmlWriteException("Error writing '" + text + "' to outputstream", ioe);
		}
	}
}
