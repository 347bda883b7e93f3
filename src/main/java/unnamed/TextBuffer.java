/*
 * Keeps text in a StringBuffer and implements TextSink's append, clear and newLine directly,
 * taking indentation, prefix and the template header from TextWriter. Each append returns the same
 * buffer so calls can be chained.
 */
package unnamed;

/**
 * Buffer de texto em memória, o delegado por omissão do TemplateBuilder.
 */
public class TextBuffer extends TextWriter
{
    private final StringBuffer buffer;

    public TextBuffer(int capacity) { buffer = new StringBuffer(capacity); }

    public TextBuffer(String initialData) { buffer = new StringBuffer(initialData); }

    public TextSink append(char ch) { buffer.append(ch); return this; }

    public TextSink append(char[] array, int offset, int length) { buffer.append(array, offset, length); return this; }

    public TextSink append(String string) { buffer.append(string); return this; }

    public TextSink append(String string, int start, int end) { buffer.append(string, start, end); return this; }

    /**
     * Returns what was accumulated and empties the buffer; TextWriter's getTemplate and setValue
     * rely on this to take the content and refill it.
     */
    public String clear()
    {
        String content = buffer.toString();
        buffer.setLength(0);
        return content;
    }

    public int length() { return buffer.length(); }

    /**
     * Quebra a linha e escreve a indentação (um tab por nível) e o prefixo
     */
    public TextSink newLine()
    {
        // With indent 2 and prefix "* " this adds the line separator then "\t\t* "; a null prefix
        // adds nothing after the tabs.
        buffer.append(System.lineSeparator());
        for (int i = 0; i < indent; i++)
            buffer.append('\t');
        if (prefix != null)
            buffer.append(prefix);
        return this;
    }

    public String getContent() { return buffer.toString(); }

    public String toString() { return buffer.toString(); }
}
