package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Posicionamento de janelas AWT: centradas no ecra ou sobre a janela mae.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Centra a janela no ecra (usado pelos dialogos, depois do pack).
     */
    public static void place(Window window) {
        centerWindow(window, null);
    }

    /**
     * Sincroniza o estado grafico pendente, para que a janela apareca ja desenhada.
     */
    public static void refresh() {
        Toolkit.getDefaultToolkit().sync();
    }

    /**
     * Centra a janela sobre o contentor pai, ou no ecra quando nao ha pai visivel. So muda a
     * posicao, nunca o tamanho.
     */
    public static void centerWindow(Window window, Container parent) {
        Rectangle area;
        if (parent != null && parent.isShowing()) {
            area = new Rectangle(parent.getLocationOnScreen(), parent.getSize());
        } else {
            area = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        }
        Dimension size = window.getSize();
        int x = area.x + (area.width - size.width) / 2;
        int y = area.y + (area.height - size.height) / 2;
        window.setLocation(Math.max(area.x, x), Math.max(area.y, y));
    }
}
