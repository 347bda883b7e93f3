/*
 * Adapts an HttpServletRequest to the Request type. Most methods pass straight through to the
 * wrapped servlet request. Parameter lookups combine the superclass's own values with the servlet
 * parameters. The session is cached as a SessionAdapter and rebuilt when it is null or no longer
 * valid. Other helpers read checkbox values, split a parameter into nested lists, find cookies by
 * name and parse multipart uploads. The request field must be set before any method that reads it
 * is called.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadException;

/**
 * A Request Wrapper
 */

public class RequestWrapper extends Request
{
    /**
     * The Servlet Request
     */

    public HttpServletRequest	request		= null;

    /**
     * The Session
     */

    public SessionAdapter				session		= null;

    /**
     * Constructor
     */

    public RequestWrapper(final HttpServletRequest request)
    {
        // The request is kept by reference and every pass-through method reads it directly.
        this.request = request;
    }

    @Override
    public final boolean contains(final Object key)
    {
        List names;

        // Returns true at the first source that has the key: the parameter list is checked first,
        // then the superclass.
        if ((names = getParameterList()) != null)
        {
            if (names.contains(key)) { return true; }
        }

        if (super.contains(key))
        {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasParameter(final String name)
    {
        // True if either the raw servlet parameter or the superclass knows the name; false only
        // when both lack it.
        if (readParameter(name) == null && !super.hasParameter(name))
        {
            return false;
        }

        return true;
    }

    /**
     * 'Checks' on a CheckBox :)
     */

    public final boolean isChecked(final String name)
    {
        // The value "on" is what browsers send for a checked checkbox that has no value attribute.
        return isCheckedValue(name, false, "on");
    }

    /**
     * 'Checks' on a CheckBox :)
     */

    public final boolean isCheckedOrDefault(final String name, final boolean defaultValue)
    {
        return isCheckedValue(name, defaultValue, "on");
    }

    @Override
    public List getParameterNameList()
    {
        // The servlet parameter names are always included; filter items are added through
        // ListUtils.merge only when a filter is set.
        final List values = ListUtils.toList(request.getParameterNames());

        if (filter == null)
        {
            return values;
        }

        return ListUtils.merge(values, filter.items);
    }

    @Override
    public final Session getCurrentSession()
    {
        // The cached adapter is reused while it is valid; otherwise a new one wraps
        // request.getSession(), which by the servlet API creates a session when none exists.
        return session != null && session.isValid() ? session : (session = new SessionAdapter(request.getSession()));
    }

    @Override
    public final Session obtainSession(final boolean create)
    {
        // Same caching as getCurrentSession, but the create flag is passed on to the servlet
        // request.
        return session != null && session.isValid() ? session : (session = new SessionAdapter(request.getSession(create)));
    }

    @Override
    public Object getParameterValue(final String name)
    {
        Object value;

        // Values from the superclass take precedence; the raw servlet parameter is used only when
        // the superclass gives null.
        if ((value = super.getParameterValue(name)) == null)
        {
            value = readParameter(name);
        }

        if (value == null)
        {
            return null;
        }

        // Blank or whitespace-only values count as absent, so "  " gives null just like a missing
        // parameter.
        if (value.toString().trim().equals(""))
        {
            return null;
        }

        return value;
    }

    public final List getList(final String name)
    {
        return parseNestedList(name, null);
    }

    /**
     * Splits the value into '+' separated groups of ';' separated entries.
     * A ';' at the start or right after another ';' gives an empty entry.
     */

    @SuppressWarnings("unchecked")
    public final List parseNestedList(final String name, final List def)
    {
        Object list;

        // A missing or blank parameter returns def unchanged, not an empty list.
        if ((list = getParameterValue(name)) == null)
        {
            return def;
        }

        final List<List<String>> nested = new ArrayList<List<String>>();

        StringTokenizer groups;
        StringTokenizer tokens;

        List<String> items;

        String group;
        String token;
        String previous;

        // StringTokenizer skips empty groups, so "a++b" gives two groups, not three.
        groups = new StringTokenizer((String) list, "+");

        while (groups.hasMoreTokens())
        {
            group = groups.nextToken();

            // With returnDelims set to true, each ";" comes back as its own token, so empty
            // entries can be detected.
            tokens = new StringTokenizer(group, ";", true);

            items = new ArrayList<String>();
            previous = null;

            while (tokens.hasMoreTokens())
            {
                token = tokens.nextToken();

                if (token.equals(";"))
                {
                    // A ";" at the start or directly after another ";" adds "". For example, ";c"
                    // gives ["", "c"] and "a;;b" gives ["a", "", "b"]. A trailing ";" adds
                    // nothing, so "a;" gives ["a"].
                    if (previous == null || previous.equals(";"))
                    {
                        items.add("");
                    }
                }
                else
                {
                    items.add(token);
                }

                previous = token;
            }

            nested.add(items);
        }

        return nested;
    }

    @Override
    public final Object getOrDefault(final String parameter, final Object defaultValue)
    {
        return super.getOrDefault(parameter, defaultValue);
    }

    public final String getAuthType()
    {
        return request.getAuthType();
    }

    public final Object getAttribute(final String name)
    {
        return request.getAttribute(name);
    }

    public final String getContextPath()
    {
        return request.getContextPath();
    }

    public final Enumeration getAttributeNames()
    {
        return request.getAttributeNames();
    }

    public final Cookie[] getCookies()
    {
        return request.getCookies();
    }

    public final Cookie getCookie(final String name)
    {
        Cookie[] cookies;

        // getCookies returns null when the request has no cookies, so that case gives null here.
        if ((cookies = request.getCookies()) == null)
        {
            return null;
        }

        Cookie cookie;

        for (int i = 0; i < cookies.length; i++)
        {
            // Names are compared exactly and the first match wins.
            if ((cookie = cookies[i]).getName().equals(name))
            {
                return cookie;
            }
        }

        return null;
    }

    public final boolean hasCookie(final String name)
    {
        return getCookie(name) != null ? true : false;
    }

    public final String getCharacterEncoding()
    {
        return request.getCharacterEncoding();
    }

    public final long getDateHeader(final String name)
    {
        return request.getDateHeader(name);
    }

    public final int getContentLength()
    {
        return request.getContentLength();
    }

    public final String getHeader(final String name)
    {
        return request.getHeader(name);
    }

    public final String getContentType()
    {
        return request.getContentType();
    }

    public final Enumeration getHeaderNames()
    {
        return request.getHeaderNames();
    }

    public final ServletInputStream getInputStream() throws IOException
    {
        return request.getInputStream();
    }

    public final Enumeration getHeaders(final String name)
    {
        return request.getHeaders(name);
    }

    public final Locale getLocale()
    {
        return request.getLocale();
    }

    public final int getIntHeader(final String name)
    {
        return request.getIntHeader(name);
    }

    public final Enumeration getLocales()
    {
        return request.getLocales();
    }

    @Override
    public final String getMethod()
    {
        return request.getMethod();
    }

    public final String readParameter(final String name)
    {
        return request.getParameter(name);
    }

    public final String getPathInfo()
    {
        return request.getPathInfo();
    }

    public final Enumeration getParameterNames()
    {
        return request.getParameterNames();
    }

    public final String getPathTranslated()
    {
        return request.getPathTranslated();
    }

    public final String[] getParameterValues(final String name)
    {
        return request.getParameterValues(name);
    }

    public final List getParameterValueList(final String name)
    {
        return parameterValuesOr(name, null);
    }

    @SuppressWarnings("unchecked")
    public final List parameterValuesOr(final String name, final List def)
    {
        // An absent parameter returns def; otherwise the values array is turned into a list.
        if (request.getParameterValues(name) == null)
        {
            return def;
        }

        return ListUtils.arrayToList(request.getParameterValues(name));
    }

    public String getQueryString()
    {
        return request.getQueryString();
    }

    public final String getProtocol()
    {
        return request.getProtocol();
    }

    public final String getRemoteUser()
    {
        return request.getRemoteUser();
    }

    public final BufferedReader getReader() throws IOException
    {
        return request.getReader();
    }

    public final String getRequestURI()
    {
        return request.getRequestURI();
    }

    public final StringBuffer getRequestURL()
    {
        return request.getRequestURL();
    }

    public final String getRequestedSessionId()
    {
        return request.getRequestedSessionId();
    }

    public String getRemoteAddr()
    {
        return request.getRemoteAddr();
    }

    public final String getServletPath()
    {
        return request.getServletPath();
    }

    public final String getRemoteHost()
    {
        return request.getRemoteHost();
    }

    public final RequestDispatcher getRequestDispatcher(final String path)
    {
        return request.getRequestDispatcher(path);
    }

    public final Principal getUserPrincipal()
    {
        return request.getUserPrincipal();
    }

    public final String getScheme()
    {
        return request.getScheme();
    }

    public final boolean isSessionIdFromCookie()
    {
        return request.isRequestedSessionIdFromCookie();
    }

    public final String getServerName()
    {
        return request.getServerName();
    }

    public final boolean isSessionIdFromUrl()
    {
        return request.isRequestedSessionIdFromURL();
    }

    public final int getServerPort()
    {
        return request.getServerPort();
    }

    @Override
    public final boolean isSecure()
    {
        return request.isSecure();
    }

    public final boolean isSessionIdValid()
    {
        return request.isRequestedSessionIdValid();
    }

    public final void readAttribute(final String name)
    {
        request.getAttribute(name);
    }

    public final boolean isUserInRole(final String role)
    {
        return request.isUserInRole(role);
    }

    public final void setAttribute(final String name, final Object value)
    {
        request.setAttribute(name, value);
    }

    public final SessionAdapter getSession()
    {
        // getCurrentSession only ever stores and returns a SessionAdapter, so this cast holds.
        return (SessionAdapter) getCurrentSession();
    }

    public final boolean isMultipart()
    {
        return UploadRequest.isMultipartContent(request);
    }

    @SuppressWarnings("unchecked")
    public final UploadRequest parseUpload(final AppLogger log, final String dir, final int sizeKb, final int fileSizeKb) throws FileUploadException
    {
        // The upload is parsed only for multipart content; sizeKb and fileSizeKb go to the parser
        // together with the target directory.
        if (isMultipart())
        {
            final UploadRequest parser = new UploadRequest(log, sizeKb, fileSizeKb, new File(dir));
            // Parsing can throw FileUploadException, which passes out to the caller.
            parser.process(request);
            return parser;
        }

        // A request that is not multipart is logged as severe and gives null, so callers must
        // check the result.
        log.severe("HTTPSERVLETREQUEST IS NOT AN UPLOAD REQUEST!");

        return null;
    }

}
