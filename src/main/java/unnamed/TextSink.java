package unnamed;

/**
 * Destino de texto: acumula o texto anexado e devolve-o como template ou como resultado.
 */
public interface TextSink
{
    TextSink append(char ch);

    TextSink append(char[] array, int offset, int length);

    TextSink append(String string);

    /**
     * Anexa a parte da String do índice start até ao índice end (exclusivo)
     */
    TextSink append(String string, int start, int end);

    /**
     * Esvazia o conteúdo
     * @return o conteúdo que tinha
     */
    String clear();

    int length();

    TextSink newLine();

    String getContent();

    /**
     * Obtém o template a preencher e deixa o conteúdo vazio para receber o resultado
     * @return o cabeçalho guardado, ou o conteúdo quando não há cabeçalho
     */
    String getTemplate();

    /**
     * @return o texto produzido
     */
    String getResult();
}
