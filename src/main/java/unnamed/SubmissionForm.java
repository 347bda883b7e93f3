package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

/**
 * Formulario para submissao de documentos fiscais
 */
public final class SubmissionForm
{
  
  /**
   * Cria o formulario do programa e regista acoes associadas
   * a eventos.
   * 
   * @return MainPanel
   */
  public static final MainPanel createForm()
  {
    MainPanel programPanel = new MainPanel();

    // preenche anos e meses disponiveis para submissao
    fillYearsAndMonths(programPanel, currentYear(), currentMonth());

    // limpa NIF
    clearNif(programPanel);
    // limpa nome do ficheiro escolhido
    clearFile(programPanel);

    // eventos associados
    attachFileChooser(programPanel);
    attachYearListener(programPanel);
    attachSendListener(programPanel);
    attachSummaryListener(programPanel);

    // torna visivel o formulario
    programPanel.setVisible(true);

    return programPanel;
  }
  

  /**
   * Preenche layout do programa com anos e meses 
   * disponiveis para submissao.
   * 
   * @param programPanel
   * @param currentYear
   * @param currentMonth
   */
  private static final void fillYearsAndMonths(MainPanel programPanel,
      final int currentYear, final int currentMonth)
  {
    String[] years = getAvailableYears();

    // preenche combo dos anos
    programPanel.yearComboBox.setModel(new DefaultComboBoxModel<>(years));
    programPanel.yearComboBox.setFocusable(false);

    programPanel.yearComboBox.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent e)
      {
        // A cleared year selection clears the month selection instead of rebuilding the month
        // list.
        if (programPanel.yearComboBox.getSelectedIndex() == -1)
        {
          programPanel.monthComboBox.setSelectedIndex(-1);
          return;
        }

        // preenche o comboBox de meses consoante o comboBox de anos
        int yearValue = Integer.parseInt((String) programPanel.yearComboBox.getSelectedItem());
        // Months stop at the current month only for the current year. In the fourth month the list
        // is 01 to 04, while earlier years get 01 to 12. Numbers below 10 get a leading zero.
        int lastMonth = (yearValue == currentYear) ? currentMonth : 12;

        programPanel.monthComboBox.removeAllItems();

        for (int i = 1; i <= lastMonth; i++)
        {
          if (i < 10)
          {
            programPanel.monthComboBox.addItem("0" + String.valueOf(i));
          }
          else
          {
            programPanel.monthComboBox.addItem(String.valueOf(i));
          }
        }
      }
    });

    programPanel.monthComboBox.setSelectedIndex(-1);
    // Both combos end with nothing selected, so the user must pick a year and a month before
    // checkFields passes. The month list stays empty until a year is chosen.
    programPanel.yearComboBox.setSelectedIndex(-1);
  }
  
  
  /**
   * Devolve anos disponiveis para submissao 
   * (desde ano inicial ate ao ano corrente, excluindo os anos
   * indisponiveis definidos em Configuracoes).
   * @return years
   */
  private static String[] getAvailableYears()
  {
    String excludedYears = (String)Config.getInstance().properties.get(
        "anosIndisponiveis");
    
    // "anosIndisponiveis" must list one or more four-digit years separated by single ";"
    // characters, with no trailing ";". A missing, empty or differently formatted value throws, so
    // the form cannot be built without this setting, even when no year is to be excluded.
    if (excludedYears == null
        || excludedYears.isEmpty() || !(excludedYears.matches("(\\d{4};)*(\\d{4})")))
    {
      throw new IllegalArgumentException(
          "Falhou a consulta de anos dispon\u00edveis para submiss\u00e3o.");
    }
    
    // extrair anos excluidos
    List excludedList = Arrays.asList(excludedYears.split(";"));
    
    int startYear = 2013;
    // Worked example: if the current year is three after the start year, yearCount is 4 and the
    // array has 5 slots, [null, Y, Y-1, Y-2, Y-3], newest first. Excluded years leave their slot
    // null, so the combo shows blank entries there.
    int yearCount = currentYear() - startYear + 1;
    // primeira posicao fica em branco
    String[] years = new String[yearCount + 1];
    
    for (int i = 0; i < yearCount; i++)
    {
      int year = currentYear() - i;
      years[0] = null;
      // anos excluidos ficam em branco
      if (!(excludedList.contains(String.valueOf(year))))
      {
        years[i + 1] = String.valueOf(currentYear() - i);
      }
    }
    return years;
  }

  private static final int currentYear()
  {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  private static final int currentMonth()
  {
    // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, matching the month items.
    return Calendar.getInstance().get(Calendar.MONTH) + 1;
  }

  /**
   * Limpa campo NIF do formulario.
   * 
   * @param programPanel
   */
  private static final void clearNif(MainPanel programPanel)
  {
    programPanel.nifField.setText("");
  }

  /**
   * @param programPanel
   */
  private static void clearFile(MainPanel programPanel)
  {
    programPanel.fileNameField.setText("");
  }

  /**
   * @param programPanel
   */
  private static void attachFileChooser(MainPanel programPanel)
  {
    programPanel.chooseFileButton.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent event)
      {
        // limpar mensagens anteriores
        programPanel.clearMessages();

        boolean approved =
            (programPanel.fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION);
        // The XML check runs before it is known whether the dialog was approved. Its result is
        // used only on approval.
        boolean acceptFile = programPanel.isXmlFile();
        MessageDialogs messageDialogs = new MessageDialogs(programPanel);

        if (approved)
        {
          // extensao do ficheiro (xml).
          if (acceptFile)
          {
            programPanel.filePathField.setText(programPanel.getSelectedFile().getAbsolutePath());

            File file = programPanel.getSelectedFile();
            // preparar leitura do ficheiro
            final String headerText = FileChooser.readFile(file, messageDialogs);

            // With null content the NIF field is left unchanged.
            if (headerText != null)
            {
              // extrair NIF e preencher formulario
              ReleaseInfo details = ReleaseInfo.parse(headerText);
              programPanel.nifField.setText(details.nif);
              return;
            }
            return;
          }
          else
          {
            messageDialogs.createDialog("Aviso", "S\u00f3 s\u00e3o aceites ficheiros em formato XML.")
                .showAndDispose();
          }
        }
        // Reached only when the dialog was cancelled or a non-XML file was rejected. Both XML
        // paths return before refreshing.
        programPanel.refresh();
      }
    });
  }

  /**
   * @param programPanel
   */
  private static void attachYearListener(MainPanel programPanel)
  {
    programPanel.yearComboBox.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent event)
      {
        if (programPanel.yearComboBox.getSelectedItem() == null)
        {
          return;
        }
        Integer.parseInt((String) programPanel.yearComboBox.getSelectedItem());
      }
    });
  }

  /**
   * @param programPanel
   */
  private static void attachSendListener(MainPanel programPanel)
  {
    programPanel.sendButton.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent event)
      {
        // limpar mensagens anteriores
        programPanel.clearMessages();

        MessageDialogs messageDialogs = new MessageDialogs(programPanel);
        
        if (validateFields(programPanel, messageDialogs))
        {
          // carregar informacao para submissao
          ReleaseInfo info = FileChooser.load(programPanel.getSelectedFile(), messageDialogs);

          // envio de ficheiro
          final SendWorker task = new SendWorker(messageDialogs, null, info, true);
          // The worker is started before the presenter dialog is shown. Sending passes no summary
          // file and true; the summary flow passes the chosen file and false.
          task.execute();
          messageDialogs.presenter.showAndDispose();
        }
      }
    });
  }

  /**
   * @param programPanel
   */
  private static void attachSummaryListener(MainPanel programPanel)
  {
    programPanel.summaryButton.addActionListener(new ActionListener()
    {
      @Override
      public final void actionPerformed(ActionEvent event)
      {
        // limpar mensagens anteriores
        programPanel.clearMessages();

        MessageDialogs messageDialogs = new MessageDialogs(programPanel);
        if (validateFields(programPanel, messageDialogs))
        {
          // confirmar envio
          ConfirmDialog confirm = messageDialogs.createConfirmDialog("Submiss\u00e3o",
              "Para efetuar o processo de submiss\u00e3o a informa\u00e7\u00e3o relevante das faturas" 
              + "\nser\u00e1 previamente extraida do ficheiro SAF-T(PT) para um ficheiro resumo."
              + "\nIndique o local onde pretende arquivar este ficheiro.");
          
          // mostrar confirmacao
          confirm.show();
          if (confirm.isConfirmed())
          {
            ReleaseInfo info = FileChooser.load(programPanel.getSelectedFile(), messageDialogs);
            SummaryFileDialog save = new SummaryFileDialog(programPanel,
                    programPanel.getSelectedFile(), info);

            if (save.isConfirmed())
            {
              // impede sobrecarregar ficheiro original
              if (save.getFile().getAbsolutePath().equals(
                  programPanel.getSelectedFile().getAbsolutePath()))
              {
                // The summary may not overwrite the selected file. Paths are compared as absolute
                // path strings.
                messageDialogs.createDialog("Aviso",
                    "O ficheiro resumido n\u00e3o pode ser o mesmo que o ficheiro seleccionado para envio.").showAndDispose();
                return;
              }

              final SendWorker task = new SendWorker(messageDialogs, save.getFile(), info, false);
              task.execute();
              messageDialogs.presenter.showAndDispose();
              return;
            }
            // caso seja selecionado outro ficheiro qualquer, que nao xml
            else if (!save.isXmlFile())
            {
              // This warning is shown only when the save dialog was not confirmed.
              messageDialogs.createDialog("Aviso", "S\u00f3 s\u00e3o aceites ficheiros em formato XML.")
                  .showAndDispose();
            }
          }
        }
      }
    });
  }

  /**
   * Valida campos dos parametros selecionados na aplica\u00e7\u00e3o.
   * 
   * @param programPanel
   * @param messageDialogs
   * @return boolean
   */
  private static boolean checkFields(MainPanel programPanel, MessageDialogs messageDialogs)
  {
    // verificacao de campos obrigatorios
    boolean periodSelected = (programPanel.yearComboBox.getSelectedIndex() != -1
    && programPanel.monthComboBox.getSelectedIndex() != -1);

    // Only the year and month selections and the presence of the file name field are checked here.
    // The NIF text is not checked, although the message names it.
    if (!periodSelected || programPanel.fileNameField == null)
    {
      String message =
          "Os campos 'NIF Comerciante', 'Ano Emiss\u00e3o' e 'M\u00eas Emiss\u00e3o' s\u00e3o de preenchimento obrigat\u00f3rio.";
      messageDialogs.createDialog("Aviso", message).showAndDispose();
      return false;
    }
    else
    {
      // The file check comes second, so a missing year or month is reported first.
      if (programPanel.getSelectedFile() == null)
      {
        String message = "O campo 'Ficheiro' \u00e9 de preenchimento obrigat\u00f3rio.";
        messageDialogs.createDialog("Aviso", message).showAndDispose();
        return false;
      }
      return true;
    }
  }

  /**
   * Valida campos dos parametros selecionados na aplica\u00e7\u00e3o.
   * 
   * @param programPanel
   * @param messageDialogs
   * @return boolean
   */
  public static boolean validateFields(MainPanel programPanel, MessageDialogs messageDialogs)
  {
    return checkFields(programPanel, messageDialogs);
  }

}
