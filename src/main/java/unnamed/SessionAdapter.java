package unnamed;

import javax.servlet.http.HttpSession;

/**
 * The Session of a servlet request; the servlet session may be null when there is none.
 */
public class SessionAdapter implements Session
{
    /**
     * The Servlet Session
     */

    public final HttpSession session;

    public SessionAdapter(final HttpSession session)
    {
        this.session = session;
    }

    public boolean isValid()
    {
        if (session == null)
        {
            return false;
        }

        try
        {
            // An invalidated session throws here.
            session.getCreationTime();
            return true;
        }
        catch (IllegalStateException e)
        {
            return false;
        }
    }
}
