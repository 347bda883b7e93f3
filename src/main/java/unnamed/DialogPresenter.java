package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class DialogPresenter {
	/**
	 * null until initDialog runs; showAndDispose needs it set. Showing the modal dialog blocks
	 * until it is hidden, after which it is disposed.
	 */
	public JDialog dialog;
	
	public DialogPresenter() {}
	
	/**
	 * Will do pretty much what it says: present the user with the modal
	 * dialog for input and then dispose of the window once the user has
	 * submitted his selection.
	 */
	public final void showAndDispose() {
		// Show a Modal dialog so all input is blocked until the user decides what to do...
		dialog.setVisible(true);
		// Now that a selection has been made, dispose of the dialog.
		dialog.dispose();
	}
	
	/**
	 * Creates and sets up a modal JDialog wrapping the
	 * supplied component.
	 *
	 * @param parentComponent (may be <code>null</code>) determines the <code>Frame</code>
	 *			or <code>Dialog</code> that owns the dialog
	 * @param componentToDisplay the component shown in the dialog
	 * @param title     the title string for the dialog
	 * @param messageType the type of message to be displayed:
	 *			<code>ERROR_MESSAGE</code>,
	 *			<code>INFORMATION_MESSAGE</code>,
	 *			<code>WARNING_MESSAGE</code>,
	 *			<code>QUESTION_MESSAGE</code>,
	 *			or <code>PLAIN_MESSAGE</code>
	 */
	public final void initDialog(Component parentComponent, 
			Component componentToDisplay, 
			String title,
			int messageType) {
		
		// A null parent, or one without a Frame or Dialog ancestor, gives null. JDialog then uses
		// Swing's shared hidden owner frame.
		Window window = findWindow(parentComponent);
		
		// The cast picks the matching JDialog constructor, since Dialog and Frame owners have
		// separate ones.
		if (window instanceof Dialog) {
			dialog = new JDialog((Dialog)window,
					title,
					true);
		} else {
			dialog = new JDialog((Frame)window,
					title,
					true);
		}
		
		// The dialog takes the component's orientation before the parent's orientation is applied
		// below, so the two can differ.
		dialog.setComponentOrientation(componentToDisplay.getComponentOrientation());
		
		Container contentPane = dialog.getContentPane();
		
		contentPane.setLayout(new BorderLayout());
		contentPane.add(componentToDisplay, BorderLayout.CENTER);
		
		// Runs after the component is added, so getRootPane finds the dialog's root pane.
		if(JDialog.isDefaultLookAndFeelDecorated()) {
			boolean supportsWindowDecorations = 
				(UIManager.getLookAndFeel().getSupportsWindowDecorations());
			int windowDecorationStyle = toDecorationStyle(messageType);
			if (supportsWindowDecorations) {
				dialog.setUndecorated(true);
				SwingUtilities.getRootPane(componentToDisplay).
				setWindowDecorationStyle(windowDecorationStyle);
			}
		}
		// pack needs the content in place. setLocationRelativeTo(null) centres on the screen, not
		// on the parent.
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		
		WindowAdapter adapter;
		ComponentAdapter cAdapter;
		
		// Only JOptionPane content gets these listeners; other content hides only through the
		// window close.
		if(componentToDisplay instanceof JOptionPane) {
			// Wire the pane to the dialog: closing clears its value, showing
			// resets it, and a new value hides the dialog.
			adapter = createWindowListener((JOptionPane) componentToDisplay);
			dialog.addWindowListener(adapter);
			// The same adapter is also registered for focus events so windowGainedFocus fires.
			dialog.addWindowFocusListener(adapter);
			
			cAdapter = createComponentListener((JOptionPane)componentToDisplay);
			dialog.addComponentListener(cAdapter);
			
			componentToDisplay.addPropertyChangeListener(createPropertyListener((JOptionPane)componentToDisplay));
		}
		
		if(parentComponent != null) {
			componentToDisplay.setComponentOrientation(parentComponent.getComponentOrientation());
		}
	}
	
	private static int toDecorationStyle(int messageType) {
		// Unknown message types map to PLAIN_DIALOG.
		switch(messageType) {
		case JOptionPane.ERROR_MESSAGE:
			return JRootPane.ERROR_DIALOG;
		case JOptionPane.QUESTION_MESSAGE:
			return JRootPane.QUESTION_DIALOG;
		case JOptionPane.WARNING_MESSAGE:
			return JRootPane.WARNING_DIALOG;
		case JOptionPane.INFORMATION_MESSAGE:
			return JRootPane.INFORMATION_DIALOG;
		case JOptionPane.PLAIN_MESSAGE:
		default:
			return JRootPane.PLAIN_DIALOG;
		}
	}
	
	// Method needed to resolve a window component ancestor
	// of the specified component.
	private Window findWindow(Component c) throws HeadlessException {
		if (c == null) {
			return null;
		} else if (c instanceof Frame || c instanceof Dialog) {
			return (Window)c;
		}
		return findWindow(c.getParent());
	}
	
	/**
	 * Create a new WindowAdapter bound to the specified
	 * JOptionPane. This adapter will be used to notify
	 * the pane on user Window closing events 
	 * (like WindowAdapter#windowClosing(WindowEvent)).
	 * 
	 * @param pane {@link JOptionPane}
	 * @return {@link WindowAdapter}
	 */
	private WindowAdapter createWindowListener(final JOptionPane pane) {
		return new WindowAdapter() {
			// Per-adapter flag, so the initial value is selected only on the first focus gain.
			private boolean focused = false;
			
			@Override
			public final void windowClosing(WindowEvent event) {
				// The property listener ignores null. The window hides through JDialog's default
				// HIDE_ON_CLOSE.
				pane.setValue(null);
			}
			
			@Override
			public final void windowGainedFocus(WindowEvent event) {
				// Select the initial value only on the first focus gain.
				if(!focused) {
					pane.selectInitialValue();
					focused = true;
				}
			}
		};
	}
	
	/**
	 * Returns a ComponentListener that resets the value of the
	 * supplied JOptionPane each time the dialog is shown.
	 * 
	 * @param aPane a JOptionPane.
	 * 
	 * @return A ComponentListener.
	 */
	private ComponentAdapter createComponentListener(final JOptionPane aPane) {
	    // The value is reset to UNINITIALIZED_VALUE on every show.
	    return new ComponentAdapter() {
	      @Override
	      public final void componentShown(ComponentEvent e) {
	        // Reset the value so that setting the same value again still fires an event.
	    	  aPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	      }
	    };
	  }
	
	/**
	 * Returns a PropertyChangeListener that hides the dialog once
	 * the supplied JOptionPane receives a value.
	 * 
	 * @param pane a <code>JOptionPane</code> instance
	 * 
	 * @return A PropertyChangeListener.
	 */
	private PropertyChangeListener createPropertyListener(final JOptionPane pane){
		return new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent evt) {
				// Hides only for a real value set while visible. null and UNINITIALIZED_VALUE are
				// skipped, so closing and the show-time reset do not trigger it. Hiding returns
				// control from the blocking setVisible(true).
				if(dialog.isVisible() && evt.getSource() == pane
						&& evt.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)
						&& evt.getNewValue() != null
						&& evt.getNewValue() != JOptionPane.UNINITIALIZED_VALUE){
					dialog.setVisible(false);
				}	
			}
		};
	}
}
