package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Substitui placeholders por seus respectivos valores
 */
public class TemplateBuilder extends TextWriter implements Writable
{
    // diretório base de arquivos
    public static File baseDir = new File(".");

	/**
	 * Define o diretório em disco de onde templates com caminhos relativos serão carregados
	 * O valor padrão é "."
	 * @param file Diretório
	 */
	public static void setBaseDir(File file)
    {
        // baseDir is static, so this changes where every instance resolves relative template paths
        // from then on.
        baseDir = file;
    }

    /**
     * Lê o conteúdo de texto de um arquivo
     * @param templatePath Caminho do arquivo
     * @return Conteúdo do arquivo
     * @throws java.io.IOException Quando ocorre algum problema
     */
    public static String readFile(String templatePath) throws IOException
	{
		// The path is resolved against baseDir, not the working directory.
		File file = new File(baseDir, templatePath);
		return FileUtil.readText(file);
    }

	// delegado que implementa todos os métodos da interface
    public TextSink delegate;

    /**
     * Construtor que cria um template de valores pré-ajustados
     */
    public TemplateBuilder()
    {
        // Uses BufferDefaults.DEFAULT_SIZE as the initial capacity.
        this(new TextBuffer(BufferDefaults.DEFAULT_SIZE));
    }

    /**
     * Construtor que cria um Buffer para um template
     * @param initialData Buffer parcialmente preenchido
     */
    public TemplateBuilder(TextSink initialData)
    {
        // The delegate is not checked here. The set methods tolerate a null delegate, but append,
        // put, clear and length do not.
        this.delegate = initialData;
    }

    /**
     * Construtor que cria um Buffer para um template com determinado tamanho
     * @param size Tamanho do buffer
     */
    public TemplateBuilder(int size) { this(new TextBuffer(size)); }

    /**
     * Construtor que cria um Buffer para um template a partir de um texto
     * @param initialData Novo buffer inicializado
     */
    public TemplateBuilder(String initialData) { this(new TextBuffer(initialData)); }

    /**
     * Escreve no buffer o conteúdo de um arquivo
     * @param filename Arquivo
     * @throws java.io.IOException Quando ocorre algum problema
     */
	public final void writeFile(String filename) throws IOException
	{
		File file = new File(baseDir, filename);
		// The file is written through this object, so the same delegate receives it.
		FileUtil.readInto(file, this);
	}

	/**
	 * Escreve o conteúdo de um arquivo no buffer que está alterando.
	 * @param fileName Nome do arquivo
	 * @throws java.io.IOException Quando ocorre algum problema
	 */
	public final void writeFileAndReset(String fileName) throws IOException
	{
		// The file must be written before the snapshot, so the header receives the whole content
		// including the file.
		writeFile(fileName);
		setHeader(toString());
	}

    /**
     * Desfaz todas as alterações realizadas no buffer
     */
    public final void reset()
    {
        // The header is cleared before the content. The text returned by clear is discarded.
        setHeader(null);
        clear();
    }

    /**
     * Anexa o conteúdo de um arquivo no buffer que está alterando.
     * @param fileName Nome do arquivo
     * @throws java.io.IOException Quando ocorre algum problema
     * @return a própria classe
     */
	public final TemplateBuilder appendFile(String fileName) throws IOException
	{
		String content = readFile(fileName);
		// The whole file is read into memory before it is appended.
		append(content);
		return this;
	}

    /**
     * Define o valor associado à um placeholder
     * @param name Nome do placeholder
     * @param fileTemplateName Nome do arquivo que será escrito no buffer
     * @throws java.io.IOException Quando ocorre algum problema
     * @return a própria classe
     */
	public final TemplateBuilder setPlaceholder(String name, String fileTemplateName) throws IOException
	{
        // The content of the file becomes the placeholder value.
        put(name, readFile(fileTemplateName));
        return this;
	}

    /**
	 * Anexa um caractere ao conteúdo do delegado
	 * @param ch Caractere
	 * @return a própria instância
	 */
	@Override
	public final TextSink append(char ch) { this.delegate.append(ch); return this; }

	/**
	 * Anexa caracteres de um array ao conteúdo do delegado
	 * @param array Buffer de texto
     * @param offset Offset dentro do array
     * @param length comprimento
	 * @return a própria instância
	 */
	@Override
	public final TextSink append(char[] array, int offset, int length) { delegate.append(array, offset, length); return this;}

	/**
	 * Anexa uma String ao conteúdo do delegado
	 * @param string String a ser anexada
	 * @return a própria instância
	 */
	@Override
	public final TextSink append(String string) { delegate.append(string); return this; }

	/**
	 * Anexa uma String ao conteúdo do delegado
	 * @param string String a ser anexada do ínidice <code>start</code> até o índice <code>end</code>
	 * @param start Índice inicial
	 * @param end Indice Final
	 * @return a própria instância
	 */
	@Override
	public final TextSink append(String string, int start, int end) { delegate.append(string, start, end); return this; }

	/**
	 * Descarrega todo o conteúdo atual do delegado
	 * @return conteúdo atual
	 */
	@Override
	public final String clear() { return delegate.clear(); }

	/**
	 * Obtém o tamanho do delegado
	 * @return tamanho do delegado
	 */
	@Override
	public final int length() { return delegate.length(); }

	/**
	 * Imprime uma nova linha no delegado
	 * @return o resultado do delegado
	 */
	@Override
	public final TextSink newLine() { return delegate.newLine(); }

    //
    // Interface Mapeável
    //

    /**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
    @Override
    public final TemplateBuilder put(String key, boolean value) { return put(key, String.valueOf(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, byte value) { return put(key, ByteFormat.format(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
    @Override
    public final TemplateBuilder put(String key, char value) { return put(key, String.valueOf(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, double value) { return put(key, String.valueOf(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, float value) { return put(key, String.valueOf(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, int value) { return put(key, String.valueOf(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, long value) { return put(key, String.valueOf(value)); }

	/**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, short value) { return put(key, String.valueOf(value)); }

    /**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância
     * @not Todos os tipos primitivos possuem versões que fazem o cast para String e chamam este método
     */
	@Override
	public final TemplateBuilder put(String key, Object value) { return put(key, (value == null) ? null : value.toString()); }

    /**
     * Define o valor na posição (placeholder) indicado pela key no parâmetro
     * @param key Nome do placeholder
     * @param value Valor a ser substituido
     * @return a própria instância, ou o resultado do delegado quando este também é um TemplateBuilder
     */
    @Override
    public TemplateBuilder put(String key, String value)
    {
        // A null key is ignored and nothing changes.
        if(key == null)
            return this;
        // A nested TemplateBuilder takes the replacement. The returned object is then that inner
        // builder, so chained calls continue on it, not on this one.
        if(this.delegate instanceof TemplateBuilder)
            return ((TemplateBuilder) delegate).put(key, value);

		// The content is captured before clear, then rebuilt with the replacement. Every put
		// copies the whole buffer. A null value from put(String, Object) reaches replace
		// unchanged.
		String source = delegate.toString();
		delegate.clear();
        delegate.append(NameUtils.replace(source, key, value));
        return this;
    }

    // reusar metodos contidos do TextWriter
    @Override
    public String getContent() { return delegate.getContent(); }
    /**
     * The cast requires the delegate to be a TextWriter. Any other TextSink throws
     * ClassCastException.
     */
    @Override
    public final void setIndent(int indentLevel) { if(delegate==null) return; ((TextWriter)delegate).setIndent(indentLevel); }
    @Override
    public final void setPrefix(String prefix) { if(delegate==null) return; ((TextWriter)delegate).setPrefix(prefix); }
    @Override
    public final void setHeader(String header) { if(delegate==null) return; ((TextWriter)delegate).setHeader(header); }

	/**
	 * Anexa a representação de texto de um objeto e quebra linha
	 * @param obj Objeto a ser lido
	 * @return a própria classe
	 */
    public final TemplateBuilder appendObject(Object obj)
    {
        // obj must not be null.
        return appendLine(obj.toString());
    }

    /**
	 * Anexa uma String e quebra linha
	 * @param string String a ser anexada
     * @return a própria classe
	 */
    public final TemplateBuilder appendLine(String string)
    {
        return appendOptionalLine(string, true);
    }

    /**
	 * Anexa uma String e opcionalmente quebra linha
	 * @param string String a ser anexada
	 * @param breakLine Indica se vai ocorrer uma quebra de linha
     * @return a própria classe
	 */
    public final TemplateBuilder appendOptionalLine(String string, boolean breakLine)
    {
        // newLine is applied after the text, so the break follows the string.
        this.append(string);
        if(breakLine)
            this.newLine();
        return this;
    }

    /**
	 * Retorna a representação da String do Buffer
	 * @return Texto contido no Buffer
	 */
    @Override
    public String toString() { return (delegate == null) ? null : delegate.toString(); }

    /**
     * This works only when the delegate is a PlaceholderTemplate. Any other delegate throws
     * IllegalAccessError. The flag is stored into keepUnresolved.
     */
    public void setKeepUnresolved(boolean keepUnresolved)
	{
		if (!(this.delegate instanceof PlaceholderTemplate))
			throw new IllegalAccessError("not implemented!");
        ((PlaceholderTemplate)this.delegate).keepUnresolved = keepUnresolved;
    }
}
