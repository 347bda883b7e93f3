/*
 * Contract for turning messages or masks plus string argument arrays into text, escaping text, and
 * clearing.
 */
package unnamed;

/**
 * Translates chunks of text.
 */
public interface Translator {

    String formatWithArgs(String mask, String[] args, String[] argNames);

    /**
     * Translate text.
     */
    String formatMessage(String msg, String[] args);

    String format(String msg, String[] args);

    void clear();

    String escape(String text);

}
