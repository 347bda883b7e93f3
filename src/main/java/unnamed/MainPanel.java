package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Painel do formulario de submissao: ano e mes de emissao, NIF do comerciante, ficheiro a enviar e
 * os botoes para escolher o ficheiro, enviar e gerar o ficheiro resumo.
 */
public class MainPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public final JComboBox<String> yearComboBox = new JComboBox<String>();
    public final JComboBox<String> monthComboBox = new JComboBox<String>();
    public final JTextField nifField = new JTextField(12);
    /** Campo "Ficheiro"; fileNameField e filePathField sao o mesmo campo. */
    public final JTextField fileNameField = new JTextField(30);
    public final JTextField filePathField = fileNameField;
    public final JButton chooseFileButton = new JButton("Escolher...");
    public final JButton sendButton = new JButton("Enviar");
    public final JButton summaryButton = new JButton("Gerar ficheiro resumo");
    public final JFileChooser fileChooser = new JFileChooser();
    private final JLabel messageLabel = new JLabel(" ");

    public MainPanel() {
        super(new BorderLayout());
        fileNameField.setEditable(false);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(form, 0, "NIF Comerciante:", nifField, null);
        addRow(form, 1, "Ano Emiss\u00e3o:", yearComboBox, null);
        addRow(form, 2, "M\u00eas Emiss\u00e3o:", monthComboBox, null);
        addRow(form, 3, "Ficheiro:", fileNameField, chooseFileButton);

        JPanel buttons = new JPanel();
        buttons.add(summaryButton);
        buttons.add(sendButton);

        JPanel south = new JPanel(new BorderLayout());
        south.add(messageLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);

        add(form, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    private static void addRow(JPanel form, int row, String label, java.awt.Component field,
            java.awt.Component extra) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(label), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        form.add(field, c);
        if (extra != null) {
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            form.add(extra, c);
        }
    }

    /** Limpa a area de mensagens. */
    public void clearMessages() {
        messageLabel.setText(" ");
    }

    /** @return true quando o ficheiro escolhido tem extensao .xml (false sem ficheiro). */
    public boolean isXmlFile() {
        File file = fileChooser.getSelectedFile();
        return file != null && file.getName().toLowerCase().endsWith(".xml");
    }

    /** @return o ficheiro escolhido, ou null */
    public File getSelectedFile() {
        return fileChooser.getSelectedFile();
    }

    /** Esquece a escolha cancelada ou recusada. */
    public void refresh() {
        fileChooser.setSelectedFile(null);
        fileNameField.setText("");
        repaint();
    }

    /** Volta ao formulario sem ficheiro nem NIF, depois de um erro. */
    public void reset() {
        refresh();
        nifField.setText("");
    }
}
