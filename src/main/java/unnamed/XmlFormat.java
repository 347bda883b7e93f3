package unnamed;

/**
 * Text used when the summary model writes its XML. NEWLINE and NEW_LINE are the same line break
 * under the two names the model classes read.
 */
public final class XmlFormat {

    public static final String NEWLINE = "\n";

    public static final String NEW_LINE = NEWLINE;

    private XmlFormat() {
    }
}
