package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class AppLauncher {
	private AppLauncher() {}
	
	/**
	 * Starts the desktop client: launch() runs on the Swing event thread.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					launch();
				} catch (SAXException | ParserConfigurationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
	
	private static void launch() throws SAXException, ParserConfigurationException {
		// Prepare our configuration settings...
		Map cfgRecord = new HashMap();
		// Every value is stored as a String, including flags and numbers.
		cfgRecord.put("validate", 		"true");
		cfgRecord.put("logToServer", 	"true");
		cfgRecord.put("uploadEndpoint", "http://localhost:7011/enviarSaftAppletNovo.action");
		cfgRecord.put("logEndpoint",	"http://localhost:7011/enviarSaftAppletLog.action");
		cfgRecord.put("validationLevel", String.valueOf(2));
		cfgRecord.put("anosIndisponiveis", "2013");
		
		// The configuration is loaded before the log level is set and before the form is built.
		Config.load(cfgRecord);
		AppLogger.getDefault().setLevel(AppSettings.logLevel);
		
		// Create the new JFrame...
		JFrame frame = new JFrame("FACTEMICLI");
		
		// Create the top-level layout component.
		MainPanel container = SubmissionForm.createForm();
		
		frame.getContentPane().add(container);
		// Close the program upon the window closing event.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Finally, pack the frame and show it to the world!
		frame.pack();
		// pack comes first, so the frame is shown at its preferred size.
		frame.setVisible(true);
	}
}
