package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Escreve campos de largura fixa: texto completado com espaços à direita, números com zeros à
 * esquerda; o que passa da largura é cortado.
 */
public class FixedWidthWriter {
  private final Writer out;

  public FixedWidthWriter(final Writer writer, final int bufferSize) {
    this.out = new BufferedWriter(writer, bufferSize);
  }

  public void writeField(final Object value, final int width) throws IOException {
    out.write(NameUtils.truncate(NameUtils.pad(String.valueOf(value), width), width));
  }

  public void writeNumeric(final String value, final int width) throws IOException {
    final StringBuilder number = new StringBuilder(NameUtils.truncate(value, width));
    while (number.length() < width) {
      number.insert(0, '0');
    }
    out.write(number.toString());
  }

  public void close() throws IOException {
    out.close();
  }
}
