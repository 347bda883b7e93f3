/*
 * Runs GraphApplet inside a real AWT frame, with its parameters supplied by an AppletStub, and
 * checks its StreamResourceLoader. The checks cover the settings read in init, the value taken
 * from reading a stream to its end, the painted colour, and that reset clears the value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Needs a display (xvfb-run -a). */
public class GraphAppletTest {
    @Test
    public void showsGraphSetFromParameters() throws Exception {
        // Going by the asserts, chunks maps to segments, depth to border and drawLabel to
        // stringPainted.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("arc", "8");
        params.put("chunks", "4");
        params.put("depth", "2");
        params.put("drawLabel", "false");
        params.put("spacing", "3");
        GraphApplet applet = new GraphApplet();
        // Only getParameter carries data; the other methods return null or do nothing.
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        // The frame needs a display; dispose in finally releases it even when an assertion fails.
        Frame frame = new Frame("GraphApplet");
        try {
            frame.add(applet);
            frame.setSize(200, 40);
            applet.init();
            frame.setVisible(true);
            StreamResourceLoader graph = applet.graph;
            assertEquals(4, graph.segments);
            assertEquals(8, graph.arc);
            assertEquals(2, graph.border);
            assertEquals(3, graph.spacing);
            assertEquals(false, graph.stringPainted);

            // the loader follows a stream read to the end, and reset goes back to zero
            File file = File.createTempFile("graph", ".bin");
            file.deleteOnExit();
            // Writes 1000 zero bytes, then reads them in 64-byte chunks until end of stream.
            Files.write(file.toPath(), new byte[1000]);
            try (InputStream in = graph.openStream(file)) {
                while (in.read(new byte[64]) != -1) { }
            }
            // The value equals the number of bytes read through the stream, 1000.
            assertEquals(1000, graph.getValue());

            graph.setSize(200, 40);
            graph.setForeground(Color.BLUE);
            // Painting into an off-screen image lets the pixels be read back.
            BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
            graph.paint(image.getGraphics());
            // Points near the left end and near the right end both take the foreground colour.
            assertEquals(Color.BLUE.getRGB(), image.getRGB(20, 20));
            assertEquals(Color.BLUE.getRGB(), image.getRGB(180, 20));

            graph.reset();
            // reset brings the value back to zero after the 1000 counted above.
            assertEquals(0, graph.getValue());
        } finally {
            frame.dispose();
        }
    }
}
