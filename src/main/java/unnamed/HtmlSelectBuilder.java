package unnamed;

import java.util.List;

/**
 * Builds the HTML of form fields: selects, checkboxes, hidden fields and free HTML, in the order
 * they are added. Names and values are escaped for use in attributes and text.
 */
public class HtmlSelectBuilder
{
    private final StringBuilder html = new StringBuilder();

    public void appendHtml(final String text)
    {
        html.append(text);
    }

    public void appendHiddenField(final String name, final Object value)
    {
        html.append("<input type=\"hidden\" name=\"").append(escape(name)).append("\" value=\"").append(escape(value)).append("\">");
    }

    /**
     * A select of the Labeled options (name as the value, description as the text), the one at
     * selectedIndex selected, after its label when there is one.
     */
    public void addSelect(final String name, final String label, final List options, final int selectedIndex, final boolean multiple)
    {
        if (label != null)
        {
            html.append(escape(label)).append(' ');
        }
        html.append("<select name=\"").append(escape(name)).append(multiple ? "\" MULTIPLE>" : "\">");
        for (int i = 0; i < options.size(); i++)
        {
            final Labeled option = (Labeled) options.get(i);
            html.append("<option value=\"").append(escape(option.getName())).append(i == selectedIndex ? "\" SELECTED>" : "\">")
                .append(escape(option.getDescription())).append("</option>");
        }
        html.append("</select>");
    }

    /**
     * A checkbox sending "true" when checked, followed by its comment when there is one.
     */
    public void addField(final String name, final boolean checked, final boolean disabled, final String comment)
    {
        html.append("<input type=\"checkbox\" name=\"").append(escape(name)).append("\" value=\"true\"")
            .append(checked ? " CHECKED" : "").append(disabled ? BaseSelectField.DISABLED_SUFFIX : "").append('>');
        if (comment != null)
        {
            html.append(' ').append(escape(comment));
        }
    }

    public String getHtml()
    {
        return html.toString();
    }

    @Override
    public String toString()
    {
        return getHtml();
    }

    private static String escape(final Object value)
    {
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
