package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Pergunta modal com os botoes OK e Cancelar.
 */
public final class ConfirmDialog extends DialogPresenter {

    private final JOptionPane pane;

    public ConfirmDialog(Component parent, String title, String message) {
        pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        initDialog(parent, pane, title, JOptionPane.QUESTION_MESSAGE);
    }

    /** Mostra a pergunta e espera pela resposta. */
    public void show() {
        showAndDispose();
    }

    /** @return true se a resposta foi OK */
    public boolean isConfirmed() {
        return Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue());
    }
}
