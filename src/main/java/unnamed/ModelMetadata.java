package unnamed;

import org.jdom.Element;

/**
 * Dados do elemento raiz de um modelo de mensagem, para os templates.
 */
public class ModelMetadata {
  private final Element root;

  public ModelMetadata(final Element root) {
    this.root = root;
  }

  public String getName() {
    return root.getAttributeValue("name");
  }

  public String getPackageName() {
    return root.getAttributeValue("package");
  }
}
