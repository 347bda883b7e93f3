package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

public class PdfFormFillerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String field(String attrs, String name, int y, String extra) {
        return "<Field" + attrs + "><Name>" + name + "</Name><X>50</X><Y>" + y
                + "</Y><Width>120</Width><Height>50</Height>" + extra + "</Field>";
    }

    /** Fills a one-page A4 template after the given fields and returns the text of every content stream. */
    private String fill(String fields, Map values) throws Exception {
        File template = tmp.newFile();
        Document doc = new Document(PageSize.A4);
        PdfWriter.getInstance(doc, new FileOutputStream(template));
        doc.open();
        doc.add(new Paragraph("Formulario"));
        doc.close();

        String layout = "<Form><FontSize>10</FontSize><Font>Helvetica</Font>" + fields + "</Form>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PdfFormFiller(new SAXBuilder().build(new StringReader(layout)))
                .fillPdf(template.getPath(), out, values);

        PdfReader reader = new PdfReader(out.toByteArray());
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < reader.getXrefSize(); i++) {
            PdfObject o = reader.getPdfObject(i);
            if (o instanceof PRStream) {
                text.append(new String(PdfReader.getStreamBytes((PRStream) o), "ISO-8859-1"));
            }
        }
        return text.toString();
    }

    @Test
    public void fillsTemplateFromLayout() throws Exception {
        String fields = field("", "n", 100, "<Type>S</Type>")
                + field("", "v", 130, "<Type>N</Type><Format>0.00</Format><HAlign>R</HAlign>")
                + field("", "d", 160, "<Type>D</Type><Format>dd/MM/yyyy</Format>")
                + field(" isWrap=\"true\"", "w", 200, "<Type>S</Type>")
                + field(" isPhrase=\"true\"", "p", 300, "<Leading>12</Leading><Sample>Amostra</Sample>")
                + field(" isBarcode=\"true\"", "b", 400, "")
                + field("", "s", 500, "<Type>S</Type><Sample>Exemplo</Sample>")
                + field("", "blank", 550, "<Type>S</Type><Sample>Nunca</Sample>");
        Map values = new HashMap();
        values.put("n", "Hello");
        values.put("v", "1234.5");
        values.put("d", "25/12/2024");
        values.put("w", "um texto longo que quebra em linhas");
        values.put("b", "ABC123");
        values.put("blank", "  ");

        String all = fill(fields, values);
        String[] expected = {"(Formulario)", "(Hello)", "(1234,50)", "(25/12/2024)",
                "(um texto longo", "(Amostra)", "(ABC123)", "(Exemplo)"};
        for (String e : expected) {
            assertTrue(e + " in " + all, all.contains(e));
        }
        assertTrue(!all.contains("(Nunca)"));
    }

    @Test
    public void fieldsWithoutTypeOrJustifiedAreDrawn() throws Exception {
        Map values = new HashMap();
        values.put("t", "Texto");
        values.put("w", "Quebra");
        String all = fill(field("", "t", 100, "<HAlign>J</HAlign>")
                + field(" isWrap=\"true\"", "w", 200, "<HAlign>J</HAlign>"), values);
        assertTrue(all, all.contains("(Texto)") && all.contains("(Quebra)"));
    }

    @Test(timeout = 10000)
    public void phraseThatDoesNotFitItsBoxEnds() throws Exception {
        // a box lower than the leading takes no line; a long phrase is drawn once, not again over itself
        String all = fill(field(" isPhrase=\"true\"", "p", 100, "<Leading>80</Leading><Sample>Nada</Sample>")
                + field(" isPhrase=\"true\"", "q", 300, "<Leading>30</Leading>"
                        + "<Sample>um dois tres quatro cinco seis sete oito nove dez onze doze treze</Sample>"), new HashMap());
        assertTrue(all, !all.contains("(Nada)") && all.contains("(um dois") && !all.contains("treze"));
    }
}
