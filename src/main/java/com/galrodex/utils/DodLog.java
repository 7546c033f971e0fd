/*
 * Passes a debug message to android.util.Log under the caller's tag.
 */
package com.galrodex.utils;

import android.util.Log;

public class DodLog {
    public static final String TAG = "DodSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
