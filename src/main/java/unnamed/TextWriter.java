package unnamed;

/**
 * Base dos escritores de texto: indentação e prefixo das novas linhas, cabeçalho (o template
 * guardado) e a substituição de valores.
 */
public abstract class TextWriter implements TextSink
{
    // nível de indentação aplicado a cada nova linha
    protected int indent;

    // texto escrito no início de cada nova linha
    protected String prefix;

    // cópia guardada do template
    protected String header;

    public void setIndent(int indentLevel) { this.indent = indentLevel; }

    public void setPrefix(String prefix) { this.prefix = prefix; }

    public void setHeader(String header) { this.header = header; }

    /**
     * Substitui no conteúdo todas as ocorrências de key pelo valor
     * @param key Nome do placeholder
     * @param value Valor
     * @return a própria instância
     */
    public TextWriter setValue(String key, String value)
    {
        String content = clear();
        append(NameUtils.replace(content, key, value));
        return this;
    }

    /**
     * @return o texto atual
     */
    public String render() { return getContent(); }

    public String getTemplate()
    {
        String content = clear();
        return (header != null) ? header : content;
    }

    public String getResult() { return getContent(); }
}
