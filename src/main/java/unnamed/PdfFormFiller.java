/*
 * Renders a one-page PDF by copying page 1 of a template PDF and drawing values over it, at
 * positions read from the XML layout given to the constructor. fillPdf goes through
 * fillTemplateFromPath to fillTemplate, which sets up the writer, places the imported page and
 * then runs the field loop in fillFieldsWithFonts. That loop reads form-wide defaults once through
 * createFormOptions. For each Field element it draws flowing phrase text, an image, a Code 128
 * barcode, wrapped text or a single line. Each placement turns the field's top-based Y into PDF's
 * bottom-based space as (page height − Y − TOP_MARGIN) × yFactor, with X scaled by xFactor.
 */
package unnamed;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;

public final class PdfFormFiller {
   public static final int KEY_LENGTH = 16;
   public static final int PRINT_PERMISSIONS = 2052;

   public static final int PAGE_LIMIT = 1320;

   /**
    * Used twice: subtracted when a field's top-based Y becomes a bottom-based page coordinate, and
    * as the baseline height inside single-line text templates.
    */
   public static final int TOP_MARGIN = 10;

   /**
    * Internal codes returned by alignmentCode; each writer maps them to the matching Element
    * alignment constant before drawing.
    */
   public static final int ALIGN_LEFT = 1;
   public static final int ALIGN_CENTER = 2;
   public static final int ALIGN_RIGHT = 3;
   public static final int ALIGN_JUSTIFIED = 4;

   /**
    * Layout read on every fill: its root element holds optional form-wide FontSize, Font, X_Factor
    * and Y_Factor children plus the Field children that are drawn.
    */
   public Document xmlDocument;

   /**
    * Sentinel for fillTemplate: with this value no encryption is set, and any other value encrypts
    * the output with the owner password and these permissions.
    */
   public static final int NO_PERMISSIONS_FLAG = 1234567;

   public PdfFormFiller(Document xmlDocument) {
      this.xmlDocument = xmlDocument;
   }

   /**
    * Both entry variants only build a PdfReader, from a path here or from a stream below, and
    * share fillTemplate.
    */
   private void fillTemplateFromPath(String pdfTemplate, OutputStream outputStream, @SuppressWarnings("rawtypes") Map formValues, String ownerPassword, int permissions)
         throws IOException, DocumentException {

      PdfReader pdfReader = new PdfReader(pdfTemplate);
      fillTemplate(pdfReader, outputStream, formValues, ownerPassword, permissions);
   }

   private void fillTemplateFromStream(InputStream pdfTemplate, OutputStream outputStream,
         @SuppressWarnings("rawtypes") Map formValues,
         String ownerPassword, int permissions) throws IOException, DocumentException {
      fillTemplate(new PdfReader(pdfTemplate), outputStream, formValues, ownerPassword, permissions);
   }

   /**
    * Only page 1 is used: its size sets the new document's size, its rotation decides the
    * placement matrix, and the fields are drawn against it. Encryption is set before
    * document.open() because iText accepts encryption settings only before the document is opened.
    * document.close() at the end is what writes the finished PDF to outputStream.
    */
   @SuppressWarnings("unchecked")
   private void fillTemplate(
         PdfReader pdfReader,
         OutputStream outputStream,
         @SuppressWarnings("rawtypes") Map formValues,
         String ownerPassword,
         int permissions) throws DocumentException, IOException {

      com.lowagie.text.Document document = new com.lowagie.text.Document(pdfReader.getPageSizeWithRotation(1));
      PdfWriter writer = PdfWriter.getInstance(document, outputStream);

      // Encrypt only when permissions were given
      if (permissions != NO_PERMISSIONS_FLAG) {
         writer.setEncryption(true, null, ownerPassword, permissions);
      }

      document.open();

      PdfContentByte cb = writer.getDirectContent();

      document.setPageSize(pdfReader.getPageSizeWithRotation(1));
      document.newPage();

      // Copy first page of existing PDF into this PDF
      PdfImportedPage page = writer.getImportedPage(pdfReader, 1);
      int rotation = pdfReader.getPageRotation(1);

      // For a quarter-turn page the matrix (0, −1, 1, 0) rotates the imported page, and the
      // translation by the rotated page height moves it back onto the page. For example, a page
      // that is 595 high once rotated is shifted up by 595.
      if (rotation == 90 || rotation == 270) {
         cb.addTemplate(page, 0, -1f, 1f, 0, 0, pdfReader.getPageSizeWithRotation(1).height());
      }
      else {
         cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
      }

      // The page number passed here must match the page imported above, since fields take their
      // page height from it.
      fillFields(cb, pdfReader, 1, formValues);

      document.close();
   }

   public final void fillPdf(String templateFile, OutputStream outputStream,
         @SuppressWarnings("rawtypes") Map formValues) throws IOException, DocumentException {

      this.fillTemplateFromPath(templateFile, outputStream, formValues, null, NO_PERMISSIONS_FLAG);
   }

   private void fillFromStream(InputStream pdfTemplate, OutputStream outputStream,
         @SuppressWarnings("rawtypes") Map formValues) throws IOException, DocumentException {

      this.fillTemplateFromStream(pdfTemplate, outputStream, formValues, null, NO_PERMISSIONS_FLAG);
   }

   private void fillFields(PdfContentByte cb, PdfReader pdfReader, int page,
         @SuppressWarnings("rawtypes") Map formValues)
         throws DocumentException, IOException {

      fillFieldsWithFonts(cb, pdfReader, page, formValues, null, null, null);
   }

   private void fillFieldsWithCallback(PdfContentByte cb, PdfReader pdfReader, int page,
         @SuppressWarnings("rawtypes") Map formValues, ColumnCallback callback)
         throws DocumentException, IOException {

      fillFieldsWithFonts(cb, pdfReader, page, formValues, null, null, callback);
   }

   public final void fillFieldsWithFonts(PdfContentByte cb, PdfReader pdfReader, int page, @SuppressWarnings("rawtypes") Map formValues, @SuppressWarnings("rawtypes") Map fonts,
         @SuppressWarnings("rawtypes") Map colors) throws DocumentException, IOException {

      fillFieldsWithFonts(cb, pdfReader, page, formValues, fonts, colors, null);
   }

   /**
    * Each Field is looked up in the maps by the text of its Name child. Phrase fields expect
    * Phrase values in formValues and other fields expect Strings, so another type fails the cast.
    * Optional fonts and colors are keyed by the same name, and an absent entry falls back to the
    * layout's Font and to the default fill colour.
    */
   private void fillFieldsWithFonts(PdfContentByte cb, PdfReader pdfReader, int page, @SuppressWarnings("rawtypes") Map formValues, @SuppressWarnings("rawtypes") Map fonts,
         @SuppressWarnings("rawtypes") Map colors, ColumnCallback callback) throws DocumentException, IOException {

      XmlElementWrapper xmlForm = new XmlElementWrapper(this.xmlDocument.getRootElement());

      FormOptions formOptions = createFormOptions(xmlForm);

      for (Iterator<?> i = xmlForm.children("Field").iterator(); i.hasNext();) {
         XmlElementWrapper field = (XmlElementWrapper) i.next();

         // A missing isPhrase, isImage, isBarcode or isWrap attribute counts as "false", so plain
         // single-line text is the default kind.
         if (field.attribute("isPhrase", "false").equals("true")) {
            Phrase phrase = (Phrase) formValues.get(field.child("Name").text());

            XmlElementWrapper sample = field.child("Sample");

            // A phrase field with neither a map value nor a Sample child is skipped, and the
            // Sample text stands in when only the value is missing.
            if (phrase != null || sample != null) {
               if (phrase == null) {
                  phrase = new Phrase(sample.text());
               }

               ColumnText ct = new ColumnText(cb);
               ct.addText(phrase);

               int status = 0;

               // Keeps laying out the column until ColumnText reports no text left. The callback
               // runs each time the box fills up. Without a callback, or when the box takes no line,
               // the rest stays undrawn, as another pass would only lay it out in the same box.
               while ((status & ColumnText.NO_MORE_TEXT) == 0) {
                  status = writeFlowText(pdfReader, page, field, formOptions, ct);

                  // NO_MORE_COLUMN means the box is full. Stopping when no line was written keeps
                  // text too wide or tall for the box from looping forever.
                  if (((status & ColumnText.NO_MORE_COLUMN) != 0)
                        && ((callback == null) || (ct.getLinesWritten() == 0))) {
                     break;
                  }

                  if (((status & ColumnText.NO_MORE_COLUMN) != 0) && (callback != null)) {
                     callback.afterColumn(cb, pdfReader, page);
                  }
               }
            }
         }
         else {
            @SuppressWarnings("unchecked")
            String value = (String) formValues.get(field.child("Name").text());
            BaseFont font = null;

            if (fonts != null) {
               font = (BaseFont) fonts.get(field.child("Name").text());
            }

            Color color = null;
            if (colors != null) {
               color = (Color) colors.get(field.child("Name").text());
            }

            if (field.attribute("isImage", "false").equals("true")) {
               // The String value is taken as a file path, trimmed of surrounding spaces, and the
               // file's bytes are loaded into the image.
               Image image = Image.getInstance(FileUtil.readBytes(new File(value.trim())));
               writeImage(cb, pdfReader, page, field, formOptions, image);
            }
            else if (field.attribute("isBarcode", "false").equals("true")) {
               writeBarcode(cb, pdfReader, page, field, formOptions, value);
            }
            else if (field.attribute("isWrap", "false").equals("true")) {
               writeWrappedText(cb, pdfReader, page, field, formOptions, value, font);
            }
            else {
               writeText(cb, pdfReader, page, field, formOptions, value, font, color);
            }
         }
      }
   }

   /**
    * A non-null but blank value draws nothing, while null falls back to the Sample child's text.
    * Text is drawn into a Width×Height template with its baseline TOP_MARGIN above the template
    * bottom. For example, on an 842-high page with Y 100 and yFactor 1, the template's bottom sits
    * at 842 − 100 − 10 = 732 and the baseline at 742, which is 100 below the top.
    */
   private void writeText(PdfContentByte cb, PdfReader reader, int page, XmlElementWrapper field,
         FormOptions formOptions, String value, BaseFont font, Color color) throws DocumentException,
         IOException {
      if ((value == null) || !value.trim().equals("")) {
         XmlElementWrapper sample = field.child("Sample");

         if ((value != null) || (sample != null)) {
            int width = field.child("Width").intValue();
            int height = field.child("Height").intValue();
            // Field-level FontSize and Font win over the form-wide ones. A created font uses
            // CP1252 encoding and is not embedded.
            int size = field.elementOr("FontSize", formOptions.fontSize).intValue();
            BaseFont baseFont = (font != null) ? font : BaseFont.createFont(
                  field.elementOr("Font", formOptions.font).text(),
                  BaseFont.CP1252, false);

            PdfTemplate template = cb.createTemplate(width, height);
            template.beginText();
            template.setFontAndSize(baseFont, size);

            if (color != null) {
               template.setColorFill(color);
            }

            String text = (value == null) ? sample.text() : value;

            String format = (field.child("Format") != null) ? field.child("Format").text() : null;

            String parsedText = formatValue(text,
                  (field.child("Type") != null) ? field.child("Type").text() : null, format);

            // Anchor x is 0, width / 2 or width. width / 2 is integer division, so a width of 75
            // centres at 37.
            switch (alignmentCode(field.child("HAlign"))) {
            case ALIGN_LEFT:
               template.showTextAligned(Element.ALIGN_LEFT, parsedText, 0.0f, TOP_MARGIN,
                     0.0f);
               break;

            case ALIGN_CENTER:
               template.showTextAligned(Element.ALIGN_CENTER, parsedText, width / 2, TOP_MARGIN,
                     0.0f);
               break;

            case ALIGN_RIGHT:
               template.showTextAligned(Element.ALIGN_RIGHT, parsedText, width, TOP_MARGIN, 0.0f);
               break;

            case ALIGN_JUSTIFIED:
               // A single line has nothing to spread, so it is drawn from the left.
               template.showTextAligned(Element.ALIGN_LEFT, parsedText, 0.0f, TOP_MARGIN, 0.0f);
               break;
            }

            template.endText();

            Rectangle rect = reader.getPageSizeWithRotation(page);

            cb.addTemplate(
                  template,
                  field.child("X").intValue() * formOptions.xFactor,
                  ((((int) rect.height()) - field.child("Y").intValue() - TOP_MARGIN) * formOptions.yFactor));
         }
      }
   }

   /**
    * Uses the same empty-value and Sample rules as writeText, but lays the text into a box from
    * startY down to startY − height with leading size + 1. For example, FontSize 9 gives leading
    * 10, so a 30-high box holds about three lines. Text that does not fit is not drawn, and only a
    * message on standard error notes it.
    */
   private void writeWrappedText(PdfContentByte cb, PdfReader reader, int page,
         XmlElementWrapper field, FormOptions formOptions, String value, BaseFont formFont)
         throws DocumentException, IOException {
      if ((value == null) || !value.trim().equals("")) {
         XmlElementWrapper sample = field.child("Sample");

         if ((value != null) || (sample != null)) {
            int width = field.child("Width").intValue();
            int height = field.child("Height").intValue();
            int size = field.elementOr("FontSize", formOptions.fontSize).intValue();
            String name = field.elementOr("Font", formOptions.font).text();
            BaseFont font = (formFont != null) ? formFont : BaseFont.createFont(name,
                  BaseFont.CP1252, false);
            Font fnt = new Font(font, size, Font.NORMAL);

            String text = (value == null) ? sample.text() : value;

            String format = (field.child("Format") != null) ? field.child("Format").text() : null;

            String parsedText = formatValue(text,
                  (field.child("Type") != null) ? field.child("Type").text() : null, format);

            Rectangle rect = reader.getPageSizeWithRotation(page);
            ColumnText ct = new ColumnText(cb);

            int startX = field.child("X").intValue() * formOptions.xFactor;
            int startY = ((((int) rect.height()) - field.child("Y").intValue() - TOP_MARGIN) * formOptions.yFactor);

            ct.addText(new Phrase(parsedText, fnt));

            switch (alignmentCode(field.child("HAlign"))) {
            case ALIGN_LEFT:
               ct.setSimpleColumn(startX, startY, startX + width, startY - height,
                     size + 1, Element.ALIGN_LEFT);
               break;

            case ALIGN_CENTER:
               ct.setSimpleColumn(startX, startY, startX + width, startY - height,
                     size + 1, Element.ALIGN_CENTER);
               break;

            case ALIGN_RIGHT:
               ct.setSimpleColumn(startX, startY, startX + width, startY - height,
                     size + 1, Element.ALIGN_RIGHT);
               break;

            case ALIGN_JUSTIFIED:
               ct.setSimpleColumn(startX, startY, startX + width, startY - height,
                     size + 1, Element.ALIGN_JUSTIFIED);
               break;
            }

            int status = ct.go();

            if ((status & ColumnText.NO_MORE_COLUMN) != 0) {
               System.err.println("No more column!!");
            }
         }
      }
   }

   /**
    * The image is stretched to exactly Width×Height by the matrix (width, 0, 0, height), so its
    * aspect ratio is not kept. Its lower-left corner uses the same page-coordinate formula as
    * text, without the int cast on the page height.
    */
   private static void writeImage(PdfContentByte cb, PdfReader reader, int pageNumber,
         XmlElementWrapper field, FormOptions formOptions, Image image) throws DocumentException {
      int width = field.child("Width").intValue();
      int height = field.child("Height").intValue();

      Rectangle rect = reader.getPageSizeWithRotation(pageNumber);

      cb.addImage(image, width, 0, 0, height, field.child("X").intValue() * formOptions.xFactor,
            (rect.height() - field.child("Y").intValue() - TOP_MARGIN) * formOptions.yFactor);
   }

   /**
    * The value is encoded as a Code 128 barcode image and then placed like an image field, so it
    * is scaled to the field's box.
    */
   private void writeBarcode(PdfContentByte cb, PdfReader reader, int pageNumber,
         XmlElementWrapper field, FormOptions formOptions, String text) throws DocumentException {
      Barcode128 barcode = new Barcode128();
      barcode.setCode(text);

      Image image = barcode.createImageWithBarcode(cb, null, null);

      writeImage(cb, reader, pageNumber, field, formOptions, image);
   }

   /**
    * Sets the column to the box from the field's top edge down by Height, using the Leading child
    * as line spacing, and returns ColumnText's status bits. Each call in the phrase loop resets
    * the same box rather than moving to a new one.
    */
   private int writeFlowText(PdfReader reader, int pageNumber, XmlElementWrapper field,
         FormOptions formOptions, ColumnText column) throws DocumentException {
      int width = field.child("Width").intValue();
      int height = field.child("Height").intValue();
      int leading = field.child("Leading").intValue();

      int align = Element.ALIGN_LEFT;

      switch (alignmentCode(field.child("HAlign"))) {
      case ALIGN_LEFT:
         align = Element.ALIGN_LEFT;
         break;

      case ALIGN_CENTER:
         align = Element.ALIGN_CENTER;
         break;

      case ALIGN_RIGHT:
         align = Element.ALIGN_RIGHT;
         break;

      case ALIGN_JUSTIFIED:
         align = Element.ALIGN_JUSTIFIED;
         break;
      }

      Rectangle rect = reader.getPageSizeWithRotation(pageNumber);

      column.setSimpleColumn(field.child("X").intValue() * formOptions.xFactor,
            ((((int) rect.height()) - field.child("Y").intValue() - TOP_MARGIN) * formOptions.yFactor)
                  - height,
            (field.child("X").intValue() * formOptions.xFactor) + width,
            (((int) rect.height()) - field.child("Y").intValue() - TOP_MARGIN) * formOptions.yFactor,
            leading, align);

      return column.go();
   }

   /**
    * Accepts only the exact texts L, R, C and J, case-sensitive. A missing HAlign child or any
    * other text gives left alignment.
    */
   private static int alignmentCode(XmlElementWrapper element) {
      if (element == null) {
         return ALIGN_LEFT;
      }

      String align = element.text();

      if (align.equals("L")) {
         return ALIGN_LEFT;
      }

      if (align.equals("R")) {
         return ALIGN_RIGHT;
      }

      if (align.equals("C")) {
         return ALIGN_CENTER;
      }

      if (align.equals("J")) {
         return ALIGN_JUSTIFIED;
      }

      return ALIGN_LEFT;
   }

   /**
    * Type S, or no Type, returns the text unchanged, as does any unknown type. Type N parses the
    * text as a double, so non-numeric text throws NumberFormatException, and formats it with the
    * Format mask. Type D parses and reformats the text with the same mask through LogEvent.
    */
   private static String formatValue(String value, String fieldType, String mask) {
      if ((fieldType == null) || fieldType.equals("S")) {
         return value;
      }

      if (fieldType.equals("N")) {
         double number = Double.parseDouble(value);

         NumberFormat numberFormat = NumberFormats.forPattern(mask, true);

         return numberFormat.format(number);
      }

      if (fieldType.equals("D")) {
         LogEvent event = new LogEvent(value, mask);

         return event.format(mask);
      }

      return value;
   }

   /**
    * Form-wide FontSize and Font are kept as elements, not values, so that elementOr can fall back
    * to them per field. Missing factors default to 1. Being ints, factors can only scale
    * coordinates by whole numbers.
    */
   private static FormOptions createFormOptions(XmlElementWrapper xmlForm) {
      FormOptions defaults = new FormOptions();

      defaults.fontSize = xmlForm.child("FontSize");
      defaults.font = xmlForm.child("Font");

      if (xmlForm.child("X_Factor") != null) {
         defaults.xFactor = xmlForm.child("X_Factor").intValue();
      }
      else {
         defaults.xFactor = 1;
      }

      if (xmlForm.child("Y_Factor") != null) {
         defaults.yFactor = xmlForm.child("Y_Factor").intValue();
      }
      else {
         defaults.yFactor = 1;
      }

      return defaults;
   }

   /**
    * Form-wide defaults read once per fill and passed to every field writer.
    */
   private static final class FormOptions {
      public XmlElementWrapper fontSize;
      public XmlElementWrapper font;

      public int xFactor;
      public int yFactor;
   }
}
