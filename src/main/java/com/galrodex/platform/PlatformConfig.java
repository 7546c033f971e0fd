/*
 * Reads the application's manifest meta-data through the activity that PlatformInterface.Init
 * stored.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PlatformConfig {
    /**
     * The application's manifest meta-data, or null before PlatformInterface.Init.
     */
    public static Bundle GetMetaData() {
        Activity activity = PlatformInterface.mActivity;
        // Any failure, including a null activity before Init or a failed package lookup, prints
        // its stack trace and yields null.
        try {
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
