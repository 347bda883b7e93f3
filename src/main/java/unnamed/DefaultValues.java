package unnamed;

import java.util.HashMap;

/**
 * Base das verificacoes de disponibilidade de um recurso. O mapa da o pool a verificar
 * ("ResourceDispenser") e, opcionalmente, o log ("Logger2"). Guarda tambem o valor que quer dizer
 * "sem identificador" (NULL_ID).
 */
public abstract class DefaultValues
{
    public static final long NULL_ID = -1L;

    public Logger2 logger = Logger2.getDefault();

    /** A latencia dada quando o recurso nao responde. */
    public long unavailableLatency = -1L;

    public HashMap resources;

    public DefaultValues(HashMap resources)
    {
        this.resources = resources;
        if (resources.get("Logger2") != null)
            logger = (Logger2) resources.get("Logger2");
    }

    public ResourceDispenser getResourceDispenser()
    {
        return (ResourceDispenser) resources.get("ResourceDispenser");
    }

    public abstract long probeLatency();

    public abstract boolean pingDatabase();
}
