/*
 * Holds the SDK's process-wide settings as mutable static fields: service URLs, anti-addiction
 * limits, allowed login types and ids. Init first lets the asset file urlConfig.json replace the
 * debug and release URL sets, then picks one set. It then turns the relative anti-addiction page
 * paths into absolute ones and queues three server requests through DodSdkEngine.post. Their
 * callbacks overwrite the defaults below only if responses arrive, so code that reads these fields
 * earlier sees the initial values.
 */
package com.galrodex.dodsdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.dodsdk.callback.RequestCallback;
import com.galrodex.dodsdk.util.DodCache;
import com.galrodex.dodsdk.util.DodSdkLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DodCoreConfig {
    public static String Version = "4.2.7";
    /**
     * Working values read elsewhere; Init overwrites these four from the Debug* or Release*
     * fields, so their initial values only matter before Init.
     */
    public static String URL = "http://test.apiv2.gamesdk.example/";
    public static String XieyiUrl = "http://test.apiv2.gamesdk.example/help/notice/service.html";
    public static String YinSiUrl = "http://test.apiv2.gamesdk.example/help/notice/privacy.html";
    public static String HelpUrl = "http://test.apiv2.gamesdk.example/help/index.html";
    public static String DebugHelpUrl = "http://test.apiv2.gamesdk.example/help/index.html";
    public static String DebugHostUrl = "http://test.apiv2.gamesdk.example/";
    public static String DebugXieyiUrl = "http://test.apiv2.gamesdk.example/help/notice/service.html";
    public static String DebugYinSiUrl = "http://test.apiv2.gamesdk.example/help/notice/privacy.html";
    public static String ReleaseHelpUrl = "http://apiv2.gamesdk.example/help/index.html";
    public static String ReleaseHostUrl = "http://apiv2.gamesdk.example/";
    public static String ReleaseXieyiUrl = "http://apiv2.gamesdk.example/help/notice/service.html";
    public static String ReleaseYinSiUrl = "http://apiv2.gamesdk.example/help/notice/privacy.html";
    /**
     * Relative paths until Init prefixes them with the chosen host URL.
     */
    public static String FcmUrl = "help/fcm.html";
    public static String FcmDetailUrl = "help/fcm_detail.html";
    /**
     * Empty until getLoginConfig receives kefu_url or captcha_url.
     */
    public static String KefuUrl = "";
    public static String CaptchaUrl = "";
    public static int nppa_real_name = 0;  //实名认证
    /**
     * Defaults of 3600 (60 * 60), kept until getFcmCfg returns the matching key.
     */
    public static int not_adult_holiday_online_time = 60 * 60;
    public static int not_adult_normal_online_time = 60 * 60;
    /**
     * Filled from the first and second elements of the server's not_adult_service_interval array.
     */
    public static int not_adult_service_interval_min = 8;
    public static int not_adult_service_interval_max = 22;
    public static int guest_total_time = 60 * 60;
    public static int is_holiday = 0;
    /**
     * Set by DodSDKApi.init from the manifest, and stored even when empty or null.
     */
    public static String m_shushuAppId = "";
    /**
     * Replaced only when urlConfig.json has ShuShuReportUrl; optString keeps this value otherwise.
     */
    public static String m_shushuReportUrl = "https://tunnel-tga.gamesdk.example/sync_data";
    /**
     * Only getLoginConfig changes these. Flash and mobile can be switched off but never back on,
     * while guest is recomputed on each response that has block_login_type.
     */
    public static boolean LoginTypeFlash = true;
    public static boolean LoginTypeGuest = false;
    public static boolean LoginTypeMobile = true;
    public static boolean DodLogo = false;
    public static String AppID = "";
    public static String FlashAppId = "";
    public static int is_can_login = 0;

    public static final String GuestMobileBind = "DodGuestMobileBindFragment";
    public static final String MobileLogin = "DodMobileLoginFragment";
    public static final String MobileRegister = "DodMobileRegisterFragment";
    public static final String MobileReSetPassword = "DodMobileReSetPasswordFragment";
    public static void Init(String appid,boolean isDebug)
    {
        AppID = appid;
        getAssetsConfigUrl(DodCache.getInstance().getApplicationContext());
        if (isDebug) {
            URL = DebugHostUrl;
            HelpUrl = DebugHelpUrl;
            XieyiUrl = DebugXieyiUrl;
            YinSiUrl = DebugYinSiUrl;
        } else {
            URL = ReleaseHostUrl;
            HelpUrl = ReleaseHelpUrl;
            XieyiUrl = ReleaseXieyiUrl;
            YinSiUrl = ReleaseYinSiUrl;
        }
        FcmUrl = URL + FcmUrl;
        FcmDetailUrl = URL + FcmDetailUrl;
        // The three requests are only queued here; Init returns before their results arrive.
        getHelpUrl(appid);
        getFcmCfg(appid);
        getLoginConfig(appid);
    }

    /**
     * Overwrites HelpUrl only with a non-empty help_url. A missing key throws inside the try and,
     * like a failed request, leaves the help page chosen by Init.
     */
    private static void getHelpUrl(String app_id) {
        DodSdkEngine.post(new Runnable() {
            @Override
            public void run() {
                //请求接口
                DodUserManager.getInstance().getHelpUrl(app_id, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONObject json = (JSONObject) data;
                            String help_url = json.getString("help_url");
                            if (!TextUtils.isEmpty(help_url)) {
                                HelpUrl = help_url;
                                DodSdkLogger.d("DodSDK", "HelpUrl:" + HelpUrl);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        DodSdkLogger.d("DodSDK", "" + error);
                    }
                });
            }
        });
    }

    /**
     * Every key is optional and replaces only its own field. The interval comes from positions 0
     * and 1. A shorter array throws JSONException, which is caught after min may already be set
     * and before is_holiday is read. A failed request changes nothing.
     */
    private static void getFcmCfg(String app_id) {
        DodSdkEngine.post(new Runnable() {
            @Override
            public void run() {
                //请求接口
                DodUserManager.getInstance().getFcmCfg(app_id, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject jsonObject = (JSONObject) data;

                        try {
                            if(jsonObject != null)
                            {
                                if(jsonObject.has("guest_total_time"))
                                {
                                    guest_total_time = jsonObject.getInt("guest_total_time");
                                }
                                if(jsonObject.has("nppa_real_name"))
                                {
                                    nppa_real_name = jsonObject.getInt("nppa_real_name");
                                    Log.e("DodSDK","nppa_real_name: " + nppa_real_name);
                                }
                                if(jsonObject.has("not_adult_holiday_online_time"))
                                {
                                    not_adult_holiday_online_time = jsonObject.getInt("not_adult_holiday_online_time");
                                }
                                if(jsonObject.has("not_adult_normal_online_time"))
                                {
                                    not_adult_normal_online_time = jsonObject.getInt("not_adult_normal_online_time");
                                }
                                if(jsonObject.has("not_adult_service_interval"))
                                {
                                    JSONArray interval = jsonObject.getJSONArray("not_adult_service_interval");
                                    not_adult_service_interval_min = interval.getInt(0);
                                    not_adult_service_interval_max = interval.getInt(1);
                                }
                                if(jsonObject.has("is_holiday"))
                                {
                                    is_holiday = jsonObject.getInt("is_holiday");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                });
            }
        });
    }

    /**
     * kefu_url and captcha_url replace their fields when present. For block_login_type, an empty
     * array turns guest on and returns. Otherwise each listed name turns its type off: ["flash"]
     * turns flash off and guest on, and ["guest","mobile"] turns guest and mobile off. Unknown
     * names are ignored, and without the key all flags stay as they were.
     */
    private static void getLoginConfig(String app_id) {
        DodSdkEngine.post(new Runnable() {
            @Override
            public void run() {
                //请求接口
                DodUserManager.getInstance().getLoginConfig(app_id, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject jsonObject = (JSONObject) data;
                        try {
                            if(jsonObject != null)
                            {
                                if(jsonObject.has("kefu_url"))
                                {
                                    KefuUrl = jsonObject.getString("kefu_url");
                                }
                                if(jsonObject.has("captcha_url"))
                                {
                                    CaptchaUrl = jsonObject.getString("captcha_url");
                                }
                                if(jsonObject.has("block_login_type"))
                                {
                                    JSONArray blockTypes = jsonObject.getJSONArray("block_login_type");

                                    // Returning here skips nothing, since kefu_url and captcha_url
                                    // were already read.
                                    if (blockTypes.length() <= 0)
                                    {
                                        LoginTypeGuest = true;
                                        return;
                                    }

                                    boolean isGuest = false;
                                    for (int i = 0; i < blockTypes.length(); i++)
                                    {
                                        String type = blockTypes.getString(i);
                                        if (type.equals("flash"))
                                        {
                                            LoginTypeFlash = false;
                                        }
                                        if (type.equals("guest"))
                                        {
                                            LoginTypeGuest = false;
                                            isGuest = true;
                                        }
                                        if (type.equals("mobile"))
                                        {
                                            LoginTypeMobile = false;
                                        }

                                    }

                                    // Guest ends up on exactly when the non-empty array does not
                                    // list guest, whatever LoginTypeGuest was before.
                                    if (isGuest)
                                    {
                                        LoginTypeGuest = false;
                                    }
                                    else
                                    {
                                        LoginTypeGuest = true;
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                });
            }
        });
    }

    public static String getReleaseHostUrlStr()
    {
        String[] hostsplit = ReleaseHostUrl.split("\\.");
        if (hostsplit.length >= 2)
        {
            return hostsplit[1];
        }

        return ReleaseHostUrl;
    }

    private static void getAssetsConfigUrl(Context context)
    {
        try {
            InputStream inputStream = context.getResources().getAssets().open("urlConfig.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = -1;
            while ((i = inputStream.read()) != -1) {
                out.write(i);
            }
            inputStream.close();
            String config = out.toString();

            if (!TextUtils.isEmpty(config))
            {
                JSONObject json = new JSONObject(config);
                DebugHostUrl = json.getString("DebugHostUrl");
                DebugXieyiUrl = json.getString("DebugXieyiUrl");
                DebugYinSiUrl = json.getString("DebugYinSiUrl");
                ReleaseHostUrl = json.getString("ReleaseHostUrl");
                ReleaseXieyiUrl = json.getString("ReleaseXieyiUrl");
                ReleaseYinSiUrl = json.getString("ReleaseYinSiUrl");
                m_shushuReportUrl = json.optString("ShuShuReportUrl", m_shushuReportUrl);
                Log.e("DodSDK","getAssetsConfigUrl: " + ReleaseHostUrl);
                DodSdkLogger.d("DodSDK", "ReleaseHostUrl:" + ReleaseHostUrl);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
