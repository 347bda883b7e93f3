/*
 * Servlet action that renders a template. perform fills a TemplateContext with the action context,
 * the result, the wrapped request and, when one can be built, a message bundle, then stores the
 * rendered text for getOutput. A model given to the constructor is reused; otherwise one is built
 * from the result's template. getOutput returns null until perform has run.
 */
package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewAction extends ServletAction {

    private ActionResult result;

    public String output;

    private TemplateContext model;

    public ViewAction(HttpServletRequest request,
                          HttpServletResponse response,
                          RequestContext contextProvider,
                          ActionResult result) {
        super(request, response, contextProvider);
        this.result = result;
    }

    public ViewAction(HttpServletRequest request,
                          HttpServletResponse response,
                          RequestContext contextProvider,
                          ActionResult result,
                          TemplateContext model) {
        this(request, response, contextProvider, result);
        this.model = model;
    }

    /**
     * Process the view by plugging in model values and action results into
     * template bindings.
     */
    @Override
    public final void perform() throws Exception {
        if (this.model == null) {
            // Built from the result only when no model was given, so result must then be non-null.
            this.model = new TemplateContext(this.result.getTemplate());
        }

        this.model.put("action", this.context);
        this.model.put("result", this.result);
        this.model.put("request", new RequestWrapper(this.request));

        try {
            // Built from the action context's class loader, the result class name passed to
            // NameUtils.chop with the length of "Result", and the default locale; on
            // MissingResourceException msg stays unbound and rendering still goes ahead.
            this.model.put("msg", new MessageBundle(this.context
                    .getClass().getClassLoader(), NameUtils.chop(this.result
                    .getClass().getName(), "Result".length()), Locale
                    .getDefault()));
        } catch (MissingResourceException e) {
            // no message bundle for this result
        }

        // Each call to perform renders again and replaces the previous output.
        this.output = this.model.render();
    }

    /**
     * Return the rendered output.
     */
    public final String getOutput() {
        return this.output;
    }
}
