/*
 * Runs the send or save of one summary away from the event thread. doInBackground copies the
 * configuration and the panel's NIF, year and month into a settings map, optionally validates the
 * file, and converts it into an in-memory summary with SaftSummaryHandler. It then posts that
 * summary or writes it to a file. The outcome reaches done through the volatile fields failure,
 * mismatches, response and result, which done checks in that order to pick one dialog. Every log
 * message of the run is also collected in logText so that it can be posted afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Trabalho de fundo do formulario: le o ficheiro escolhido (com a barra de progresso), valida-o
 * quando a configuracao "validate" e "true", extrai o ficheiro resumo eFaturaMD do ano e mes
 * escolhidos e envia-o com o NIF, ano e mes para "uploadEndpoint" (send) ou grava-o no ficheiro
 * indicado. No fim fecha o dialogo de progresso e mostra o resultado.
 */
public final class SendWorker extends SwingWorker<Void, Void> {

    private final MessageDialogs messageDialogs;
    private final File summaryFile;
    private final ReleaseInfo info;
    private final boolean send;
    /**
     * Filled by the appender added in doInBackground and read only in the finally block to build
     * the log upload.
     */
    private final StringBuilder logText = new StringBuilder();

    /**
     * Written on the worker thread and read in done on the event thread, hence volatile; failure
     * stays null when the run succeeds.
     */
    private volatile String failure;
    private volatile Object[][] mismatches;
    private volatile HttpResponse response;
    private volatile String result;

    public SendWorker(MessageDialogs messageDialogs, File summaryFile, ReleaseInfo info, boolean send) {
        this.messageDialogs = messageDialogs;
        this.summaryFile = summaryFile;
        this.info = info;
        this.send = send;
    }

    @Override
    protected Void doInBackground() {
        // Without a recognised format nothing is done, and done also returns early in this case
        // after hiding the dialog.
        if (info == null) {
            return null;
        }
        MainPanel panel = (MainPanel) messageDialogs.mainPanel;
        File file = panel.getSelectedFile();
        String nif = panel.nifField.getText().trim();
        String year = (String) panel.yearComboBox.getSelectedItem();
        String month = (String) panel.monthComboBox.getSelectedItem();
        // A copy, so the nif, ano and mes entries added for the validators leave the shared
        // configuration unchanged.
        Map settings = new HashMap(Config.getInstance().properties);
        settings.put("nif", nif);
        settings.put("ano", year);
        settings.put("mes", month);

        AppLogger logger = new AppLogger(AppLogger.getDefault());
        logger.addAppender(new AbstractLogger() {
            @Override
            protected void recordMessage(String text) {
                // The logger may append while the finally block reads the text; the lock keeps
                // each line whole.
                synchronized (logText) {
                    logText.append(text).append('\n');
                }
            }
        });
        logger.info("Ficheiro " + file.getName() + " (" + info.version + "), NIF " + nif + ", per\u00edodo "
                + year + "-" + month);
        try {
            // A failed validation stops here. validate has already stored failure and possibly
            // mismatches, so nothing is converted or sent, though the log can still be posted.
            if ("true".equals(settings.get("validate")) && !validate(logger, settings, file)) {
                return null;
            }
            ByteArrayOutputStream summary = new ByteArrayOutputStream();
            // The whole summary is built in memory before any send or write.
            SaftSummaryHandler converter = new SaftSummaryHandler(info, year, month, messageDialogs.progress);
            converter.parseToStream(file, summary, new ParseOptions());
            if (send) {
                response = post((String) settings.get("uploadEndpoint"), nif, year, month, "ficheiro",
                        summary.toString(StandardCharsets.UTF_8));
                logger.info("Resposta do servidor: " + response.status + " " + response.text);
            } else {
                Files.write(summaryFile.toPath(), summary.toByteArray());
                result = "Ficheiro resumo gravado em " + summaryFile.getAbsolutePath() + ".";
                logger.info(result);
            }
        } catch (Exception e) {
            // Any exception, including one from post or Files.write, becomes a single message that
            // done shows.
            failure = (send ? "Ocorreu um erro ao enviar o ficheiro: " : "Ocorreu um erro ao gerar o ficheiro resumo: ")
                    + e.getMessage();
            logger.error(failure);
        } finally {
            // In finally, so the log is posted after a success and after a failure alike. An error
            // here is only warned about and never replaces the main outcome.
            if (send && "true".equals(settings.get("logToServer"))) {
                try {
                    post((String) settings.get("logEndpoint"), nif, year, month, "log", logText.toString());
                } catch (Exception e) {
                    AppLogger.getDefault().warn("Falhou o envio do log: " + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Valida o ficheiro (SAF-T ou eFaturaMD) ao nivel "validationLevel"; em caso de erro guarda a
     * mensagem e, se os totais de controlo declarados diferem dos calculados, as linhas da tabela.
     */
    private boolean validate(AppLogger logger, Map settings, File file) throws Exception {
        // Only SAXException is caught below; other exceptions, such as I/O errors, propagate to
        // doInBackground and become a failure there.
        try (InputStream in = messageDialogs.progress.openStream(file)) {
            if (info == ReleaseInfo.M02) {
                new InvoiceXmlHandler(logger, settings, new XmlDateConverter(), false).parse(new InputSource(in));
            } else {
                new AuditFileValidator(logger, settings, false).parse(new InputSource(in));
            }
            return true;
        } catch (SAXException e) {
            failure = e.getMessage();
            logger.error("Valida\u00e7\u00e3o: " + failure);
            // For SAF-T files the file is parsed again, without progress, to compare the declared
            // control totals with the computed ones. An empty result is stored as null so done
            // shows the plain error dialog instead of the table.
            if (info != ReleaseInfo.M02) {
                try {
                    SaftSummaryHandler totals = new SaftSummaryHandler(info, (String) settings.get("ano"),
                            (String) settings.get("mes"), null);
                    totals.parse(file, new ParseOptions());
                    Object[][] rows = totals.totalsMismatches();
                    mismatches = rows.length > 0 ? rows : null;
                } catch (Exception unreadable) {
                    // o ficheiro nao se le ate ao fim: fica so a mensagem do validador
                }
            }
            return false;
        } finally {
            // Runs on success and on failure, so the progress bar never keeps the position reached
            // during validation.
            messageDialogs.progress.reset();
        }
    }

    private static HttpResponse post(String endpoint, String nif, String year, String month, String name,
            String content) throws Exception {
        // Form parameters are nif, ano and mes plus the one named part, ficheiro or log.
        HttpRequest request = new HttpRequest(new URL(endpoint), 1);
        request.addParam("nif", nif);
        request.addParam("ano", year);
        request.addParam("mes", month);
        request.addParam(name, content);
        return request.send();
    }

    @Override
    protected void done() {
        // The progress dialog is hidden whatever the outcome.
        messageDialogs.presenter.dialog.setVisible(false);
        if (info == null) {
            return;
        }
        MainPanel panel = (MainPanel) messageDialogs.mainPanel;
        // Checked before failure because mismatches are only set after failure has been set; that
        // message is shown above the table.
        if (mismatches != null) {
            messageDialogs.progress.reset();
            new OptionDialog(panel, "Erro de Valida\u00e7\u00e3o", failure,
                    "Os totais de controlo declarados diferem dos calculados. O ficheiro n\u00e3o foi enviado.",
                    mismatches).showAndDispose();
        } else if (failure != null) {
            messageDialogs.progress.reset();
            messageDialogs.createDialog("Erro", failure).showAndDispose();
        } else if (send && !response.isOk()) {
            messageDialogs.createDialog("Erro", "O servidor recusou o envio (HTTP " + response.status + "): "
                    + response.text).showAndDispose();
        } else {
            // On success this shows the server's text after a send, or the saved path message
            // after a save.
            JOptionPane.showMessageDialog(panel, send ? response.text : result,
                    send ? "Envio" : "Ficheiro resumo", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
