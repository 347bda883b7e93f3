package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Configuracoes do programa cliente (todos os valores sao texto), carregadas uma vez no arranque.
 */
public final class Config {

    private static Config instance = new Config(Collections.EMPTY_MAP);

    /** As configuracoes carregadas, por nome. */
    public final Map properties;

    private Config(Map properties) {
        this.properties = properties;
    }

    /**
     * Guarda as configuracoes; substitui as carregadas antes.
     */
    public static void load(Map properties) {
        instance = new Config(new HashMap(properties));
    }

    public static Config getInstance() {
        return instance;
    }
}
