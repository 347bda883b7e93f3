package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.jdom.Element;

/**
 * Representacao de conjunto de items com nome.
 */
public final class NamedItems {

	////////////////////
	// Declarations
	////////////////////
	public String name;
	public Collection items;

	////////////////////
	// Constructors
	////////////////////
	public NamedItems(Element element) {
		super();
		name = element.getAttributeValue("name");
		String itemsList = element.getAttributeValue("items");
		// The items attribute is read as a comma-separated list. StringTokenizer drops empty
		// tokens and keeps surrounding spaces, so "a,,b" yields [a, b] and "a, b" yields "a" and "
		// b".
		StringTokenizer tok = new StringTokenizer(itemsList, ",");
		items = new ArrayList();
		while (tok.hasMoreTokens()) {
			items.add(tok.nextToken());
		}
	}

	////////////////////
	// Methods
	////////////////////

	/**
	 * Retorna o nome do conjunto de items definido.
	 * @return nome do conjunto.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Retorna a colecao de items referenciados.
	 * @return colecao de items.
	 */
	private Collection getItems() {
		return items;
	}

} // End NamedItems declaration
