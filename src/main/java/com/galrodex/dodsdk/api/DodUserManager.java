/*
 * Keeps the logged-in player and makes every call to the SDK server. Each action builds a form
 * with params and hands it to request or requestUrl, which posts a Runnable to DodSdkEngine's
 * thread. post does the blocking HTTP call there, and the result goes back through mMainHandler to
 * a RequestCallback. Login answers go through LoginRequest to onLogin, which stores mUser and
 * tells mLoginCallback. When real-name checks are on, onLogin also starts a timer that counts down
 * mCanOnlineTime and runs checkFcm. DodSdkEngine must already be started, or requests are dropped.
 */
package com.galrodex.dodsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.galrodex.dodsdk.callback.DodBindMobCallback;
import com.galrodex.dodsdk.callback.DodLoginCallback;
import com.galrodex.dodsdk.callback.DodOnlineCallBack;
import com.galrodex.dodsdk.callback.DodPayCallback;
import com.galrodex.dodsdk.callback.DodRealNameCallback;
import com.galrodex.dodsdk.callback.RequestCallback;
import com.galrodex.dodsdk.util.ConfigUtils;
import com.galrodex.dodsdk.util.DodCache;
import com.galrodex.dodsdk.util.DodSdkUtils;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.dodsdk.util.ToastUtil;
import com.galrodex.dodsdk.view.activity.DodAccountActivity;
import com.galrodex.dodsdk.view.activity.DodCustomerActivity;
import com.galrodex.dodsdk.view.fragment.DodMobileCodeFragment;
import com.galrodex.dodsdk.view.fragment.DodMobileReSetPasswordFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The player's session and every call to the SDK server. Requests are form posts made on the
 * DodSdkEngine thread; the server answers {"code":0,"msg":"...","data":{...}}, and the callback
 * gets data (code 0) or msg, on the main thread.
 */
public class DodUserManager {
    private static final String TAG = "DodSDK";
    private static final int VERIFY_CODE_INTERVAL = 60;
    /**
     * Order fields copied from the game's JSON into the create_order form; a key the game leaves
     * out is sent as an empty string.
     */
    private static final String[] ORDER_KEYS = {"app_order_id", "product_id", "price", "product_name", "product_number", "extra_info"};
    private static DodUserManager instance;
    /**
     * Bound to the main looper, so every RequestCallback runs on the main thread even though the
     * request ran on the engine thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DodLoginCallback mLoginCallback;
    private DodPayCallback mPayCallback;
    private DodBindMobCallback mBindMobCallback;
    private DodRealNameCallback mDodRealNameCallback;
    /**
     * Null whenever nobody is logged in; isLogined, getToken, getBindPhone and the real-name
     * checks all read it.
     */
    private DodSDKUser mUser;
    /**
     * Password to set right after the next SMS-code login; cleared as soon as it is used.
     */
    private String mTmpPwd;
    private String mLoginPhoneNum;
    /**
     * elapsedRealtime of the last successful SMS send, 0 before any; elapsedRealtime does not
     * change when the wall clock is changed.
     */
    private long mLastSmsTime;
    private DodOnlineTimer mOnlineTimer;
    /**
     * Seconds of play left, -1 for no limit.
     */
    private int mCanOnlineTime = -1;

    /**
     * Created lazily; synchronized so two threads can't each create a manager.
     */
    public static synchronized DodUserManager getInstance() {
        if (instance == null) {
            instance = new DodUserManager();
        }
        return instance;
    }

    /**
     * Returns this so setPayCallback can be chained; login, logout and loginCancel call this
     * callback directly, so it must be set before them.
     */
    public DodUserManager setLoginCallback(DodLoginCallback loginCallback) {
        mLoginCallback = loginCallback;
        return this;
    }

    public DodUserManager setPayCallback(DodPayCallback payCallback) {
        mPayCallback = payCallback;
        return this;
    }

    public void setBindMobCallback(DodBindMobCallback bindMobCallback) {
        mBindMobCallback = bindMobCallback;
    }

    public void setmDodRealNameCallback(DodRealNameCallback realNameCallback) {
        mDodRealNameCallback = realNameCallback;
    }

    public void setmTmpPwd(String tmpPwd) {
        mTmpPwd = tmpPwd;
    }

    public void setLoginPhoneNum(String phoneNum) {
        mLoginPhoneNum = phoneNum;
    }

    public boolean isLogined() {
        return mUser != null;
    }

    /**
     * Empty rather than null when logged out, so it can go straight into a form value.
     */
    public String getToken() {
        return mUser == null ? "" : mUser.getToken();
    }

    public String getBindPhone() {
        return mUser == null ? "" : mUser.getMobile();
    }

    /**
     * The help, fcm and login-config calls send only app_id and pass the answer's data object to
     * the callback unchanged.
     */
    public void getHelpUrl(String appId, RequestCallback callback) {
        request("sdk/help_url", params("app_id", appId), callback);
    }

    public void getFcmCfg(String appId, RequestCallback callback) {
        request("sdk/fcm_config", params("app_id", appId), callback);
    }

    public void getLoginConfig(String appId, RequestCallback callback) {
        request("sdk/login_config", params("app_id", appId), callback);
    }

    /**
     * One-key login when the config allows it; the account screen when it does not, or when the
     * carrier's page can't be opened.
     */
    public void login(final Activity activity, Object obj) {
        // With flash login off in DodCoreConfig, the one-key flow is skipped entirely.
        if (!DodCoreConfig.LoginTypeFlash) {
            openOtherLogin(activity);
            return;
        }
        // Portrait and landscape themes are both set before the auth page is opened.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(activity), ConfigUtils.getCJSLandscapeUiConfig(activity));
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any status other than 1000 sends the player to the account screen instead.
                if (code != 1000) {
                    Log.e(TAG, "one-key login unavailable " + code + " " + result);
                    openOtherLogin(activity);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Any result other than 1000 ends the attempt as a cancel, with the raw result
                // passed to the game.
                if (code != 1000) {
                    mLoginCallback.onLoginCancell(result);
                    return;
                }
                OneKeyLoginManager.getInstance().finishAuthActivity();
                // A result that is not JSON leaves the token empty; the server then refuses it,
                // and the refusal falls back to the account screen.
                String token = "";
                try {
                    token = new JSONObject(result).optString("token");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request("user/flash_login", params("flash_token", token), new LoginRequest() {
                    @Override
                    public void onFail(Object error) {
                        // super shows the error first; the account screen then opens so the player
                        // can still log in another way.
                        super.onFail(error);
                        openOtherLogin(activity);
                    }
                });
            }
        });
    }

    /**
     * DodAccountActivity reads this extra to pick its login fragment and to decide whether closing
     * it reports a cancel.
     */
    private void openOtherLogin(Activity activity) {
        Intent intent = new Intent(activity, DodAccountActivity.class);
        intent.putExtra("extra", "OtherLogin");
        activity.startActivity(intent);
    }

    /**
     * The account centre, or login when nobody is logged in.
     */
    public void showUserCenter(Activity activity) {
        if (!isLogined()) {
            login(activity, null);
            return;
        }
        Intent intent = new Intent(activity, DodAccountActivity.class);
        intent.putExtra("extra", "AccountCenter");
        activity.startActivity(intent);
    }

    public void mobileSendSms(String phoneNum) {
        request("user/send_sms", params("mobile", phoneNum), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only a successful send starts the 60-second wait that getRequestVerifyCodeTime
                // counts down.
                mLastSmsTime = SystemClock.elapsedRealtime();
                DodMobileReSetPasswordFragment reset = DodMobileReSetPasswordFragment.newInstance();
                // Only fragments that are currently added get setData(true).
                if (reset.isAdded()) {
                    reset.setData(true);
                }
                DodMobileCodeFragment code = DodMobileCodeFragment.newInstance();
                if (code.isAdded()) {
                    code.setData(true);
                }
            }

            @Override
            public void onFail(Object error) {
                showError(error);
            }
        });
    }

    /**
     * Seconds left before another code may be asked for.
     */
    public int getRequestVerifyCodeTime() {
        // 0 before any code was sent, so a code can be asked for at once.
        if (mLastSmsTime == 0) {
            return 0;
        }
        // Integer division truncates: 15.5 s after a send, 15500/1000 = 15, so 60 - 15 = 45
        // seconds are left; after 75 s the result is -15, clamped to 0.
        long left = VERIFY_CODE_INTERVAL - (SystemClock.elapsedRealtime() - mLastSmsTime) / 1000;
        return (int) Math.max(0, left);
    }

    /**
     * Logs in with an SMS code; a password left by setmTmpPwd is set with the new token first.
     */
    public void mobileVerifyCodeGetToken(String phoneNum, String verifyCode) {
        request("user/code_login", params("mobile", phoneNum, "code", verifyCode), new LoginRequest() {
            @Override
            public void onSuccess(Object data) {
                final JSONObject user = (JSONObject) data;
                // With no pending password, this is a plain code login.
                if (TextUtils.isEmpty(mTmpPwd)) {
                    super.onSuccess(user);
                    return;
                }
                String pwd = mTmpPwd;
                // Cleared before the second request so a later login never sends it again.
                mTmpPwd = null;
                // The game hears of the login only after set_password succeeds; if set_password
                // fails, LoginRequest.onFail shows the error and mUser stays unset, even though
                // the code login itself succeeded.
                request("user/set_password", params("token", user.optString("token"), "password", pwd), new LoginRequest() {
                    @Override
                    public void onSuccess(Object ignored) {
                        // Passes the code-login answer, not set_password's, so the user and token
                        // come from user/code_login.
                        super.onSuccess(user);
                    }
                });
            }
        });
    }

    public void mobilePwdLogin(String phoneNum, String pwd) {
        request("user/pwd_login", params("mobile", phoneNum, "password", pwd), new LoginRequest());
    }

    public void mobileBind(final String phoneNum, String verifyCode) {
        // Sends the current token, which is an empty string when nobody is logged in.
        request("user/bind_mobile", params("token", getToken(), "mobile", phoneNum, "code", verifyCode), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                DodSdkUtils.hideProgressDialog(null);
                // Updates the local copy so getBindPhone returns the new number without another
                // request.
                mUser.setMobile(phoneNum);
                DodMobileCodeFragment.newInstance().onBind();
                if (mBindMobCallback != null) {
                    mBindMobCallback.onBindMob(phoneNum);
                }
            }

            @Override
            public void onFail(Object error) {
                showError(error);
            }
        });
    }

    /**
     * Switch account: the player is gone and the game is told.
     */
    public void logout() {
        // -1 drops any play-time limit, and stopping the timer ends checkFcm runs for the departed
        // player, so the next login starts clean.
        mUser = null;
        mCanOnlineTime = -1;
        stopOnlineTimer();
        mLoginCallback.onLogout(null);
    }

    public void loginCancel() {
        mLoginCallback.onLoginCancell(null);
    }

    /**
     * Order matters. mUser is set before DodAccountActivity.close, so that screen's onDestroy sees
     * a logged-in player and reports no cancel. It is also set before onLoginSuccess, so the game
     * can read the token at once.
     */
    private void onLogin(JSONObject data) {
        mUser = new DodSDKUser(data);
        mCanOnlineTime = -1;
        DodSdkUtils.hideProgressDialog(null);
        DodAccountActivity.close();
        mLoginCallback.onLoginSuccess(mUser, null);
        // Real-name handling runs only when nppa_real_name is 1. It sends a type-1 report with the
        // current Unix seconds, passes the flags to the game, queries play time and starts the
        // countdown.
        if (DodCoreConfig.nppa_real_name == 1) {
            ReportRealName(1, (int) (System.currentTimeMillis() / 1000), getToken());
            if (mDodRealNameCallback != null) {
                mDodRealNameCallback.onRealName(mUser.isRealName(), mUser.isAdult());
            }
            getCanOnlineTime();
            // Any timer from an earlier login is stopped first so two never count at once.
            stopOnlineTimer();
            mOnlineTimer = new DodOnlineTimer(60 * 1000);
            mOnlineTimer.Begin(new DodOnlineCallBack() {
                @Override
                public void onUpdate() {
                    // Each update takes 60 seconds off a positive limit: 150 becomes 90, then 30,
                    // then 0, and the check at 0 logs the player out. -1, meaning no limit, is
                    // left alone.
                    if (mCanOnlineTime > 0) {
                        mCanOnlineTime = Math.max(0, mCanOnlineTime - 60);
                    }
                    checkFcm();
                }
            }, false);
        }
    }

    private void stopOnlineTimer() {
        if (mOnlineTimer != null) {
            mOnlineTimer.StopTimer();
            mOnlineTimer = null;
        }
    }

    public void ReportRealName(int type, int time, String token) {
        // Nothing is sent without a token, so a report made after logout is dropped.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // With a null callback the answer is never read; only a failed request is logged.
        request("fcm/report", params("token", token, "type", String.valueOf(type), "time", String.valueOf(time)), null);
    }

    /**
     * Asks the server for the seconds of play left, then checks them.
     */
    public void getCanOnlineTime() {
        if (!isLogined()) {
            return;
        }
        request("fcm/online_time", params("token", getToken()), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // A missing time_left is taken as -1, no limit.
                mCanOnlineTime = ((JSONObject) data).optInt("time_left", -1);
                checkFcm();
            }

            @Override
            public void onFail(Object error) {
                Log.e(TAG, "getCanOnlineTime: " + error);
            }
        });
    }

    /**
     * Logs out a player who is not an adult: a minor outside the service hours, or anyone with
     * no play time left.
     */
    public static void checkFcm() {
        DodUserManager manager = getInstance();
        DodSDKUser user = manager.mUser;
        // Adults, logged-out sessions and configs with real-name checks off are never checked.
        if (user == null || user.isAdult() || DodCoreConfig.nppa_real_name != 1) {
            return;
        }
        // Uses the device's local hour. The window is min-inclusive and max-exclusive: with min 20
        // and max 21, hour 20 passes while 19 and 21 do not.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String reason = null;
        // The hours rule covers only real-named players; everyone not caught by it is still caught
        // when play time is exactly 0.
        if (user.isRealName() && (hour < DodCoreConfig.not_adult_service_interval_min || hour >= DodCoreConfig.not_adult_service_interval_max)) {
            reason = "dod_fcm_out_of_hours";
        } else if (manager.mCanOnlineTime == 0) {
            reason = "dod_fcm_no_time_left";
        }
        if (reason != null) {
            Context context = DodCache.getInstance().getApplicationContext();
            ToastUtil.getInstance(context).showToast(ResourceUtils.getStringId(context, reason));
            // The type-0 report is made before logout, because logout clears the token that
            // ReportRealName needs.
            manager.ReportRealName(0, (int) (System.currentTimeMillis() / 1000), manager.getToken());
            manager.logout();
        }
    }

    public void pay(final Activity activity, JSONObject jsonObject) {
        // Without a player, the game gets onPayCancel with the localized login-first text and no
        // order is created.
        if (!isLogined()) {
            Context context = DodCache.getInstance().getApplicationContext();
            mPayCallback.onPayCancel(context.getString(ResourceUtils.getStringId(context, "dod_login_first")));
            return;
        }
        // The LinkedHashMap keeps token first, then the ORDER_KEYS in their listed order.
        Map<String, String> params = params("token", getToken());
        for (String key : ORDER_KEYS) {
            params.put(key, jsonObject.optString(key));
        }
        request("pay/create_order", params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cashier screen gets the server's pay_url and order_id; a missing field
                // becomes an empty extra.
                JSONObject order = (JSONObject) data;
                Intent intent = new Intent(activity, DodCustomerActivity.class);
                intent.putExtra("url", order.optString("pay_url"));
                intent.putExtra("order_id", order.optString("order_id"));
                activity.startActivity(intent);
            }

            @Override
            public void onFail(Object error) {
                mPayCallback.onPayCancel(String.valueOf(error));
            }
        });
    }

    /**
     * Called when the cashier page closes: a paid order goes to onPaySuccess.
     */
    public void queryOrder(String orderId) {
        request("pay/query_order", params("token", getToken(), "order_id", orderId), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The game receives the whole data object as JSON text.
                mPayCallback.onPaySuccess(data.toString());
            }

            @Override
            public void onFail(Object error) {
                mPayCallback.onPayCancel(String.valueOf(error));
            }
        });
    }

    public void shushuDataReport(String eventId) {
        // time is in Unix seconds; user_id is added only when logged in, so events sent before
        // login go out without it.
        Map<String, String> params = params("app_id", DodCoreConfig.m_shushuAppId, "event_name", eventId, "time", String.valueOf(System.currentTimeMillis() / 1000));
        if (isLogined()) {
            params.put("user_id", mUser.getUserId());
        }
        // Posted to m_shushuReportUrl as a full address, not under DodCoreConfig.URL; with no
        // callback the answer is dropped.
        requestUrl(DodCoreConfig.m_shushuReportUrl, params, null);
    }

    public boolean freeAll() {
        stopOnlineTimer();
        // After this the engine handler is null, and every later request is silently dropped until
        // DodSdkEngine.start runs again.
        DodSdkEngine.getInstance().stop();
        return true;
    }

    private void showError(Object error) {
        // Closes any progress dialog before the toast so the screen is usable again; error is
        // either the server's msg or an exception message.
        DodSdkUtils.hideProgressDialog(null);
        ToastUtil.getInstance(DodCache.getInstance().getApplicationContext()).showToast(String.valueOf(error));
    }

    /**
     * A login answer: the user is kept and the game told; a refusal is shown and the screen stays.
     */
    private class LoginRequest implements RequestCallback {
        @Override
        public void onSuccess(Object data) {
            onLogin((JSONObject) data);
        }

        @Override
        public void onFail(Object error) {
            showError(error);
        }
    }

    /**
     * Pairs each key with the value after it: params("a","1","b","2") gives {a=1, b=2}. An odd
     * last key is dropped, and a repeated key keeps its first position but takes the last value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private void request(String path, Map<String, String> params, RequestCallback callback) {
        // Paths have no leading slash, so DodCoreConfig.URL must supply the separator.
        requestUrl(DodCoreConfig.URL + path, params, callback);
    }

    private void requestUrl(final String url, final Map<String, String> params, final RequestCallback callback) {
        // Runs on the engine thread, one request at a time.
        DodSdkEngine.post(new Runnable() {
            @Override
            public void run() {
                Object data;
                boolean ok = false;
                try {
                    // The HTTP status is not checked here; an error page carrying JSON is read the
                    // same way, and only the code field decides.
                    JSONObject answer = new JSONObject(post(url, params));
                    // A missing code counts as -1, so failure. On failure data is msg, or an empty
                    // string when msg is absent.
                    ok = answer.optInt("code", -1) == 0;
                    data = ok ? answer.optJSONObject("data") : answer.optString("msg");
                } catch (Exception e) {
                    Log.e(TAG, "request " + url + " failed: " + e);
                    // Network errors, timeouts and answers that are not JSON all end in onFail
                    // with the exception message.
                    data = e.getMessage();
                }
                // Calls made without a callback stop here, after the request has been made.
                if (callback == null) {
                    return;
                }
                // Copied to finals so the main-thread Runnable can capture them.
                final boolean success = ok;
                final Object result = data;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result);
                        }
                    }
                });
            }
        });
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        // Builds the form body: {mobile=13812345678, code=1234} becomes
        // mobile=13812345678&code=1234. A null value is sent empty, and URLEncoder writes a space
        // as +.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and ten to read; when either runs out the call throws, and
        // requestUrl reports onFail.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Status 400 and above read the error stream, so the server's JSON msg still reaches the
        // caller.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            answer.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        // The answer is decoded as UTF-8; the whole call blocks the engine thread, so queued
        // requests wait behind it.
        return answer.toString("UTF-8");
    }
}
