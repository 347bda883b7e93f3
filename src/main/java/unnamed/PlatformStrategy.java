package unnamed;

import java.awt.Component;

/**
 * Um tamanho que dá o seu valor em pixels para um componente.
 */
public interface PlatformStrategy {
   int toPixels(Component component);
}
