/*
 * Treats a control/test node pair as identical when their texts differ only in letter case, both
 * lowered with the US locale; a pair where either text is null, or whose texts really differ,
 * falls to the wrapped visitor's default handling.
 */
package unnamed;

import java.util.Locale;

import org.custommonkey.xmlunit.DifferenceListener;

public final class CaseInsensitiveMatcher extends ForwardingTypeHandler
{

    private CaseInsensitiveMatcher(final NodeVisitor next)
    {
        super(next);
    }

    @Override
    public final int handleDefault(final TypedValue value)
    {
        final String text = value.control.text;
        
        if (text != null)
        {
            // A fixed locale keeps the folding the same whatever the default locale is.
            final String textLower = text.toLowerCase(Locale.US);
            
            if (value.test.text != null)
            {
                if (textLower.equals(value.test.text.toLowerCase(Locale.US)))
                {
                    return DifferenceListener.RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL;
                }
            }
        }
        
        return super.handleDefault(value);
    }

}
