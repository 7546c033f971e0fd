/*
 * d writes to Log only after setDebugOpen has seen FLAG_DEBUGGABLE; before that call every message
 * is dropped.
 */
package com.galrodex.dodsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug log, open only in a debuggable build.
 */
public class DodSdkLogger {
    private static boolean debugOpen = false;

    public static void setDebugOpen(Context context) {
        // The flag is read again on every call, so a later call can close the log as well as open
        // it.
        debugOpen = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (debugOpen) {
            Log.d(tag, msg);
        }
    }
}
