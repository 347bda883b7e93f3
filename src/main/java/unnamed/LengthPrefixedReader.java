/*
 * Reads fixed-width text fields from a wrapped Reader. readString returns exactly the requested
 * number of characters, looping over short reads and throwing IOException if the stream ends
 * early. The parse helpers build on it to read decimal, hexadecimal and implied-decimal numbers,
 * and date fields that may be blank or all zeros. buffer and sb are per-instance scratch state
 * that every readString call reuses, so calls on one instance consume the stream strictly in
 * sequence.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

/***********************************************************************
 *
 * LengthPrefixedReader
 *
 ***********************************************************************/
public final class LengthPrefixedReader extends BufferedReader {

  public char[] buffer;
  public int CHUNK_SIZE = 256;

  public StringBuffer sb;

  private LengthPrefixedReader(final String message) {
    this(new StringReader(message));
  }

  private LengthPrefixedReader(final InputStream is) {
    this(new InputStreamReader(is));
  }

  public LengthPrefixedReader(final Reader r) {
    super(r);
    // buffer is sized once here, and readString's short branch reads up to CHUNK_SIZE characters
    // into it, so the two have to agree.
    buffer = new char[CHUNK_SIZE];
    sb = new java.lang.StringBuffer();
  }

  /** Reads exactly len characters, in chunks of at most CHUNK_SIZE. */
  public final String readString(int len) throws java.io.IOException {

    if (len == 0) {
      return "";
    }
    sb.setLength(0);

    // A negative len also lands here and yields an empty string, because the loop below never
    // runs.
    if (len <= CHUNK_SIZE) {

      int total_read = 0;
      int read_len   = 0;

      while (total_read < len) {
        read_len = len - total_read;

        // read may return fewer characters than asked, so the loop keeps requesting the remainder.
        read_len = this.read(buffer, 0, read_len);

        if (read_len == -1) {
          throw new java.io.IOException(
              "Incomplete message. Expecting more data...");
        }

        String s = new String(buffer, 0, read_len);
        sb.append(s);
        total_read += read_len;
      }
      return sb.toString();
    }
    else {
      // A local buffer is needed because each recursive readString call clears the shared sb. For
      // len 600 and CHUNK_SIZE 256 the loop reads 256, 256, then 88 characters.
      java.lang.StringBuffer ret = new StringBuffer("");

      while (len > 0) {

        if (len > CHUNK_SIZE) {
          ret.append(readString(CHUNK_SIZE));
          len -= CHUNK_SIZE;
        }
        else {
          ret.append(readString(len));
          len = 0;
        }
      }
      return ret.toString();
    }
  } //readString()

  public final String readChars(int len) throws java.io.IOException {
    return readString(len);
  }

  private int hexToInt(int l) throws java.io.IOException {
    String s = readString(l);
    // The field text is parsed as base 16, so a width-4 field holding 00ff gives 255, and any
    // non-hex character throws NumberFormatException.
    return Integer.parseInt(s, 16);
  }
  
  private byte charsToByte(int l) throws java.io.IOException {
    String s = readString(l);
    return Byte.parseByte(s);
  }
  
  private short charsToShort(int l) throws java.io.IOException {
    String s = readString(l);
    return Short.parseShort(s);
  }
  
  public final int readInt(int l) throws java.io.IOException {
    String s = readString(l);
    return Integer.parseInt(s);
  }

  private long charsToLong(int l) throws java.io.IOException {
    String s = readString(l);
    return Long.parseLong(s);
  }

  private float charsToFloat(int l, int nDecimals) throws java.io.IOException {
    // The last nDecimals characters become the fraction: with l 5, nDecimals 2 and text 12345, the
    // pieces 123 and 45 give 123.45.
    return Float.valueOf(readString(l - nDecimals) + '.' + readString(nDecimals)).floatValue();
  }

  private double charsToDouble(int l, int nDecimals) throws java.io.IOException {
    return Double.valueOf(readString(l - nDecimals) + '.' + readString(nDecimals)).doubleValue();
  }

  private LogEvent readField(String datePattern) throws java.io.IOException {

    String value = null;
    // The field width is the datePattern's length, and it may not exceed 16, the length of the zero
    // string below.
    int fieldWidth = datePattern.length();

    // Blank or all-'0' text gives null; otherwise the text is wrapped with its datePattern.
    if ( (value = readString(fieldWidth)) != null &&                   	 			
        !value.trim().equals("") &&
        !value.equals("0000000000000000".substring(0, fieldWidth))
        ) {
      return new LogEvent(value, datePattern);
    }
    return null;
  }

  private String readRemaining() throws java.io.IOException {

    StringBuffer sb = new StringBuffer();
    int len;
    char[] buff = new char[CHUNK_SIZE];

    // Loops until end of stream, so this returns only once the underlying Reader is exhausted.
    while ( (len = this.read(buff)) != -1) {
      String s = new String(buff, 0, len);
      sb.append(s);
    }
    return sb.toString();
  }
}
