/*
 * Renders a request as an HTML POST form whose action is the request's REQUEST_URI attribute, with
 * each other request attribute carried as a hidden field and optional extra HTML placed just
 * before the closing tag. The markup is built through the inherited appendHtml and
 * appendHiddenField calls and read back with getHtml.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class FormRenderer extends HtmlSelectBuilder
{
    private String renderForm(Request request, String formName) {
        return renderFormWithFooter(request, formName, null);
    }

    private String renderFormWithFooter(Request request, String formName, String bottomHtml)
    {
        // A null request gives an empty string and appends nothing.
        if (request == null) {
            return "";
        }

        appendHtml("<form name=\"" + formName + "\" action=\"" + escapeAttribute(request.getAttribute("REQUEST_URI")) + "\" method=\"POST\">");


        List attribNames = ListUtils.toList(request.getAttributeNames());
        Iterator<String> iter = attribNames.iterator();
        while (iter.hasNext()) 
        {
            String attribName = iter.next();
            // REQUEST_URI already serves as the action, so it is not repeated as a hidden field.
            if ("REQUEST_URI".equals(attribName)) continue;
            appendHiddenField(attribName, request.getAttribute(attribName));
        }

        if (bottomHtml != null) {
                appendHtml(bottomHtml);
        }

        appendHtml("</form>");
        return getHtml();
    }

    // Escapes a value for use inside a double-quoted HTML attribute
    private static String escapeAttribute(Object value)
    {
        // Ampersands are replaced first so the entities added by later replacements are not
        // escaped again; for example a"b becomes a&quot;b, not a&amp;quot;b.
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }
}
