/*
 * Holds the request state for one named resource. validate reads the resourceName parameter and
 * checks it against both the registry's name array and its name collection. It returns an
 * ActionOutput carrying an error message, or null when the name is accepted. load then fetches
 * that resource's map, size and count from ResourceRegistry, using the name that validate stored.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

public final class ResourceValidator
    implements RequestContext
{

    private HashMap resources;
    private Long resourceSize;
    private String resourceName;
    private Integer resourceCount;

    @Override
    public final void load()
      throws Exception
    {
        ResourceRegistry resourceregistry = ResourceRegistry.getInstance();
        resources = resourceregistry.getResources(resourceName);
        resourceSize = resourceregistry.getResourceSize(resourceName);
        // The count is computed from the map and the size fetched just above, so these three
        // statements must keep this order.
        resourceCount = resourceregistry.getResourceCount(resourceName, resources, resourceSize);
    }

    @Override
    public final ActionOutput validate(Request request)
      throws Exception
    {
        String names[] = ResourceRegistry.getInstance().resources.getNames();
        // A missing parameter is reported without assigning resourceName, so any earlier value
        // stays in place.
        if(request.getParameter("resourceName") == null)
        {
            return new ActionOutput(null, "Não foi indicado o recurso");
        } else
        {
            resourceName = request.getParameter("resourceName");
            // The name is accepted when either source lists it and rejected only when both lack
            // it; resourceName has already been stored, so a rejected name is kept as well.
            if(!Arrays.asList(names).contains(resourceName) && !ResourceRegistry.getResourceNames().contains(resourceName))
                return new ActionOutput(null, "O recurso não existe");
            else
                return null;
        }
    }

    private HashMap getResources()
    {
        return resources;
    }

    private String getResourceName()
    {
        return resourceName;
    }

    private Long getResourceSize()
    {
        return resourceSize;
    }

    private Integer getResourceCount()
    {
        return resourceCount;
    }

    private Integer indexOf()
    {
        int i = DataMap.indexOf(resources);
        // DataMap.indexOf returns -1 when nothing is found; that value is turned into null, so
        // callers get no index rather than a sentinel number.
        if(i == -1)
            return null;
        else
            return Integer.valueOf(i);
    }

    private boolean hasResource()
    {
        // Returns true only when the registry map holds a non-empty TreeSet for the name; a
        // missing key or an empty set gives false.
        if(ResourceRegistry.getResourceMap().containsKey(resourceName))
            if(((TreeSet)ResourceRegistry.getResourceMap().get(resourceName)).size() != 0)
                return true;
            else
                return false;
        else
            return false;
    }

    private static String resolveName(String s)
    {
        return ResourceRegistry.getInstance().resolveName(s);
    }

    private static AppContext getContext()
    {
        return AppContext.getInstance();
    }
}
