package unnamed;

import java.net.URL;

/**
The <CODE>UrlValidator</CODE> class performs validation on URL's.
An URL is considered valid if:
<UL>
  <LI>the hostname has a dot that is not its first character and has
  at least two characters after the last dot.
  <LI>the hostname is comprised only of letters, digits, underscore
  hyphen and dot.
</UL>
*/
public final class UrlValidator extends AbstractValidator {

  private static boolean isValidUrl(final String urlStr) {
    if ( urlStr == null)  return false;
    try {
      // The text is trimmed and lowered before parsing. Any exception, such as a malformed URL,
      // yields false.
      URL url = new URL(urlStr.trim().toLowerCase());
      return isValidHost(url.getHost());
    } catch (Exception e) {
      return false;
    }
  }



  /**
   * Format of hostname must match HOSTNAME format and  domain extension.
   * @param host the hostname of the URL to be validated, minus the protocol
   * part, the port number and the rest of the URL, which presumably starts
   * with a slash (/) character.
   * @return true if the hostname is valid, false otherwise.
   */
  private static boolean isValidHost(final String host) {
    if (host == null)         return false; // there are not hosts
    int idx;
    idx = host.lastIndexOf(".");
    // "a.com" passes; "a.c" fails, since the last dot must leave at least two characters after it.
    if ((idx == -1) || (idx == 0) || (idx > host.length()-3))  return false; //no dot, leading dot or fewer than two chars after the last dot

    // Upper-case letters pass, since the host is lowered before this check.
    char ch[] = host.trim().toLowerCase().toCharArray();
    for (int i=0; i< ch.length; i++) {
      if (!(((ch[i]>='a') && (ch[i]<='z'))  ||
            ((ch[i]>='0') && (ch[i]<='9'))  ||
            (ch[i] == '.')                  ||
            (ch[i] == '-') || (ch[i] == '_')
           )) return false;
    }
    return true;
  }

  /**
   * Hide constructor
   */
  private UrlValidator(final String input) {
    super(input);
  } 
}
