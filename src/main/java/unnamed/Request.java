package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A request to an action: parameters set by the program, with the session, attributes and method
 * of the request it stands for given by the subclass (RequestWrapper over a servlet request).
 */
public abstract class Request implements Serializable
{
    /**
     * The Value Filter
     */

    public SelectionFilter filter = null;

    /**
     * The parameters set by the program
     */

    private final Map parameters = new HashMap();

    public boolean contains(final Object key)
    {
        return parameters.containsKey(key);
    }

    /**
     * The names of the known parameters.
     */

    public List getParameterList()
    {
        return getParameterNameList();
    }

    public boolean hasParameter(final String name)
    {
        return parameters.containsKey(name);
    }

    /**
     * The default when the parameter is absent, else whether its value is the checked value.
     */

    public final boolean isCheckedValue(final String name, final boolean defaultValue, final String checkedValue)
    {
        if (!hasParameter(name))
        {
            return defaultValue;
        }

        return checkedValue.equals(getParameterValue(name));
    }

    @SuppressWarnings("unchecked")
    public List getParameterNameList()
    {
        return new ArrayList(parameters.keySet());
    }

    public abstract Session getCurrentSession();

    public abstract Session obtainSession(boolean create);

    public Object getParameterValue(final String name)
    {
        return parameters.get(name);
    }

    public Object getOrDefault(final String name, final Object defaultValue)
    {
        final Object value = getParameterValue(name);

        return value != null ? value : defaultValue;
    }

    public final String getParameter(final String name)
    {
        final Object value = getParameterValue(name);

        return value != null ? value.toString() : null;
    }

    @SuppressWarnings("unchecked")
    public void setParameter(final String name, final Object value)
    {
        parameters.put(name, value);
    }

    public abstract String getMethod();

    public abstract boolean isSecure();

    public abstract Object getAttribute(String name);

    public abstract Enumeration getAttributeNames();

    /**
     * The parameters as name=value pairs joined by '&amp;'.
     */

    @Override
    public String toString()
    {
        final StringBuilder text = new StringBuilder();

        for (final Iterator names = getParameterNameList().iterator(); names.hasNext();)
        {
            final String name = String.valueOf(names.next());

            text.append(name).append('=').append(getParameter(name));

            if (names.hasNext())
            {
                text.append('&');
            }
        }

        return text.toString();
    }
}
