/*
 * Applet that puts one loader component in its content panel and, on init, copies the arc, chunks,
 * depth, drawLabel and spacing applet parameters into it, then repaints it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class GraphApplet extends AppletBase {
	public StreamResourceLoader graph = new StreamResourceLoader();
	
	public GraphApplet() {
		// Add the graph component to the applet container.
		super.contentPanel.add(graph);
	}
	
	private InputStream openStream(File newfile) throws IOException {
		return graph.openStream(newfile);
	}
	
	/**
	 * Clears the component, then invalidates and repaints the whole applet so its layout is
	 * redone.
	 */
	private void resetGraph() {
		graph.reset();
		this.invalidate();
		this.repaint();
	}
	
	@Override
	public final void init() {
		super.init();
		
		// Each parameter is passed as read, so an absent one arrives as null.
		graph.setArc(getParameter("arc"));
		graph.setChunks(getParameter("chunks"));
		graph.setDepth(getParameter("depth"));
		graph.setDrawLabel(getParameter("drawLabel"));
		graph.setSpacing(getParameter("spacing"));
		
		graph.invalidate();
		graph.repaint();
	}
}
