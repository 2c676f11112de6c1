/*
 * Every method ends in getResourceId, which asks Resources.getIdentifier for a name in the app's
 * own package; the view finders then look that id up under a root view.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.View;

/**
 * Looks resources up by name in the host package, so the SDK needs no generated R class. The
 * callers use several names for the same two lookups.
 */
public class ResourceUtil {

    /** Returns the id of resource name of the given type ("id", "layout", "style", "drawable"), or 0. */
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier takes the name before the type, the reverse of this method's parameters; a
        // name that does not exist yields 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getResource(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    /** Finds the view whose id is named idName under root; null when there is none. */
    public static View findViewByName(Context context, String idName, View root) {
        // An unknown idName gives id 0, so a typo in a name shows up as a null view rather than as
        // an exception here.
        return root.findViewById(getResourceId(context, "id", idName));
    }

    public static View findView(Context context, String idName, View root) {
        return findViewByName(context, idName, root);
    }

    public static View getResourceView(Context context, String idName, View root) {
        return findViewByName(context, idName, root);
    }
}
