/** Stand-in for the project's ad module (not available here): reached by reflection; every call only logs. */
package com.galrodex.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import java.util.Arrays;

public class DodADHelper {
    private static final String TAG = "DodADHelper";
    private static final DodADHelper INSTANCE = new DodADHelper();

    public static DodADHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity a, String s, Bundle b) { Log.i(TAG, "init " + a + " " + s + " " + b); }
    public void onStart() { Log.i(TAG, "onStart"); }
    public void onRestart() { Log.i(TAG, "onRestart"); }
    public void onResume() { Log.i(TAG, "onResume"); }
    public void onPause() { Log.i(TAG, "onPause"); }
    public void onStop() { Log.i(TAG, "onStop"); }
    public void onBackPressed() { Log.i(TAG, "onBackPressed"); }
    public void onDestroy() { Log.i(TAG, "onDestroy"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onConfigurationChanged(Configuration c) { Log.i(TAG, "onConfigurationChanged " + c); }
    public void onSaveInstanceState(Bundle b) { Log.i(TAG, "onSaveInstanceState " + b); }
    public void onNewIntent(Intent i) { Log.i(TAG, "onNewIntent " + i); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }
}
