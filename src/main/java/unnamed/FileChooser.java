package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Date;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Utility class that reads user selected files and resolves their SAF-T (PT) format.
 * 
 * Read failures are reported to the user through error message dialogs.
 */
public final class FileChooser {

   /**
    * Returns true as soon as any line contains the literal text "<eFaturaMD>". A tag with
    * attributes, a namespace prefix or a line break inside it is not matched. The file is read
    * with the platform default charset.
    */
   public static boolean hasEFaturaRoot(File selectedFile) throws IOException {
      BufferedReader reader = null;

      try {
         reader = new BufferedReader(new FileReader(selectedFile));

         String text = null;

         while ((text = reader.readLine()) != null) {
            if (text.contains("<eFaturaMD>")) {
               return true;
            }
         }
      }
      finally {
         if (reader != null) {
            // Runs on the early return as well, so the reader is closed whether or not the tag was
            // found.
            reader.close();
         }
      }

      return false;
   }
   
   /**
    * Reads the text of the first "AuditFileVersion" element of the file.
    * 
    * @param selectedFile the file to read
    * @return the version
    * @throws IOException
    * @throws XMLStreamException
    * @throws FactoryConfigurationError
    * @throws ParameterException if the file has no "AuditFileVersion" element
    */
   public static String readAuditFileVersion(File selectedFile) throws IOException, XMLStreamException, FactoryConfigurationError {
      String auditFileVersion = null;

      // The stream is closed in the finally block below, including when parsing throws.
      FileInputStream fis = new FileInputStream(selectedFile.getPath()); 

      try {
         XMLInputFactory factory = XMLInputFactory.newInstance();
         // External entities are never resolved from submitted files
         factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
         XMLStreamReader parser = factory.createXMLStreamReader(fis);

         while (parser.hasNext()) {
            int next = parser.next();

            if (next == XMLStreamReader.START_ELEMENT) {
               if (parser.getLocalName() != null) {
                  if ("AuditFileVersion".equals(parser.getLocalName())) {
                     // Only the first AuditFileVersion element counts. The break stops the scan so
                     // the rest of the file is not parsed.
                     auditFileVersion = parser.getElementText();

                     break;
                  }
               }
            }
         }
      }
      finally {
         fis.close();
      }

      // A null here means the document ended without the element. The stream is already closed
      // when the exception is thrown.
      if (auditFileVersion != null) {
         return auditFileVersion;
      }
      else {
         throw new ParameterException(
               "Ficheiro submetido com estrutura não reconhecida."
               + " Só é possível submeter ficheiros SAF-T (PT)"
               + " ou de acordo com a estrutura do ficheiro multidocumento publicada no Portal das Finanças.");
      }
   }

   /**
    * Returns the info of the SAF-T-PT version associated to the provided String version,
    * or M02 for e-Fatura files.
    * The String version should be the value contained in "AuditFileVersion" tag of the xml file.
    * 
    * Throws ParameterException if version is invalid
    * 
    * @param version the value contained in "AuditFileVersion"
    * @return the ReleaseInfo associated to version
    */
   public static ReleaseInfo resolveFormat(boolean isEfatura, String version) {
      ReleaseInfo release = null;
      
      // The e-Fatura flag wins: the version string is ignored and M02 is returned even if it is
      // null or unknown.
      if (isEfatura) {
         release = ReleaseInfo.M02;
      }
      else if ((release = ReleaseInfo.fromVersion(version)) == null) {
         // When SaftVersionMatcher recognises the string, its hint is appended to the error
         // message.
         if(SaftVersionMatcher.match(version) != null) {
            throw new ParameterException("Formato SAF-T(PT), especificado no elemento \"<AuditFileVersion>\" do ficheiro submetido, está inválido." +
                  SaftVersionMatcher.match(version).hint);
         } else {
            throw new ParameterException(
                  "Formato SAF-T(PT), especificado no elemento \"<AuditFileVersion>\" do ficheiro submetido, está inválido.");
         }
      }

      return release;
   }

   public static ReleaseInfo load(File selectedFile, MessageDialogs msgDialogs) {
      ReleaseInfo release = null;

      try {
         // Both reads open the file separately. On a ParameterException or a read error, a dialog
         // is shown and null is returned.
         release = resolveFormat(hasEFaturaRoot(selectedFile), readAuditFileVersion(selectedFile));
      } catch (ParameterException e) {
         ((MainPanel) msgDialogs.mainPanel).reset();
         msgDialogs.progress.reset();
         msgDialogs.showMessage("Erro", e.getMessage()).show();
      } catch (IOException | XMLStreamException | FactoryConfigurationError e) {
         reportReadError(msgDialogs);
      }

      return release;
   }

   public static String readFile(File selectedFile, MessageDialogs msgDialogs) {
      String header = null;

      // Returns null after any failure. A ParameterException's message is shown to the user as it
      // is.
      try {
         readAuditFileVersion(selectedFile);
         header = readHeader(selectedFile);
      } catch (ParameterException e) {
         ((MainPanel) msgDialogs.mainPanel).reset();
         msgDialogs.progress.reset();
         msgDialogs.showMessage("Erro", e.getMessage()).show();
      } catch (IOException | XMLStreamException | FactoryConfigurationError e) {
         reportReadError(msgDialogs);
      }

      return header;
   }

   /**
    * Returns the start of the file up to the end of its Header element (the whole file when it
    * has none), read as UTF-8.
    */
   private static String readHeader(File selectedFile) throws IOException {
      StringBuilder text = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(selectedFile), "UTF-8"));
      try {
         String line;
         while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
            if (line.matches(".*</(\\w+:)?Header>.*")) {
               break;
            }
         }
      } finally {
         reader.close();
      }
      return text.toString();
   }

   /**
    * Returns true if the date is after 2017-07-01 00:00:00.
    * 
    * @param date a parsed date
    * @return true if the date is after the cutoff
    * @throws ParseException
    */
   public static boolean isAfterCutoff(final Date date) throws ParseException {
      // The cutoff is parsed on every call. after() is strict, so a date exactly at the cutoff
      // returns false.
      return date.after(DateUtils.parseDate("2017-07-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
   }

   private static void reportReadError(final MessageDialogs msgDialogs) {
      ((MainPanel) msgDialogs.mainPanel).reset();
      msgDialogs.progress.reset();

      String title = "Erro de Leitura";
      String message = "Ocorreu um erro ao tentar ler o ficheiro.";

      msgDialogs.showMessage(title, message).show();
   }
}
