package unnamed;

/**
 * Options handed to an {@link XmlHandler} parse.
 */
public class ParseOptions {
}
