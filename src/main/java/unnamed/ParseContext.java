package unnamed;

/**
 * State an {@link XmlHandler} keeps for the parse in progress.
 */
public class ParseContext {
}
