package unnamed;

import java.util.Arrays;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * A version of ElementMatcher that checks against the select xml element's
 * attributes as well.
 */
public final class AttributeMatcher extends ElementMatcher {

    private static final String[] WILDCARD = { "*" };

    private final String[] attributeNames;

    /**
     * Creates an xml element matcher that makes comparisons based on all
     * attributes.
     */
    public AttributeMatcher() {
        // The one-element "*" array means every attribute present on the source element is
        // compared.
        this(WILDCARD);
    }

    /**
     * Creates an xml element matcher that makes comparisons based on a single
     * attribute.
     */
    @SuppressWarnings("unused")
	private AttributeMatcher(String attributeName) {
        this(new String[] { attributeName });
    }

    /**
     * Creates an xml element matcher that makes comparisons based on a set of
     * attributes.
     */
    private AttributeMatcher(String[] names) {
        // The names are copied, so later changes to the caller's array do not change this matcher.
        attributeNames = new String[names.length];
        System.arraycopy(names, 0, attributeNames, 0, names.length);
    }

    public final boolean matches(Element source, Element target) {
        // Attributes are checked only after the base element match succeeds. Only the source's
        // attributes are walked, so extra attributes on the target never cause a mismatch.
        return super.matches(source, target) && matchAttributes(source, target);
    }

    private boolean matchAttributes(Element source, Element target) {
        Attr sourceAttr;
        String localName;
        String sourceValue;
        String targetValue;
        String namespaceURI;

        NamedNodeMap sourceAttrs = source.getAttributes();

        Attr[] attrs;
        if (isWildcard(attributeNames)) {
            attrs = new Attr[sourceAttrs.getLength()];
            for (int i = 0; i < attrs.length; i++) {
                attrs[i] = (Attr) sourceAttrs.item(i);
            }
        } else {
            attrs = new Attr[attributeNames.length];
            for (int i = 0; i < attributeNames.length; i++) {
                // A named attribute absent from the source leaves a null slot, which the loop
                // below treats as an empty value.
                attrs[i] = (Attr) sourceAttrs.getNamedItem(attributeNames[i]);
            }
        }

        boolean matched = true;
        for (int i = 0; i < attrs.length; i++) {
            if (attrs[i] != null) {
                namespaceURI = attrs[i].getNamespaceURI();
                sourceValue = attrs[i].getNodeValue();
                localName = attrs[i].getName();
            } else {
                // missing attribute (value="" means no value)
                namespaceURI = "";
                // This branch is reached only for named lookups, because item(i) below getLength()
                // never yields null.
                localName = attributeNames[i];
                sourceValue = "";
            }

            sourceAttr = attrs[i];

            // Attributes without a namespace are looked up by plain name, and the others by
            // namespace and local name.
            if ((namespaceURI == null) || (namespaceURI.length() == 0)) {
                targetValue = target.getAttribute(localName);
            } else {
                targetValue = target.getAttributeNS(namespaceURI, sourceAttr
                        .getLocalName());
            }

            // A null source value matches only a null target value. Otherwise the string values
            // must be equal, and the first difference stops the loop.
            matched = sourceValue == null ? targetValue == null : sourceValue
                    .equals(targetValue);
            if (!matched) {
                break;
            }
        }

        return matched;
    }

    private static boolean isWildcard(String[] names) {
        // Only an exact one-element {"*"} array counts as a wildcard, so {"*", "id"} is treated as
        // two literal names.
        return Arrays.equals(names, WILDCARD);
    }
}
