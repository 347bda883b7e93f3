package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Resource factory que obtem os resources a partir de um ficheiro zip.
 */
public final class ZipResourceFactory implements ResourceFactory {
  ////////////////////
  // Declarations
  ////////////////////
  public ZipFile zip;

	////////////////////
	// Constructors
	////////////////////
	/**
	 * Constroi um zip resource factory baseado num ficheiro zip. Se o ficheiro zip
	 * indicado nao existir nao ocorre um erro, simplesmente nao passam a existir
	 * resources nesse resource factory.
	 * @param zipPath especificacao do caminho fisico para o ficheiro zip.
	 * @throws java.util.zip.ZipException
	 * @throws java.io.IOException
	 */
	public ZipResourceFactory(String zipPath)
  throws ZipException, IOException {
    // A missing path or a directory does not raise an error. It leaves zip null, and every method
    // then treats the factory as empty.
    this(new File(zipPath));
  }

	/**
	 * Constroi um zip resource factory baseado num ficheiro zip. Se o ficheiro zip
	 * indicado nao existir nao ocorre um erro, simplesmente nao passam a existir
	 * resources nesse resource factory.
	 * @param zipFile ficheiro zip contento a colecao de resources.
	 * @throws java.util.zip.ZipException
	 * @throws java.io.IOException
	 */
	public ZipResourceFactory(File zipFile)
  throws ZipException, IOException {
    if (zipFile.exists() && !zipFile.isDirectory()) {
      zip = new ZipFile(zipFile);
    }
    else {
      zip = null;
    }
  }

  ////////////////////
  // Resource Factory Methods
  ////////////////////

  /**
   * Devolve a lista dos nomes das entries (ficheiros) do ficheiro zip.
   *
   * @param resourceDir ignorado; sao devolvidas todas as entries do zip
   * @return Set a reference to the set of names of the resources (entries) in the zip,
   *         or null if there is no zip file
   * @throws ResourceException
   */
  @Override
  public final Set listResources(String resourceDir) throws ResourceException {
    // Returns null, not an empty set, when there is no zip. Names come back sorted, and directory
    // entries are included.
    Set resources;
    if (zip == null)
      resources = null;
    else {
      resources = new TreeSet();
      for (Enumeration enumerationEntries = zip.entries(); enumerationEntries.hasMoreElements(); ) {
        ZipEntry entry = (ZipEntry) enumerationEntries.nextElement();
        resources.add(entry.getName());
      }
    }
    return resources;
  }

	/**
	 * Tenta aceder ao ficheiro zip para obter o input stream. Se este nao existir
	 * a excepcao ResourceException e disparada, caso exista retorna o inputstream.
   *
	 * @param resourceName especificacao do caminho para o resource.
	 * @return InputStream referencia ao stream aonde e possivel ler o conteudo do
	 *         resource se "existir".
	 * @throws ResourceException excepcao.
	 */
  @Override
  public final InputStream openResource(String resourceName)
  throws ResourceException {
    if (zip == null) {
      throw new ResourceException("[ResourceLoader] Zip Resource Factory: "
      +resourceName+" not found (Zip File Not Found).");
    }
    // Paths are normalised to zip entry form: '/' separators and no leading "./" or "/". For
    // example, ".\conf\a.xml" becomes "conf/a.xml".
    String path = resourceName;
    path = path.replace("\\", "/");
    if (path.startsWith("./")) {
      path = path.substring(2);
    }
    if (path.startsWith("/")) {
      path = path.substring(1);
    }
    InputStream inputStream = null;
    try {
      ZipEntry entry = zip.getEntry(path);
      if (entry != null) {
        // The caller owns the returned stream and must close it.
        inputStream = zip.getInputStream(entry);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new ResourceException("[ResourceLoader] Resource "+resourceName+
      " not found in zip["+zip.getName()+"]: "+ex.getMessage());
    }
    if (inputStream == null) {
      throw new ResourceException("[ResourceLoader] Resource "+resourceName+
      " not found in zip["+zip.getName()+"].");
    }
    else {
      return inputStream;
    }
  }

  /**
   * Always 0; zip contents carry no modification time here.
   */
  @Override
  public final long getLastModified(File resource) {
    return 0;
  }

  /**
	 * Devolve uma representacao em string de uma referencia para a instancia desta
	 * classe.
	 * @return referencia string para a instancia desta classe.
	 */
	@Override
	public final String toString() {
		String text;
		if (zip == null) {
      text = "zipResourceFactory zip=[]";
		}
		else {
      text = "zipResourceFactory zip=["+zip.getName()+"]";
		}
		return text;
	}

	/**
	 * Two instances compare equal when they hold the same zip (or both none), as toString names it.
	 */
	@Override
	public final boolean equals(Object object) {
		if (object instanceof ZipResourceFactory) {
			if (this.toString().equals(object.toString())) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return super.equals(object);
		}
	}

	@Override
	public final int hashCode() {
		return this.toString().hashCode();
	}

} // End ZipResourceFactory declaration
