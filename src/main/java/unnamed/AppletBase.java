package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Panel;

/**
 * Base das applets: um painel de conteúdo que ocupa a applet toda.
 */
public class AppletBase extends Applet {
	protected final Container contentPanel = new Panel(new BorderLayout());

	public AppletBase() {
		setLayout(new BorderLayout());
		add(contentPanel, BorderLayout.CENTER);
	}
}
