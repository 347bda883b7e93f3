package unnamed;

import org.w3c.dom.Attr;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Imprime elementos Dom
 */
public final class DomNodePrinter implements DomTextFormatter
{
    public static final String DOCUMENT_NODE_LABEL = "Document Node ";

    /**
     * Writes the node in angle-bracket form followed by " at " and the path, for example "<p...>
     * at " plus the path.
     */
    public static void appendLocation(StringBuffer text, NodeLocation location)
    {
        appendNode(text, location.node, true);
        text.append(" at ").append(location.path);
    }

    /**
     * Imprime o nó <code>node</code> no <code>StringBuffer</code> <code>text</code>
     * @param text Buffer de texto
     * @param node Nó Dom
     */
    private static void appendNode(StringBuffer text, Node node, boolean fullname)
    {
        // A null node writes nothing. This also ends the recursion for a text node without a
        // parent or an attribute without an owner element.
        if(node == null)
            return;
        // Only the outer call wraps the output in angle brackets. The nested calls for parents and
        // owners pass false, so their names appear bare inside.
        if(fullname)
            text.append("<");
        switch(node.getNodeType())
        {
            case Node.ELEMENT_NODE:
                appendElementName(text, node, fullname);
                break;
            case Node.ATTRIBUTE_NODE:
                appendAttribute(text, node);
                break;
            case Node.TEXT_NODE:
                appendText(text, node);
                break;
            case Node.CDATA_SECTION_NODE:
                appendCdata(text, node);
                break;
            case Node.COMMENT_NODE:
                appendComment(text, node);
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                appendProcessingInstruction(text, node);
                break;
            case Node.DOCUMENT_NODE:
                appendDocument(text);
                break;
            case Node.DOCUMENT_TYPE_NODE:
                appendDoctype(text, node);
                break;
            default:
                // Any other node type is written as a pseudo-comment holding its numeric type,
                // name and value.
                text.append("!--NodeType ").append(node.getNodeType()).append(' ').append(node.getNodeName()).append('/').append(node.getNodeValue()).append("--");
        }
        if(fullname)
            text.append(">");
    }

    /**
     * Imprime o nó de declaração de documento Dom
     * @param text Buffer de texto
     */
    private static void appendDocument(StringBuffer text)
    {
        // The document node is shown only as a label, never with its content.
        text.append(DOCUMENT_NODE_LABEL).append("<").append("...").append(">");
    }

    /**
     * Imprime o nó de declaração de tipo de documento Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendDoctype(StringBuffer text, Node node)
    {
        DocumentType doctype = (DocumentType) node;
        text.append("!DOCTYPE ").append(doctype.getName());
        // This stays true only when no public id was written, so SYSTEM appears only before a lone
        // system id, as DOCTYPE syntax requires.
        boolean ready = true;
        if(doctype.getPublicId() != null && doctype.getPublicId().length() > 0)
        {
            text.append(" PUBLIC \"").append(doctype.getPublicId()).append('\"');
            ready = false;
        }
        if(doctype.getSystemId() != null && doctype.getSystemId().length() > 0)
        {
            if(ready)
                text.append(" SYSTEM");
            text.append(" \"").append(doctype.getSystemId()).append('\"');
        }
    }

    /**
     * Imprime o nó de instrução de processamento Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendProcessingInstruction(StringBuffer text, Node node)
    {
        ProcessingInstruction i = (ProcessingInstruction) node;
        text.append("?").append(i.getTarget()).append(' ').append(i.getData()).append("?");
    }

    /**
     * Imprime o nó de comentário Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendComment(StringBuffer text, Node node)
    {
        text.append("!--").append(node.getNodeValue()).append("--");
    }

    /**
     * Imprime o nó de CDATA Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendCdata(StringBuffer text, Node node)
    {
        text.append("![CDATA[").append(node.getNodeValue()).append("]]");
    }

    /**
     * Imprime o nó de texto Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendText(StringBuffer text, Node node)
    {
        // The text is placed between its parent's name on both sides. A text node "hello" under p
        // prints as "<p ...>hello</p>".
        appendNode(text, node.getParentNode(), false);
        text.append(" ...").append(">").append(node.getNodeValue()).append("</");
        appendNode(text, node.getParentNode(), false);
    }

    /**
     * Imprime o nó de elemento Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendElementName(StringBuffer text, Node node, boolean fullname)
    {
        text.append(node.getNodeName());
        if(fullname)
            text.append("...");
    }

    /**
     * Imprime o nó de atributo Dom
     * @param text Buffer de texto
     * @param node Node a ser impresso
     */
    private static void appendAttribute(StringBuffer text, Node node)
    {
        // The owner element's name comes first, giving for example `<p id="x"...>`. A detached
        // attribute has no owner, so no name is written.
        appendNode(text, ((Attr)node).getOwnerElement(), false);
        text.append(' ').append(node.getNodeName()).append("=\"").append(node.getNodeValue()).append("\"...");
    }
}
