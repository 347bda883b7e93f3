package unnamed;

import java.util.ArrayList;

/**
 * A list of names.
 */
public class StringList extends ArrayList
{
}
