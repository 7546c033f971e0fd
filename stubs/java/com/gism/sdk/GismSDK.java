/** Stand-in for the UC Gism SDK (not available here): calls only log. */
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void init(GismConfig cfg) {
        Log.i(TAG, "init " + cfg);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp");
    }

    public static void onEvent(GismEvent e) {
        Log.i(TAG, "onEvent " + e);
    }
}
