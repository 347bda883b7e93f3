package unnamed;

import java.util.HashMap;

/**
 * Base das verificacoes de disponibilidade de um recurso. O mapa da o pool a verificar
 * ("ResourceDispenser") e, opcionalmente, o log ("AppLogger"). Guarda tambem o valor que quer dizer
 * "sem identificador" (NULL_ID).
 */
public abstract class DefaultValues
{
    public static final long NULL_ID = -1L;

    public AppLogger logger = AppLogger.getDefault();

    /** A latencia dada quando o recurso nao responde. */
    public long unavailableLatency = -1L;

    public HashMap resources;

    public DefaultValues(HashMap resources)
    {
        this.resources = resources;
        if (resources.get("AppLogger") != null)
            logger = (AppLogger) resources.get("AppLogger");
    }

    public ResourceDispenser getResourceDispenser()
    {
        return (ResourceDispenser) resources.get("ResourceDispenser");
    }

    public abstract long probeLatency();

    public abstract boolean pingDatabase();
}
