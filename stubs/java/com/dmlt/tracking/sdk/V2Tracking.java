/** Stand-in for the DMLT V2 tracking SDK (not available here): init only logs. */
package com.dmlt.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class V2Tracking {
    private static final String TAG = "V2Tracking";
    private static final V2Tracking INSTANCE = new V2Tracking();

    public static V2Tracking getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, String appId, String aid, String cid, String channel, String subChannel, boolean debug) {
        Log.i(TAG, "init appId=" + appId + " aid=" + aid + " cid=" + cid + " channel=" + channel
                + " subChannel=" + subChannel + " debug=" + debug);
    }
}
