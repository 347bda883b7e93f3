/*
 * Holds an enabled flag, which may be null, and a list of selections in public fields; the setters
 * store the given references directly.
 */
package unnamed;

import java.util.List;

/**
 * The Value Filter
 */

public final class SelectionFilter
{
    /**
     * Is Enabled
     */

    public Boolean enabled;

    /**
     * The Selections
     */

    public List items;

    private Boolean getEnabled()
    {
        return enabled;
    }

    public final void setEnabled(final Boolean enabled)
    {
        this.enabled = enabled;
    }

    private List getItems()
    {
        return items;
    }

    public final void setItems(final List items)
    {
        this.items = items;
    }

}
