/*
 * Static entry point a game calls into. init checks its arguments, reads the app's manifest
 * meta-data and stores the activity. It then starts the engine and the config load, hands the
 * login and pay callbacks to DodUserManager, sets up one-key login and reports success. Every
 * later call except freeAll and shushuDataReport goes through checkInit, so init must first get
 * past its engine/config block. The lifecycle hooks pass the host activity's events on to
 * anti-addiction checks and real-name reporting.
 */
package com.galrodex.dodsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.hume.readapk.HumeSDK;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.dmlt.tracking.sdk.V2Tracking;
import com.galrodex.dodsdk.api.DodCoreConfig;
import com.galrodex.dodsdk.api.DodSdkEngine;
import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.callback.DodBindMobCallback;
import com.galrodex.dodsdk.callback.DodInitCallback;
import com.galrodex.dodsdk.callback.DodLoginCallback;
import com.galrodex.dodsdk.callback.DodPayCallback;
import com.galrodex.dodsdk.callback.DodRealNameCallback;
import com.galrodex.dodsdk.util.Constants;
import com.galrodex.dodsdk.util.ConstantsRoleInfo;
import com.galrodex.dodsdk.util.DodCache;
import com.galrodex.dodsdk.util.DodSdkLogger;

import org.json.JSONObject;

/**
 * This is the merged api for user to use dod sdk
 */
public class DodSDKApi {
    private static final String TAG = "DodSDK";

    /**
     * A null activity, a null callback or an empty gameId throws before any state changes. Only a
     * failure in the engine/config block calls onInitFailure and stops. Failures in reading
     * meta-data, in one-key login setup or in the success callback are only printed, so init can
     * reach onInitSuccess with empty or null ids.
     */
    public static void init(final Activity activity, final String gameId, final boolean debugMode, final DodInitCallback initcallback,final DodLoginCallback dodLoginCallback, final DodPayCallback dodPayCallback){
        String wxAppid = "";
        String flashAppid = "";
        String shushuAppid = "";
        Log.e(TAG,"init dod sdk ver:" + DodCoreConfig.Version);
        if (activity == null) {
            throw new RuntimeException("activity in init should not be null");
        }
        if (initcallback == null) {
            throw new RuntimeException("initcallback can not be null");
        }
        if (dodLoginCallback == null) {
            throw new RuntimeException("dodLoginCallback can not be null");
        }
        if (dodPayCallback == null) {
            throw new RuntimeException("dodPayCallback can not be null");
        }
        if (TextUtils.isEmpty(gameId)) {
            throw new RuntimeException("appId in init can not be empty");
        }

        // Stored before the meta-data block because trackInit reads mContext; logout and
        // checkBindMob use it later too.
        mContext = activity;

        try {
            // Bundle.getString returns null for an absent key, so each id may be null. If metaData
            // itself is missing, the first access throws and the catch prints it. Fields assigned
            // before that point keep their new values, while the rest, and trackInit, are skipped.
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            wxAppid = info.metaData.getString("WxAppID");
            flashAppid = info.metaData.getString("ShanYanAppId");
            Constants.Hidden_Close_Btn =  info.metaData.getBoolean("Hidden_Close_Btn");
            DodCoreConfig.DodLogo = info.metaData.getBoolean("DODLOGO");
            shushuAppid = info.metaData.getString("ShuShuAppId");
            DodCoreConfig.FlashAppId = flashAppid;
            // Runs inside this try, so any exception from tracking setup is swallowed and init
            // carries on.
            trackInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The application context must be in DodCache before DodCoreConfig.Init, which loads
            // urlConfig.json through it, and before checkInit can pass. The engine is also started
            // before Init, which queues its config requests with DodSdkEngine.post.
            DodCache.getInstance().setApplicationContext(mContext);
            DodSdkLogger.setDebugOpen(DodCache.getInstance().getApplicationContext());
            Constants.WX_APP_ID = wxAppid;
            DodSdkEngine.getInstance().start();
            DodCoreConfig.Init(gameId, debugMode);
            DodUserManager.getInstance().setLoginCallback(dodLoginCallback).setPayCallback(dodPayCallback);
            DodUserManager.getInstance().shushuDataReport("dod_event_sdk_init");
        } catch (Exception e) {
            e.printStackTrace();
            // The only early exit after validation: the host gets the message, and nothing below
            // runs, including one-key login setup and the success report.
            initcallback.onInitFailure(e.getMessage());
            return;
        }
        try {
            // These two checks throw only so a stack trace is printed; the catch swallows it, so a
            // missing id never stops init.
            if (TextUtils.isEmpty(flashAppid)) {
                throw new RuntimeException("Manifest.xml配置中获取闪验AppId失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(shushuAppid)) {
                throw new RuntimeException("Manifest.xml配置中获取数数AppId失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DodCoreConfig.m_shushuAppId = shushuAppid;
        try {
            OneKeyLoginManager.getInstance().init(DodCache.getInstance().getApplicationContext(), flashAppid, new InitListener() {
                @Override
                public void getInitStatus(final int code, String result) {
                    // Any status other than 1022 is logged as an error; init neither waits for
                    // this result nor depends on it.
                    if (code != 1022) {
                        Log.e(TAG, "OneKeyLoginManager init error code " + code + " result " + result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    if (code != 1022) {
                        Log.d(TAG, "getPhoneInfoStatus: " + code);
                    } else {
                        Log.d(TAG, "getPhoneInfoStatus:::: " + code);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Wrapped so an exception thrown by the host's callback cannot stop the final init
            // report below.
            initcallback.onInitSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DodUserManager.getInstance().shushuDataReport("dod_event_sdk_init_succ");
    }

    /**
     * 登陆
     */
    public static void login(Activity activity, Object jsonObject) throws Exception {
        // checkInit throws IllegalStateException before anything is reported if init has not set
        // up the engine and context.
        checkInit();
        DodUserManager.getInstance().shushuDataReport("dod_event_sdk_login_pull_up");
        DodUserManager.getInstance().login(activity,jsonObject);
    }

    public static void showAccountCenter(Activity activity) throws Exception {
        checkInit();
        DodUserManager.getInstance().showUserCenter(activity);
    }

    public static void pay(Activity activity, JSONObject jsonObject) throws Exception {
        checkInit();
        DodUserManager.getInstance().pay(activity,jsonObject);
    }

    public static void testFcmpay(Activity activity, String info) throws Exception {
        checkInit();
    }


    /**
     * Opens the user center on the activity saved by init. checkInit does not look at mContext, so
     * the null test covers a DodCache context set without init.
     */
    public static void logout() throws Exception {
        checkInit();
        if(mContext != null)
        {
            DodUserManager.getInstance().showUserCenter(mContext);
        }
    }


    /**
     * freeAll and shushuDataReport skip checkInit and go straight to DodUserManager.
     */
    public static boolean freeAll() throws Exception {
        return DodUserManager.getInstance().freeAll();
    }


    public static void shushuDataReport(String eventId) throws Exception {
        DodUserManager.getInstance().shushuDataReport(eventId);
    }




    /**
     * （上报信息接口）
     *
     * @param RoleId
     * @param RoleName
     * @param ServerId
     */
    public static void submitRoleInfo(String RoleId, String RoleName, String ServerId) {
        // Plain static assignments: each call overwrites the previous role, and nulls are stored
        // as given.
        ConstantsRoleInfo.RoleId = RoleId;
        ConstantsRoleInfo.RoleName = RoleName;
        ConstantsRoleInfo.ServerId = ServerId;
    }

    public static void onCreate(Activity activity) {

    }

    /**
     *  锁屏，按了home键或者切到其它界面时会被回调
     * */
    public static void onPause(Activity activity) {
    }


    /**
     * 从锁屏界面解锁或者按了home键之后切换回来的时候会被回调
     * */
    public static void onResume(Activity activity) {
        DodSdkLogger.d(TAG, "DodApi onResume");
        // The anti-addiction check runs only for a logged-in user.
        if (DodUserManager.getInstance().isLogined()) {
            DodUserManager.checkFcm();
        }
    }

    /**
     *  onStart后，执行
     * */
    public static void onStart(Activity activity) {
    }

    /**
     * 锁屏，按了home键或者切到其它界面时会被回调
     * */
    public static void onStop(Activity activity) {
    }

    /**
     * 返回后
     * */
    public static void onRestart(Activity activity) {
        DodSdkLogger.d(TAG, "DodApi onRestart");
        DodUserManager.getInstance().getCanOnlineTime();
    }

    /**
     * 销毁后
     * */
    public static void onDestroy(Activity activity) {
        // Reports only when the server config set nppa_real_name to 1. The time is epoch seconds
        // cast to int, e.g. 12,345 ms gives 12.
        if (DodCoreConfig.nppa_real_name == 1) {
            long time = System.currentTimeMillis() / 1000;
            DodUserManager.getInstance().ReportRealName(0,(int)time, DodUserManager.getInstance().getToken());
        }
    }


    /**
     *  结果回执
     * */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public static void onNewIntent(Intent intent) {
    }

    /**
     * Set only by init; trackInit, logout and checkBindMob read it.
     */
    static Activity mContext;

    /**
     * Needs no prior init. TrackAppKey is read as an int and turned into text, so a stored 0 still
     * gives "0" and triggers JLibrary.InitEntry. Only an absent key or absent meta-data gives an
     * empty string and skips it. Exceptions from InitEntry are ignored.
     */
    public static void attachBaseContext(Context context)
    {
        ApplicationInfo info = null;
        PackageManager pm = context.getPackageManager();
        try {
            info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Bundle metaData = info == null ? null : info.metaData;
        String value = metaData == null || !metaData.containsKey("TrackAppKey") ? "" : String.valueOf(metaData.getInt("TrackAppKey"));
        if (!TextUtils.isEmpty(value))
        {
            try {
                mHaveAdTracking = true;
                JLibrary.InitEntry(context);
            } catch (Exception e) {
            }
        }
    }

    private static boolean mHaveAdTracking = false;

    /**
     * Requires both a DodSdkEngine API handler and a DodCache application context; if either is
     * missing it throws IllegalStateException, and callers let that propagate.
     */
    static void checkInit()
    {
        if (DodSdkEngine.getDodApiHandler() == null)
        {
            throw new IllegalStateException("please invoke DodSDKApi.init() first");
        }

        if (DodCache.getInstance().getApplicationContext() == null)
        {
            throw new IllegalStateException("please invoke DodSDKApi.init() first or invoke DodCache.setApplicationContext() first");
        }
    }

    /**
     * With no bound phone, nochange alone opens the account center; with a phone, nochange and
     * showOnlyChange must both be true. E.g. (true, false) opens it only for an unbound user.
     * Errors from opening are printed, and the bound phone, possibly empty or null, is always
     * returned.
     */
    public static String checkBindMob(boolean nochange, boolean showOnlyChange)
    {
        checkInit();
        if (TextUtils.isEmpty(DodUserManager.getInstance().getBindPhone()))
        {
            if (nochange)
            {
                try {
                    showAccountCenter(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            if (nochange && showOnlyChange)
            {
                try {
                    showAccountCenter(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return DodUserManager.getInstance().getBindPhone();
    }

    /**
     * Replaces any earlier listener on DodUserManager; requires init, like setRealNameListen
     * below.
     */
    public static void setBindMobListen(DodBindMobCallback dodBindMobCallback)
    {
        checkInit();
        DodUserManager.getInstance().setBindMobCallback(dodBindMobCallback);
    }

    public static void setRealNameListen(DodRealNameCallback dodRealNameCallback)
    {
        checkInit();
        DodUserManager.getInstance().setmDodRealNameCallback(dodRealNameCallback);
    }

    /**
     * Called from init after mContext is set. It reads the Track* meta-data keys and starts
     * V2Tracking, passing TrackAppKey as text.
     */
    public static void trackInit()
    {

        ApplicationInfo info = null;
        PackageManager pm = mContext.getPackageManager();
        try {
            info = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int appId = info.metaData.getInt("TrackAppKey");
        String aid = info.metaData.getString("TrackAid");
        String cid = info.metaData.getString("TrackCid");

        String humeCid = HumeSDK.getChannel(mContext);
        // A non-empty channel from HumeSDK.getChannel overrides TrackCid, e.g. TrackCid "a" and
        // channel "b" give cid "b"; an empty channel keeps TrackCid.
        if (!TextUtils.isEmpty(humeCid))
        {
            cid= humeCid;
        }

        String channel = info.metaData.getString("TrackChannel");
        String subChannel = info.metaData.getString("TrackSubChannel");

        boolean isDebug = info.metaData.getBoolean("TrackDebugger");
        V2Tracking.getInstance().init(mContext,String.valueOf(appId),aid,cid,channel,subChannel,isDebug);
        DodSdkLogger.d(TAG, "Tracking init finish");
    }
}
