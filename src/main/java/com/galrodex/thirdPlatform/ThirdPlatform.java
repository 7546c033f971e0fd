/*
 * Bridges the game to the DodSDKApi account and payment SDK and to several analytics SDKs through
 * IThirdPlatform. initWithInstance must run first. It stores the activity in the static mContext
 * that the other calls use, posts DodSDKApi.init with login and pay callbacks to the UI thread,
 * initialises AppLog, and sets the m_have flags that decide which analytics SDKs later calls
 * report to. Login and pay results reach PlatformInterface asynchronously through those callbacks,
 * not through the return values of login or doSdkPay. DealMessage receives numbered actions from
 * the game and fans purchase, role, level and registration events out to the enabled SDKs.
 */
package com.galrodex.thirdPlatform;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.galrodex.dodsdk.DodSDKApi;
import com.galrodex.dodsdk.api.DodSDKUser;
import com.galrodex.dodsdk.callback.DodInitCallback;
import com.galrodex.dodsdk.callback.DodLoginCallback;
import com.galrodex.dodsdk.callback.DodPayCallback;
import com.galrodex.dodsdk.util.DodSdkLogger;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformConfig;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utils.DodLog;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform {

    /**
     * Feature flags are set in initWithInstance and read by onResume, onDestroy and DealMessage.
     * Each stays false when its config is missing or when the setup block throws before reaching
     * it. m_disableChargeReport holds the per-install sampling decision that is persisted in
     * preferences.
     */
    private boolean m_haveTeaSDK = false;
    private boolean m_haveGDT = false;
    private boolean m_disableChargeReport = false;
    private boolean m_haveUC = false;

    @Override
    public void attachBaseContext(Context newBase) {
    }

    /**
     * 初始化平台SDK
     */
    @Override
    public void initWithInstance(Activity mainActivity, Bundle extras) {
        DodSdkLogger.d("DodSDK", getChannelName() + "init");
        // Stored before anything else, because the UI-thread task below and the later methods all
        // dereference mContext.
        mContext = mainActivity;
        try {
            // DodSDKApi.init is posted to the UI thread and this method continues at once without
            // waiting, so onInitSuccess may arrive after the AppLog setup below.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String appid = PlatformInterface.GetDodSdkCfg("DodAppId");
                    // These three callbacks are the only path by which login and pay results reach
                    // the game. A failure of init itself is only logged, and nothing is sent to
                    // PlatformInterface.
                    DodSDKApi.init(mContext, appid, false, new DodInitCallback() {
                        @Override
                        public void onInitSuccess() {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onInitSuccess");
                        }

                        @Override
                        public void onInitFailure(String message) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onInitFailure: " + message);
                        }
                    }, new DodLoginCallback() {
                        @Override
                        public void onLogout(Object obj) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onLogout");
                            PlatformInterface.PlatformToGameLogout();
                        }

                        @Override
                        public void onLoginSuccess(DodSDKUser user, Object obj) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onLoginSuccess");
                            try {
                                // The report has its own try, so a failure there still lets the
                                // token reach the game below.
                                DodSDKApi.shushuDataReport("onLoginSuccess");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The game receives {"token": ...}; if put throws, the object is sent
                            // empty.
                            JSONObject result = new JSONObject();
                            try {
                                result.put("token", user.getToken());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PlatformInterface.onLoginSuccess(result);
                        }

                        @Override
                        public void onLoginCancell(Object obj) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onLoginCancell");
                            JSONObject result = new JSONObject();
                            try {
                                // Cancel and failure both go to onLoginCancel and are told apart
                                // only by code: -1 here for a cancel, -2 below for a failure.
                                result.put("code", -1);
                                result.put("msg", "取消登录");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PlatformInterface.onLoginCancel(result);
                        }

                        @Override
                        public void onLoginFail(Object obj) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onLoginFail");
                            JSONObject result = new JSONObject();
                            try {
                                result.put("code", -2);
                                result.put("msg", "登录失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PlatformInterface.onLoginCancel(result);
                        }
                    }, new DodPayCallback() {

                        @Override
                        public void onPaySuccess(String orderInfo) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onPaySuccess");
                            try {
                                // orderInfo must be JSON text. If it does not parse, success is
                                // still reported, but with a null result.
                                JSONObject result = new JSONObject(orderInfo);
                                PlatformInterface.onPaySuccess(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PlatformInterface.onPaySuccess(null);
                            }
                        }

                        @Override
                        public void onPayCancel(String message) {
                            DodSdkLogger.d("DodSDK", getChannelName() + "onPayCancel:" + message);
                            // -1 marks a pay cancel from the SDK; doSdkPay reports -2 when
                            // building or sending the request throws.
                            PlatformInterface.onPayCancel(-1);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        //单独初始化THAppLog
        String id = PlatformInterface.GetDodSdkCfg("DodTeaAppID");

        // Everything from here to the START_APP log shares one try with an empty catch. An
        // exception therefore silently skips the remaining steps and leaves m_haveUC, m_haveTeaSDK
        // and m_haveGDT at false.
        try {
            String name = PlatformInterface.GetDodSdkCfg("DodStaticsName");
            InitConfig config = new InitConfig(id, name);
            config.setUriConfig(0);

            String appname = PlatformInterface.GetDodSdkCfg("DodAppName");
            config.setAppName(appname);
            config.setEnablePlay(true);
            config.setAutoStart(true);
            AppLog.init(mContext,config);


            // UC counts as configured only when all three meta-data strings are non-empty, the
            // same check GDTApplication uses before GismSDK.init.
            Bundle bundle = PlatformConfig.GetMetaData();
            String UCAppID = PlatformInterface.readMetaString(bundle, "UC_APP_ID");
            String UCAppName = PlatformInterface.readMetaString(bundle, "UC_APP_NAME");
            String UCAppCh = PlatformInterface.readMetaString(bundle, "UC_APP_CH");

            if (!TextUtils.isEmpty(UCAppID) && !TextUtils.isEmpty(UCAppName) && !TextUtils.isEmpty(UCAppCh))
                m_haveUC = true;

            if (m_haveUC)
            {
                GismSDK.onLaunchApp();
                Log.e("UCSDK"," GismSDK.onLaunchApp");
            }

            // Set only after AppLog.init returned without throwing; DealMessage case 20 depends on
            // it.
            m_haveTeaSDK = true;

            String GdtActionSetID = PlatformInterface.GetDodSdkCfg("GDTActionSetID");
            if (!TextUtils.isEmpty(GdtActionSetID)) {
                m_haveGDT = true;
            }

            // START_APP is logged once here at init, and onResume may log it again on each resume.
            if (m_haveGDT){
                GDTAction.logAction("START_APP");
            }

        } catch (Exception e) {

        }

        // Charge-report sampling is decided once per install and kept in the private preferences
        // file dod_ap_report under key disable. There, -1 means not yet decided, 1 means disabled
        // and 0 means enabled.
        SharedPreferences sp = mContext.getSharedPreferences("dod_ap_report", Context.MODE_PRIVATE);
        int storedDisable = sp.getInt("disable", -1);
        if (storedDisable == -1) {
            String percentStr = PlatformInterface.readMetaString(PlatformConfig.GetMetaData(), "DisableReportChargePercent");
            if (!TextUtils.isEmpty(percentStr)) {
                // A percent that is not an integer leaves the flag false, and 0 is then stored.
                try {
                    int percent = Integer.parseInt(percentStr);
                    // nextInt(100) yields 0..99, so percent 30 disables about 30 of every 100
                    // installs; 0 never disables, and 100 or more always does.
                    if (new Random().nextInt(100) < percent)
                        m_disableChargeReport = true;
                    else
                        m_disableChargeReport = false;
                } catch (Exception e) {
                }
            } else {
                m_disableChargeReport = false;
            }
            // commit writes synchronously, so the decision is on disk before this method returns,
            // and later launches take the else branch.
            sp.edit().putInt("disable", m_disableChargeReport ? 1 : 0).commit();
        } else {
            m_disableChargeReport = (storedDisable == 1);
        }

    }

    @Override
    public void onStart() {
        Log.e("dodsdk" , "onStart");
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // On API 23 and up, START_APP is logged only if READ_PHONE_STATE is already granted; below
        // that it is logged directly.
        if (m_haveGDT){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                checkAndRequestPermission();
            }else{
                GDTAction.logAction("START_APP");
            }
        }
        // AppLog and DodSDKApi resume on every call, whatever the GDT flag.
        AppLog.onResume(mContext);
        DodSDKApi.onResume(mContext);
    }

    /**
     * Uses Activity.checkSelfPermission and requestPermissions, which exist only from API 23,
     * hence the version check in onResume.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (lackedPermission.size() == 0){
            if (m_haveGDT){
                GDTAction.logAction("START_APP");
            }
        }else{
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // When the permission is missing, it is requested with code 1024 and no START_APP is
            // logged from this call.
            mContext.requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onPause() {
        // Pairs with AppLog.onResume in onResume.
        AppLog.onPause(mContext);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Mirrors GismSDK.onLaunchApp in initWithInstance and runs only when UC was configured
        // there.
        if (m_haveUC)
            GismSDK.onExitApp();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * 获取渠道
     */
    @Override
    public String getChannelName() {
        // Fixed channel tag, also used as the prefix of most log lines in this class.
        return "dodsdk_v2";
    }
    /**
     * Static, so it is shared by every instance and keeps the last activity passed to
     * initWithInstance. Every method that posts to the UI thread needs it set.
     */
    static Activity mContext;

    @Override
    public String getSdkCountryInfo() {
        return null;
    }

    @Override
    public void initThirdSdk() {

    }

    @Override
    public void preventIndulge() {

    }

    @Override
    public boolean supportSwitchAccount() {
        return true;
    }

    /**
     * 登录
     */
    @Override
    public int login() {
        DodSdkLogger.d("DodSDK", getChannelName() + "login");
        // DodSDKApi.login runs on the UI thread, and its outcome comes back through the
        // DodLoginCallback registered in initWithInstance.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DodSDKApi.login(mContext,"test");
                } catch (Exception e) {
                    e.printStackTrace();
                    // If login throws, the game gets onLoginCancel with {"desc":"LOGIN_FAIL"}, a
                    // different shape from the code/msg objects the callbacks send.
                    JSONObject jb = new JSONObject();
                    try {
                        jb.put("desc", "LOGIN_FAIL");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    PlatformInterface.onLoginCancel(jb);
                }
            }
        });
        // 1 is returned as soon as the task is posted, not when login completes.
        return 1;
    }

    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public void reqSpringGameFBAct(int i, boolean b) {

    }

    /**
     * 登出
     */
    @Override
    public void GameToPlatformLogout() {
        DodSdkLogger.d("DodSDK", getChannelName() + "GameToPlatformLogout");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DodSDKApi.logout();
                } catch (Exception e) {
                    // Failures are only printed; this method sends nothing to the game itself.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出游戏
     */
    @Override
    public int exitGame() {
        DodSdkLogger.d("DodSDK", getChannelName() + "exitGame");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Confirms the exit to the game with true straight away, without calling DodSDKApi
                // first.
                PlatformInterface.OnPlatformExit(true);
            }
        });
        return 1;
    }

    /**
     * 充值
     * @param productId 商品id
     * @param productName 商品名称
     * @param productInfo 商品描述
     * @param buyCount 购买数量
     * @param price 价格
     * @param info 透传字段，同时作为订单号
     */
    @Override
    public void doSdkPay(String productId, String productName, String productInfo, int buyCount, float price, String info) {
        DodLog.d(DodLog.TAG, getChannelName() + "pay");
        // info is sent as both the order id and extra_info. Price is the float as text, e.g. price
        // 6.0f gives "6.0". Any exception here reports onPayCancel(-2).
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parameters are read inside the Runnable, so they must stay effectively
                    // final for the anonymous class to capture them.
                    JSONObject param = new JSONObject();
                    param.put("app_order_id", info);
                    param.put("product_id", productId);
                    param.put("price", price + "");
                    param.put("product_name", productName);
                    param.put("product_number", buyCount);
                    param.put("extra_info", info);
                    DodSDKApi.pay(mContext, param);
                } catch (Exception e) {
                    e.printStackTrace();
                    PlatformInterface.onPayCancel(-2);
                }
            }
        });
    }

    /**
     * U3D调用安卓
     */
    @Override
    public void DealMessage(int nActionType, String strParam) {
        // nActionType values come from the game, and unlisted values fall to default and do
        // nothing. strParam is parsed as JSON in cases 18, 1000 and 20.
        switch (nActionType) {
            case 17://支付
                // Case 17 only logs strParam.
                DodSdkLogger.d("DodSDK", "mPayUrl:" + strParam);
                break;
            case 18://充值结算
                // The GDT report catches any exception, so a bad payload there does not stop the
                // reports that follow.
                if(m_haveGDT) {
                    try {
                        JSONObject jobj = new JSONObject(strParam);
                        // Price arrives as text, e.g. {"Price":"6.0"}. It is scaled by 100, so 6.0
                        // becomes value 600.0, which is added to the same object that is logged
                        // with PURCHASE.
                        float price = Float.parseFloat(jobj.getString("Price")) * 100;
                        jobj.put("value", price);
                        GDTAction.logAction("PURCHASE", jobj);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(m_haveUC) {
                    float Price = 0.0f;
                    try {
                        JSONObject jobj = new JSONObject(strParam);
                        // UC receives the unscaled amount, e.g. 6.0 for "6.0".
                        Price = Float.parseFloat(jobj.getString("Price"));
                        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                                .isPaySuccess(true)
                                .payAmount(Price)
                                .build());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Skipped for installs sampled out in initWithInstance. The amount is passed as an
                // Integer, so Price is rounded to a whole number, e.g. "6.0" gives 6.
                if (!m_disableChargeReport) {
                    try {
                        JSONObject jobj = new JSONObject(strParam);
                        String Price = jobj.getString("Price");
                        GameReportHelper.onEventPurchase(null, null, null, 1, null, null, true, Math.round(Float.parseFloat(Price)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 16://退出游戏
                DodSdkLogger.d("DodSDK", getChannelName() + "PDTExitGame");
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // freeAll runs on the UI thread, and its catch only prints.
                            DodSDKApi.freeAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 12://提交角色信息
                // Runs on the caller's thread, unlike the posted DodSDKApi calls here. Role id,
                // name and area come from PlatformInterface getters, not from strParam.
                DodSDKApi.submitRoleInfo(PlatformInterface.getRoleID(), PlatformInterface.getRoleName(), PlatformInterface.getAreaName());
                break;
            case 11://角色事件上报
                if (m_haveUC) {
                    GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
                }
                break;
            case 5://升级
                if (m_haveUC) {
                    // The level text must be a decimal integer, e.g. "12" gives 12; an empty level
                    // sends nothing.
                    String level = PlatformInterface.getLevel();
                    if (!TextUtils.isEmpty(level)) {
                        Log.d(DodLog.TAG,  "DealMessage: " + level);
                        GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                                .level(Integer.parseInt(level))
                                .build());
                    }
                }
                break;
            case 1000://自定义数据

                DodSdkLogger.d("DodSDK", "PDTCustomData:" + strParam);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(strParam);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                //绑定手机号
                try {
                    // getString throws JSONException when a key is missing, so a message without
                    // CustomDataType skips straight to the event_shushu section. The two sections
                    // run independently.
                    String strCustomDataType = obj.getString("CustomDataType");
                    if (strCustomDataType != null && strCustomDataType.equals("BindPhoneNum"))
                    {
                        String showSdkUI = obj.getString("ShowSDKUI");
                        String isReBind = obj.getString("IsReBind");

                        // The flags arrive as strings, and only "1" means true. The returned
                        // number goes to the game as {"PhoneNum": ...} in message
                        // OnShowBindPhoneNumReward.
                        String phoneNum = DodSDKApi.checkBindMob(showSdkUI.equals("1"), isReBind.equals("1"));
                        DodSdkLogger.d("DodSDK", getChannelName() + "phoneNum:" + phoneNum);

                        JSONObject obj2 = new JSONObject();
                        try {
                            obj2.put("PhoneNum", phoneNum);
                            DodSdkLogger.d("DodSDK", getChannelName() + "PhoneNum:" + phoneNum);
                            PlatformInterface.sendU3dMessage("OnShowBindPhoneNumReward", obj2);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //数数数据上报
                try {
                    // A missing event_shushu key throws and is only printed, so a message may
                    // carry either section or both.
                    String str = obj.getString("event_shushu");
                    if (!TextUtils.isEmpty(str) && str != null) {

                        try {
                            DodSDKApi.shushuDataReport(str);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20://初始化用户信息
                // Registration is reported only when the AppLog setup in initWithInstance
                // succeeded.
                if (m_haveTeaSDK) {
                    try {
                        JSONObject obj1 = new JSONObject(strParam);
                        String channelname = obj1.getString("channelname");

                        // Counts as a fresh registration when authtime, a JSON int, equals
                        // createtime, a string parsed to int, e.g. authtime 5000 with createtime
                        // "5000"; any other pair reports nothing.
                        if (obj1.getInt("authtime") == Integer.parseInt(obj1.getString("createtime"))) {
                            if (m_haveUC)
                                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                                        .isRegisterSuccess(true)
                                        .registerType("mobile")
                                        .build());
                            // GameReportHelper gets the game's channelname and success true; the
                            // UC register event sent just before, when UC is on, always uses type
                            // mobile.
                            GameReportHelper.onEventRegister(channelname, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

}
