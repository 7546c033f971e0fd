/*
 * Keeps the SDK's contexts in a process-wide singleton; readers get null until the first
 * setApplicationContext.
 */
package com.galrodex.dodsdk.util;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the context that DodSDKApi.init was given: the application context and, when init was
 * given an activity, that activity.
 */
public class DodCache {
    private static final DodCache instance = new DodCache();
    private Context mApplicationContext;
    private Activity mApplicationActivity;

    public static DodCache getInstance() {
        return instance;
    }

    public void setApplicationContext(Context context) {
        // Keeps the application context rather than the one passed in, so an activity is held only
        // in its own field.
        mApplicationContext = context.getApplicationContext();
        // A later call with a context that is not an activity leaves the earlier activity in
        // place.
        if (context instanceof Activity) {
            mApplicationActivity = (Activity) context;
        }
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public Activity getApplicationActivity() {
        return mApplicationActivity;
    }
}
