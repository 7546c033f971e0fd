/*
 * Shows short toasts through one shared instance.
 */
package com.galrodex.dodsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil instance;
    private Context mContext;

    public static ToastUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        // Each call replaces the stored context with the application context of the latest caller,
        // so the instance never holds an activity.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public void showToast(int resId) {
        // Resolves the string id through that stored context before showing the text.
        showToast(mContext.getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
