/** Stand-in for the MIIT MSA device-id SDK (not available here): InitEntry only logs. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    private static final String TAG = "JLibrary";

    public static void InitEntry(Context ctx) {
        Log.i(TAG, "InitEntry " + ctx);
    }
}
