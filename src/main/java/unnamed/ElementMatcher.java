package unnamed;

import org.custommonkey.xmlunit.ElementNameQualifier;
import org.w3c.dom.Element;

/**
 * Matches two elements that have the same namespace URI and local name (XMLUnit's ElementNameQualifier).
 */
public class ElementMatcher extends ElementNameQualifier {

    public boolean matches(Element source, Element target) {
        return qualifyForComparison(source, target);
    }
}
