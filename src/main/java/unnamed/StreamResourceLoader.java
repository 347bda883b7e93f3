package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementação de um carregador de recurso
 */
public final class StreamResourceLoader extends ProgressBar
{
	/**
	 * Abre um arquivo usando o seu nome
	 * @param fileName Nome do arquivo
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Arquivo aberto
	 */
	private InputStream openFileByName(String fileName) throws IOException {
		// A relative name is resolved against the working directory.
		File file = new File(fileName);
		return openStream(file);
	}

	/**
	 * Abre um stream a partir de um arquivo
	 * @param f Arquivo
	 * @throws java.io.IOException Quando ocorre algum problema
	 * @return Stream aberto
	 */
	public final InputStream openStream(File f) throws IOException {
		// The maximum is set to the file size before the stream opens. The loader is the stream's
		// listener, so the byte totals it receives use the same scale.
		super.setMaximum(f.length());
		return new ProgressInputStream(f, this);
	}
}
