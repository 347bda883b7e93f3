package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes every call through to the wrapped stream. Bytes returned by read and skip are added to a
 * running total, and the listener gets the total after each such call.
 */
public final class ProgressInputStream extends InputStream
{
	public InputStream in;
	public ProgressListener listener;
	/**
	 * This total only grows. Bytes read again after mark and reset are counted again.
	 */
	public long bytesRead = 0;

	private ProgressInputStream(String fileName, ProgressListener listener) throws IOException
	{
		this(new File(fileName), listener);
	}

	/**
	 * Construtor que cria Stream
	 * @param f Arquivo passível de monitoração
	 * @param listener Objeto que atualiza progresso			
	 * @throws java.io.IOException Quando ocorre algum problema
	 */
	public ProgressInputStream(File f, ProgressListener listener) throws IOException {
		this(new FileInputStream(f), listener);
	}

	/**
	 * Construtor que cria Stream
	 * @param in Arquivo de dados representado pelo Stream
	 * @param listener Objeto que atualiza progresso			
	 * @throws java.io.IOException Quando ocorre algum problema
	 */
	private ProgressInputStream(InputStream in, ProgressListener listener) throws IOException {
		// Neither argument is checked. A null listener fails on the first counted read or skip.
		this.in = in;
		this.listener = listener;
	}

	/**
	 * Lê bytes do arquivo para o array
	 * @param b Conteúdo do arquivo em bytes
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Quantidade de bytes lidos
	 */
	@Override
	public final int read(byte[] b) throws IOException
	{
		// Goes through the three-argument read so each byte is counted exactly once.
		return read(b, 0, b.length);
	}

	/**
	 * Lê os bytes do arquivo
	 * @param b Conteúdo do arquivo em bytes
	 * @param off Posição inicial no array
	 * @param len Quantidade máxima de bytes lidos
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Quantidade de bytes lidos
	 */
	@Override
	public final int read(byte[] b, int off, int len) throws IOException
    {
        int bytesReadThisTime = in.read(b, off, len);
        // End of stream (-1) is not counted. A read of 0 bytes still notifies the listener.
        if (bytesReadThisTime != -1)
            recordBytes(bytesReadThisTime);
        return bytesReadThisTime;
    }

	/**
	 * Move a posição do stream em uma quantidade de bytes
	 * @param n Quantidade de bytes para deslocar 
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Quantidade de bytes pulados
	 */
	@Override
	public final long skip(long n) throws IOException {
		// Skipped bytes count as read, and the listener is notified even when skip returns 0.
		long bytesReadThisTime = in.skip(n);
		recordBytes(bytesReadThisTime);
		return bytesReadThisTime;
	}

	/**
	 * Obtem a quantidade de bytes disponíveis
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Quantidade de bytes disponíveis
	 */
	@Override
	public final int available() throws IOException { return in.available(); }

	/**
	 * Fecha o Stream
	 * @throws java.io.IOException Quando ocorre algum problema
	 */
	@Override
	public final void close() throws IOException { in.close(); }

	/**
	 * Marca a posição atual do Stream
	 * @param readAheadLimit Quantidade de bytes que podem ser lidos antes da marca perder validade
	 */
	@Override
	public final synchronized void mark(int readAheadLimit) { in.mark(readAheadLimit); }

	/**
	 * Move a posição do Stream para a marcação anterior
	 * @throws java.io.IOException Quando ocorre algum problema
	 */
	@Override
	public final synchronized void reset() throws IOException { in.reset(); }

	/**
	 * Verifica se o stream suporta marcação
	 * @return Verdadeiro se Stream suporta marcação
	 */
	@Override
	public final boolean markSupported() { return in.markSupported(); }

	/**
	 * Lê um byte do Stream
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Dado lido  
	 */
	@Override
	public final int read() throws IOException {
		int result = in.read();
		if (result != -1)
			recordBytes(1);
		return result;
	}

	private void recordBytes(long bytesReadThisTime) {
		bytesRead += bytesReadThisTime;
		// The listener receives the cumulative total, not the size of this chunk.
		listener.updateProgress(bytesRead);
	}
}
