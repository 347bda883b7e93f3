/*
 * Modal AWT dialog that shows one line of text above a centred OK button, with a newly created
 * MainFrame as its owner. The constructor builds, packs, places and shows it, so creating one is
 * all a caller does.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public final class ErrorDialog extends Dialog implements ActionListener,
        WindowListener {

    /**
     * Uses a fixed title string for callers that only supply the text.
     */
    private ErrorDialog(String text) {
        this("Atenção!", text);
    }

    private ErrorDialog(String title, String text) {
        // Each dialog gets a fresh MainFrame as owner, which windowClosed later disposes.
        super(new MainFrame(), title, true);
        setLayout(new BorderLayout());

        add(new Label(text));

        Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER));
        add(panel, BorderLayout.SOUTH);
        Button b = new Button("OK");
        b.addActionListener(this);
        panel.add(b);

        // Sizes the dialog to its label and button so it has its final size before
        // WindowUtils.place is called.
        pack();

        addWindowListener(this);

        WindowUtils.place(this);
        WindowUtils.refresh();

        // Because the dialog is modal, this call blocks until the dialog is hidden, so the
        // constructor returns only after the user dismisses it.
        setVisible(true);
    }

    /**
     * The OK button and the window close button (see windowClosing) both hide and dispose the
     * dialog; windowClosed then disposes its owner frame.
     */
    public final void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    public final void windowActivated(WindowEvent e) {
    }

    public final void windowClosed(WindowEvent e) {
        // Runs after dispose(); getOwner() is the MainFrame created in the constructor.
        getOwner().dispose();
    }

    public final void windowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
    }

    public final void windowDeactivated(WindowEvent e) {
    }

    public final void windowDeiconified(WindowEvent e) {
    }

    public final void windowIconified(WindowEvent e) {
    }

    public final void windowOpened(WindowEvent e) {
    }
}
