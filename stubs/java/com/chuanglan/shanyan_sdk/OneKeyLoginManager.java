/** Stand-in for the ShanYan one-key login SDK (not available here): init succeeds, but with no carrier one-key login is unavailable. */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final String TAG = "OneKeyLoginManager";
    public static final int CODE_INIT_OK = 1022;
    public static final int CODE_NO_CARRIER = 1023;
    private static final String NO_CARRIER = "no carrier: one-key login unavailable";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private String appId;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, String appId, InitListener l) {
        Log.i(TAG, "init " + appId);
        this.appId = appId;
        if (l != null) {
            l.getInitStatus(CODE_INIT_OK, "init ok");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener l) {
        Log.i(TAG, "getPhoneInfo");
        if (l != null) {
            // The stub always fails with CODE_NO_CARRIER. The real call asks the carrier for the
            // number and can succeed.
            l.getPhoneInfoStatus(CODE_NO_CARRIER, NO_CARRIER);
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        Log.i(TAG, "setAuthThemeConfig " + portrait + " " + landscape);
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        Log.i(TAG, "openLoginAuth " + finish);
        if (openListener != null) {
            // The stub never opens the one-key page and never calls loginListener, unlike the real
            // method, which shows that page.
            openListener.getOpenLoginAuthStatus(CODE_NO_CARRIER, NO_CARRIER);
        }
    }

    public void finishAuthActivity() {
        Log.i(TAG, "finishAuthActivity");
    }
}
