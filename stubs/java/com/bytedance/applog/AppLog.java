/** Stand-in for the ByteDance AppLog SDK (not available here): lifecycle calls only log. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void init(Context ctx, InitConfig config) {
        // The stub only logs the config; the real AppLog.init starts the SDK with it.
        Log.i(TAG, "init " + config);
    }

    public static void onResume(Context ctx) {
        Log.i(TAG, "onResume " + ctx);
    }

    public static void onPause(Context ctx) {
        Log.i(TAG, "onPause " + ctx);
    }
}
