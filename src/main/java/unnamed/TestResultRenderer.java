/*
 * Runs a web action for testing and renders an HTML page showing the action's response, and a
 * request object built from the HTTP parameters, as formatted XML. Both render methods follow the
 * same path. They resolve the request class, read its JAXB properties and invoke the action. Next
 * they set each property whose parameter is present and marshal both objects. Finally they fill a
 * template with the HTML-escaped XML, a MIME Base64 copy of the response XML, the wrapped request
 * and its URL. The request object is built after the action runs and is never passed to it; it is
 * only displayed. renderStrict rejects values it cannot parse, while renderLenient leaves those
 * properties unset.
 */
package unnamed;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import com.sun.xml.bind.v2.model.runtime.RuntimeClassInfo;
import com.sun.xml.bind.v2.model.runtime.RuntimePropertyInfo;
import com.sun.xml.bind.v2.model.runtime.RuntimeTypeInfoSet;
import com.sun.xml.bind.v2.runtime.JAXBContextImpl;

/**
 * Java support for testing Action classes. Runs the action, fills its request
 * object from the request parameters and renders both the request and the
 * response as XML into an HTML template.
 */
public final class TestResultRenderer {
  ////////////////////
  // Declarations
  ////////////////////
  private static final
  String DATE_PATTERN = "yyyy-MM-dd";

  ////////////////////
  // Other Methods
  ////////////////////
  /**
   * Renders the result of an action; invalid parameter values raise an
   * IllegalArgumentException.
   *
   * @param actionDesc The action that needs to be run.
   * @param request The servlet request.
   * @param response The servlet response.
   */
  private static String escapeHtml(String text) {
    // Single pass, so input that is already escaped is escaped again: "&amp;" becomes "&amp;amp;".
    // Null text throws NullPointerException.
    StringBuilder escaped = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Covers the five characters that matter in HTML text and in quoted attributes. Every other
      // character, non-ASCII ones included, passes through unchanged.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Invokes the action with no arguments, whereas renderLenient passes actionDesc.output.
   */
  public static void renderStrict(ActionDescriptor actionDesc,
  HttpServletRequest request,
  HttpServletResponse response) {
    try {
      TemplateContext template = new TemplateContext("/pt/opensoft/webmvc/view/TestResultTemplate.htm");

      Class requestClass = ActionClassResolver.resolveClass(actionDesc);
      // The cast to JAXBContextImpl exposes runtime type information that lists the request
      // class's bound properties, with their raw types and accessors. If the JAXB provider is a
      // different implementation, the ClassCastException is caught at the end like any other
      // failure.
      RuntimeTypeInfoSet set = ((JAXBContextImpl) JAXBContext.newInstance(requestClass)).getTypeInfoSet();
      RuntimeClassInfo classInfo = (RuntimeClassInfo) set.getTypeInfo(requestClass);

      response.setContentType("text/html");
      Object responseObj = ((ActionInvoker)actionDesc.actionInstance).invoke();

      // Needs an accessible no-argument constructor. Properties with no matching parameter keep
      // the values that constructor gives them.
      Object requestObj = requestClass.newInstance();
      // A null result from the action throws NullPointerException here, before any parameter is
      // applied.
      JAXBContext jaxbSend = JAXBContext.newInstance(responseObj.getClass());
      JAXBContext jaxb = JAXBContext.newInstance(requestClass);

      StringWriter sourceResp = new StringWriter();
      StringWriter sourceReq = new StringWriter();
      RequestWrapper wrapper = new RequestWrapper(request);

      for (RuntimePropertyInfo runtimeProp : classInfo.getProperties()) {
        // Parameters are looked up by the JAXB property name through the wrapper. A missing
        // parameter leaves the property untouched.
        String value = wrapper.getParameter(runtimeProp.getName());
        if (value != null) {
          // Types are compared exactly with equals, so primitive int, long or boolean properties
          // do not match these branches and fall to the final else.
          if (runtimeProp.getRawType().equals(String.class)) {
            runtimeProp.getAccessor().set(requestObj, value);
          }
          else if (runtimeProp.getRawType().equals(Integer.class)) {
            try {
              runtimeProp.getAccessor().set(requestObj, Integer.parseInt(value));
            }
            catch (NumberFormatException e) {
              // Like every exception in this method, this one is caught at the end and only
              // printed, so no page is rendered.
              throw new IllegalArgumentException("Invalid value ("+value+") for " +
              "Integer parameter: "+
              runtimeProp.getName());
            }
          }
          else if (runtimeProp.getRawType().equals(Date.class)) {
            // SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
            // instead of failing. parse also ignores any text after a matching prefix.
            SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN);
            try {
              runtimeProp.getAccessor().set(requestObj, df.parse(value));
            }
            catch (ParseException e) {
              throw new IllegalArgumentException("Invalid value ("+value+") for " +
              "Date parameter: "+
              runtimeProp.getName()+". Valid date format is "+DATE_PATTERN);
            }
          }
          else if (runtimeProp.getRawType().equals(Boolean.class)) {
            // Accepts true/yes and false/no in any letter case. Anything else, the empty string
            // included, throws.
            if ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
              runtimeProp.getAccessor().set(requestObj, Boolean.TRUE);
            }
            else {
              if ("false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value)) {
                runtimeProp.getAccessor().set(requestObj, Boolean.FALSE);
              }
              else {
                throw new IllegalArgumentException("Invalid value ("+value+") for " +
                "Boolean parameter: "+
                runtimeProp.getName());
              }
            }
          }
          else if (runtimeProp.getRawType().equals(Long.class)) {
            try {
              runtimeProp.getAccessor().set(requestObj, Long.parseLong(value));
            }
            catch (NumberFormatException e) {
              throw new IllegalArgumentException("Invalid value ("+value+") for " +
              "Long parameter: "+
              runtimeProp.getName());
            }
          }
          else {
            // Any other property type stops rendering, even when its parameter value is well
            // formed.
            throw new RuntimeException("Illegal type: "+runtimeProp.getRawType()+
            ". Only String, Integer, Date and Boolean allowed");
          }
        }
      }

      Marshaller m = jaxbSend.createMarshaller();
      // Formatted output only sets JAXB's indentation. XmlFormatter then reformats the marshalled
      // text before it is placed in the template.
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
      m.marshal(responseObj, sourceResp);

      m = jaxb.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
      m.marshal(requestObj, sourceReq);

      String xmlResponse = XmlFormatter.format(sourceResp.toString());
      String xmlRequest = XmlFormatter.format(sourceReq.toString());
      java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder();

      template.put("actionResponse", escapeHtml(xmlResponse));
      template.put("actionRequest", escapeHtml(xmlRequest));
      // The template gets the response XML unescaped, as MIME Base64, which breaks the output into
      // lines of at most 76 characters. getBytes uses the platform default charset.
      template.put("hiddenResponse", encoder.encodeToString(xmlResponse.getBytes()));
      // hiddenRequest and url come from the RequestWrapper, not from the raw servlet request.
      template.put("hiddenRequest", wrapper.toString());
      template.put("url", wrapper.getRequestURL().toString());

      template.render(response.getWriter());
      response.getWriter().flush();
    }
    catch (Exception e) {
      // Failures go only to standard error, and the caller gets no exception.
      e.printStackTrace();
    }
  }

  /**
   * Renders the result of an action; invalid parameter values are ignored.
   *
   * @param actionDesc The action that needs to be run.
   * @param request The servlet request.
   * @param response The servlet response.
   */
  public static void renderLenient(ActionDescriptor actionDesc,
  HttpServletRequest request,
  HttpServletResponse response) {
    try {
      TemplateContext template = new TemplateContext("/pt/opensoft/webmvc/view/TestResultTemplate.htm");

      Class requestClass = ActionClassResolver.resolveClass(actionDesc);
      RuntimeTypeInfoSet set = ((JAXBContextImpl) JAXBContext.newInstance(requestClass)).getTypeInfoSet();
      RuntimeClassInfo classInfo = (RuntimeClassInfo) set.getTypeInfo(requestClass);

      response.setContentType("text/html");
      // Passes actionDesc.output to invoke, where renderStrict calls it with no arguments.
      Object responseObj = ((ActionInvoker)actionDesc.actionInstance).invoke(actionDesc.output);

      Object requestObj = requestClass.newInstance();
      JAXBContext jaxbSend = JAXBContext.newInstance(responseObj.getClass());
      JAXBContext jaxb = JAXBContext.newInstance(requestClass);

      StringWriter sourceResp = new StringWriter();
      StringWriter sourceReq = new StringWriter();
      RequestWrapper wrapper = new RequestWrapper(request);

      for (RuntimePropertyInfo runtimeProp : classInfo.getProperties()) {
        String value = wrapper.getParameter(runtimeProp.getName());
        if (value != null) {
          if (runtimeProp.getRawType().equals(String.class)) {
            runtimeProp.getAccessor().set(requestObj, value);
          }
          else if (runtimeProp.getRawType().equals(Integer.class)) {
            try {
              // An unparseable number leaves the property at its constructed value instead of
              // failing.
              runtimeProp.getAccessor().set(requestObj, Integer.parseInt(value));
            }
            catch (NumberFormatException e) {
            }
          }
          else if (runtimeProp.getRawType().equals(Date.class)) {
            SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN);
            try {
              runtimeProp.getAccessor().set(requestObj, df.parse(value));
            }
            catch (ParseException e) {
            }
          }
          else if (runtimeProp.getRawType().equals(Boolean.class)) {
            if ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
              runtimeProp.getAccessor().set(requestObj, Boolean.TRUE);
            }
            else {
              // Values other than true/yes/false/no are skipped without error.
              if ("false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value)) {
                runtimeProp.getAccessor().set(requestObj, Boolean.FALSE);
              }
            }
          }
          else if (runtimeProp.getRawType().equals(Long.class)) {
            try {
              runtimeProp.getAccessor().set(requestObj, Long.parseLong(value));
            }
            catch (NumberFormatException e) {
            }
          }
          else {
            // Unlike bad values, an unsupported property type still stops rendering in this
            // lenient mode.
            throw new RuntimeException("Illegal type: "+runtimeProp.getRawType()+
            ". Only String, Integer, Date and Boolean allowed");
          }
        }
      }

      Marshaller m = jaxbSend.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
      m.marshal(responseObj, sourceResp);

      m = jaxb.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
      m.marshal(requestObj, sourceReq);

      String xmlResponse = XmlFormatter.format(sourceResp.toString());
      String xmlRequest = XmlFormatter.format(sourceReq.toString());
      java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder();

      template.put("actionResponse", escapeHtml(xmlResponse));
      template.put("actionRequest", escapeHtml(xmlRequest));
      template.put("hiddenResponse", encoder.encodeToString(xmlResponse.getBytes()));
      template.put("hiddenRequest", wrapper.toString());
      template.put("url", wrapper.getRequestURL().toString());

      template.render(response.getWriter());
      response.getWriter().flush();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
