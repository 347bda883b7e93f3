/*
 * Base for request handlers. The constructor stores the request, the response and a RequestContext
 * in public fields, which subclasses use when perform runs.
 */
package unnamed;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet dispatch definition.
 */
public abstract class ServletAction {
  public static final int BUFFER_SIZE = 1024;

  public HttpServletRequest request;
  public HttpServletResponse response;
  public RequestContext context;

  public ServletAction(
    final HttpServletRequest request, 
    final HttpServletResponse response,
    final RequestContext context
  ) {
    this.request = request;
    this.response = response;
    this.context = context;
  }

  /**
   * Subclasses do their work here. Any exception thrown here goes to the caller.
   */
  public abstract void perform() throws Exception;
}
