package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialogos de uma accao do formulario: avisos e erros, confirmacao, e o dialogo de progresso
 * (presenter) com a barra que acompanha a leitura do ficheiro.
 */
public final class MessageDialogs {

    /** O painel do formulario (dono dos dialogos). */
    public final Component mainPanel;
    /** Barra de progresso da leitura do ficheiro. */
    public final StreamResourceLoader progress = new StreamResourceLoader();
    /** Dialogo modal com a barra de progresso; fechado pelo SendWorker no fim. */
    public final DialogPresenter presenter = new DialogPresenter() {
    };

    public MessageDialogs(Component mainPanel) {
        this.mainPanel = mainPanel;
        progress.setPreferredSize(new Dimension(300, 22));
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel("A processar o ficheiro, aguarde..."), BorderLayout.NORTH);
        panel.add(progress, BorderLayout.CENTER);
        presenter.initDialog(mainPanel, panel, "Aguarde", JOptionPane.PLAIN_MESSAGE);
    }

    /** Aviso ou erro com um botao OK; mostrar com showAndDispose(). */
    public OptionDialog createDialog(String title, String message) {
        return new OptionDialog(mainPanel, title, message);
    }

    /** Pergunta de confirmacao; mostrar com show(). */
    public ConfirmDialog createConfirmDialog(String title, String message) {
        return new ConfirmDialog(mainPanel, title, message);
    }

    /** Mensagem de erro modal; mostrar com show(). */
    public JDialog showMessage(String title, String message) {
        return new JOptionPane(message, JOptionPane.ERROR_MESSAGE).createDialog(mainPanel, title);
    }
}
