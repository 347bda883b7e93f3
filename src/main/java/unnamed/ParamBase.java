package unnamed;

/**
 * Base dos objetos com nome que guardam valores por nome.
 */
public abstract class ParamBase
{
    public String name;

    /**
     * Se os nomes dos valores distinguem maiusculas de minusculas.
     */
    public boolean caseSensitive = true;

    public ParamBase(String name)
    {
        this.name = name;
    }

    public ParamBase(String name, boolean caseSensitive)
    {
        this.name = name;
        this.caseSensitive = caseSensitive;
    }
}
