/*
 * Each getter asks Resources.getIdentifier for a name of one resource type in the app's own
 * package.
 */
package com.galrodex.dodsdk.util;

import android.content.Context;

/**
 * Looks resources up by name, so the SDK needs no compiled R class.
 */
public class ResourceUtils {
    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches, so a name missing from the app reaches
        // callers as id 0; looking up by name is also slower than using a compiled id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }
}
