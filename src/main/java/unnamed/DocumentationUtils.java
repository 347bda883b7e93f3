package unnamed;

import java.text.MessageFormat;

/**
 * Utilities for generating documentation.
 * 
 */
public final class DocumentationUtils {
   /**
    * Flag to define the show of Validations
    */
   public static final String VALIDATIONS_PARAM = "withValidations";

   /**
    * Key to define if the Validations will be visualized.
    */
   public static final String SHOW_VALIDATIONS_KEY = "SHOW_VALIDACOES";

   /**
    * Key to pass the element xml for generating viewer.
    */
   public static final String DOC_KEY = "doc";

   /**
    * Key to the documentation's structure in the application context.
    */
   public static final String DOCUMENTATION_KEY = "documentation";

   /**
    * Path to the documentation template.
    */
   public static final String DOCUMENTATION_TEMPLATE_PATH = "/pt/opensoft/webmvc/view/DocumentationTemplate.htm";

   /**
    * Path to the unavailable template.
    */
   public static final String UNAVAILABLE_TEMPLATE_PATH = "/pt/opensoft/webmvc/view/DocumentationTemplateIndisponivel.htm";

   /**
    * The name format of the doc files in the documentation's
    * structure.
    */
   private static MessageFormat docFileFormat = new MessageFormat("{0}Doc.htm");

   /**
    * A place holder for empty element.
    */
   private static String EMPTY_PLACEHOLDER = "-";

   /**
    * See if the element is empty or not.
    * 
    * @param element
    *           Some element value.
    * @return A '-' of the value is empty or the <b>trimmed</b>
    *         element value.
    */
   public static String valueOrDash(String element) {
      // Blank input gives "-". Otherwise the trimmed value goes through NameUtils.formatName.
      return (NameUtils.isBlank(element)) ? EMPTY_PLACEHOLDER : NameUtils.formatName(element.trim());
   }

   /**
    * Builds a file name based on an uncapitalized elementName and
    * the class docFileFormat.
    * 
    * @param elementName
    *           the name of the root element.
    * @return the uncapitalized elementName using the individual doc
    *         documentationFormat.
    */
   public static String buildDocFileName(String elementName) {
      // An empty name makes charAt throw StringIndexOutOfBoundsException.
      char firstChar = elementName.charAt(0);
      // Only the first character is lowercased. Example: "DeclaracaoAnual" becomes
      // "declaracaoAnualDoc.htm", and "ABC" becomes "aBCDoc.htm".
      return docFileFormat.format(new String[] { Character.toLowerCase(firstChar)
            + elementName.substring(1) });
   }
}
