package com.brinetec.android.plugin.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Looks resources up by name in the context's package, so the plugin needs no R class.
 */
public final class ResourceUtils
{
    /**
     * Returns 0 when the package has no resource of that name and type.
     */
    public static int getResourceId(Context context, String name, String type)
    {
        // Read through the context's package name, so a name in a library's own package is not
        // found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    
    public static View findViewByName(View view, Context context, String name)
    {
        // Resolved as an id; a name with no such id gives 0.
        return view.findViewById(getResourceId(context, name, "id"));
    }
    
    public static View inflateLayout(Context context, String name)
    {
        // Inflated with no parent, so the root's layout parameters apply only once it is attached
        // somewhere.
        return LayoutInflater.from(context).inflate(getResourceId(context, name, "layout"), null);
    }
}
