/*
 * Builds error dialogs around a JOptionPane with a single default button and hands the pane to
 * initDialog, which creates the modal JDialog and hides it once the pane gets a value; callers
 * then show it with showAndDispose.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class OptionDialog extends DialogPresenter {
	private JOptionPane pane;
	
	public OptionDialog(Component parent, String title, String message) {
		// Null options, icon and initial value leave the look and feel's default button and error
		// icon.
		pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, null, null);
		// Fire it up!
		initDialog(parent, pane, title, JOptionPane.ERROR_MESSAGE);
	}
	
	public OptionDialog(Component parent, String title, String upper, String lower, Object[][] data) {
		// Seven headers: an unlabelled first column, then three pairs, each value beside its
		// calculated counterpart; every data row needs seven cells.
		final String[] columnNames = new String[] {"",
                "NumberOfEntries",
                "NumberOfEntries Calculado",
                "TotalDebit",
                "TotalDebit Calculado",
                "TotalCredit",
                "TotalCredit Calculado"};
		JTable table = new JTable(data, columnNames);
		
		JScrollPane scrollPane = new JScrollPane(table);
		// Fixed 1000 by 67 pixel viewport, so any rows beyond it scroll.
		scrollPane.setPreferredSize(new Dimension(1000, 67));
		JPanel panel = new JPanel(new BorderLayout());
		
		panel.add(new JLabel(upper), BorderLayout.NORTH);
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(new JLabel(lower), BorderLayout.SOUTH);
		
		this.pane = new JOptionPane(panel, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		
		initDialog(parent, this.pane, title, JOptionPane.ERROR_MESSAGE);
	}
}
