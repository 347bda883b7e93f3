package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Escolha do ficheiro onde gravar o ficheiro resumo (dialogo "Guardar"), aberta ao construir.
 * Sem formato reconhecido (info null) o dialogo nao abre.
 */
public final class SummaryFileDialog {

    private final boolean approved;
    private final File file;

    public SummaryFileDialog(MainPanel panel, File selected, ReleaseInfo info) {
        JFileChooser chooser = new JFileChooser(selected == null ? null : selected.getParentFile());
        chooser.setDialogTitle("Gravar ficheiro resumo");
        if (selected != null) {
            String name = selected.getName().replaceFirst("(?i)\\.xml$", "");
            chooser.setSelectedFile(new File(selected.getParentFile(), name + "_resumo.xml"));
        }
        approved = info != null && chooser.showSaveDialog(panel) == JFileChooser.APPROVE_OPTION;
        file = approved ? chooser.getSelectedFile() : null;
    }

    /** @return true se foi escolhido um ficheiro .xml */
    public boolean isConfirmed() {
        return approved && isXmlFile();
    }

    public File getFile() {
        return file;
    }

    /** @return true se o nome escolhido termina em .xml, ou se nada foi escolhido */
    public boolean isXmlFile() {
        return file == null || file.getName().toLowerCase().endsWith(".xml");
    }
}
