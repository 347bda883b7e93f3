/*
 * An AWT frame that ends the whole JVM when closed and recenters itself on its parent whenever its
 * size is set.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MainFrame extends Frame {

    public MainFrame() {
        initListeners();
    }

    public MainFrame(final String title) {
        super(title);
        initListeners();
    }

    /**
     * Each call adds another closing listener; each constructor calls it once.
     */
    public final void initListeners() {
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    public final void centerOnParent() {
        WindowUtils.centerWindow(this, getParent());
    }

    @Override
    public void setSize(int width, int height) {
        // Centering runs after super.setSize so the new size is used.
        super.setSize(width, height);
        centerOnParent();
    }

}
