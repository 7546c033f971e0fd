/*
 * Converts between dp and pixels using the display density.
 */
package com.galrodex.dodsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AbScreenUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 is 27.5 + 0.5, cast
        // to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels, or in dp when inDp is true.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dp width truncates: 1080 px at density 2.75 is 392.7, returned as 392.
        return inDp ? (int) (dm.widthPixels / dm.density) : dm.widthPixels;
    }
}
