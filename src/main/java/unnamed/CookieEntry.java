package unnamed;

/**
 * Um cookie a enviar numa ligacao HTTP (ver {@link HttpConnection#setCookie(CookieEntry)}).
 */
public class CookieEntry {
}
