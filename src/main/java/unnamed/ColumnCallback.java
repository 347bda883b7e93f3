package unnamed;

import java.io.IOException;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;

/**
 * Chamado quando uma coluna de texto fica cheia e ainda há texto por escrever.
 */
public interface ColumnCallback {
   void afterColumn(PdfContentByte cb, PdfReader reader, int page) throws DocumentException, IOException;
}
