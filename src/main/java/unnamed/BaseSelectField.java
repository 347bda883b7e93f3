package unnamed;

/**
 * Name, description and enabled are public fields, so they can also be changed without the
 * setters.
 */
public abstract class BaseSelectField
{
    /**
     * The leading space lets it be appended directly after other text.
     */
    public final static String DISABLED_SUFFIX = " DISABLED";

    // nome do campo
    public String name;

    // descrição do campo
    public String description;

    // se este campo deve apareçer ou não
    public boolean enabled = true;

    public final void setEnabled(boolean isEnabled)
    {
        enabled = isEnabled;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public BaseSelectField(String aName) { name = aName; }

    public BaseSelectField(String aName, String aDescription) { name = aName; description= aDescription; }

    // retorna o status do campo
    public String getStatus() { return enabled ? "" : DISABLED_SUFFIX; }

    // Retorna o código html do campo; cada subclasse reescreve este ou render
    public String toCode() { return render(); }

    // Retorna o código html do campo; cada subclasse reescreve este ou toCode
    public String render() { return toCode(); }

    // Retorna o nome
    public final String getName() { return name; }

    // Retorna o nome amigável
    public final String getDisplayName() { return name; }

    // Retorna a descrição
    public final String getDescription() { return description; }

}
