/*
 * Wraps an IOException in a WrapperException by handing it to the superclass.
 */
package unnamed;

import java.io.IOException;

/**
 * The IO Wrapper Exception
 */

public final class IoWrapperException extends WrapperException
{
    /**
     * Constructor
     */

    public IoWrapperException(final IOException exception)
    {
        super(exception);
    }
}
