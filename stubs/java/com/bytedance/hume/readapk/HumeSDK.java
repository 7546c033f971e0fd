/** Stand-in for the ByteDance Hume channel reader (not available here): reads the APK's zip comment as the channel. */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;
import java.util.zip.ZipFile;

public class HumeSDK {
    private static final String TAG = "HumeSDK";

    public static String getChannel(Context ctx) {
        String channel = null;
        try (ZipFile apk = new ZipFile(ctx.getPackageCodePath())) {
            String comment = apk.getComment();
            if (comment != null && !comment.trim().isEmpty()) {
                channel = comment.trim();
            }
        } catch (Exception e) {
            channel = null;
        }
        Log.i(TAG, "getChannel " + channel);
        return channel;
    }
}
