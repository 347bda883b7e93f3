package unnamed;

/**
 * Numeros de um pool de recursos num dado momento.
 */
public class ResourceStats
{
    /** Recursos que o pool pode ter. */
    public Integer total;
    /** Pedidos recusados (tempo esgotado ou demasiadas esperas). */
    public Integer blocked;
    /** Recursos em uso. */
    public Integer used;
    /** Pedidos a espera de um recurso. */
    public Integer waiting;

    public ResourceStats(int total, int blocked, int used, int waiting)
    {
        this.total = Integer.valueOf(total);
        this.blocked = Integer.valueOf(blocked);
        this.used = Integer.valueOf(used);
        this.waiting = Integer.valueOf(waiting);
    }
}
