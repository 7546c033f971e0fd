/*
 * Static bridge between the Unity game and the channel plug-in. Init must run first: it stores the
 * activity, which GetDodSdkCfg and PlatformConfig read, and creates the ThirdPlatform that
 * DealMessage forwards to, so DealMessage before Init throws a NullPointerException. DealMessage
 * also keeps the last role fields seen. The on... methods send results back to the Unity object
 * named by U3D_OBJECT.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatform;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Joins the game and the channel plug-in: the game starts it with Init and hands it messages;
 * results go back to the game object through UnityPlayer.UnitySendMessage.
 */
public class PlatformInterface {
    private static final String U3D_OBJECT = "PlatformInterface";
    static Activity mActivity;
    private static IThirdPlatform mPlatform;
    private static JSONObject mSdkCfg;
    private static String mRoleID = "";
    private static String mRoleName = "";
    private static String mAreaName = "";
    private static String mLevel = "";

    public static void Init(Activity activity, Bundle extras) {
        mActivity = activity;
        // Each call builds a new plug-in and drops the old one; the cached SdkCfg and role fields
        // are kept.
        mPlatform = new ThirdPlatform();
        mPlatform.initWithInstance(activity, extras);
    }

    public static IThirdPlatform GetPlatform() {
        return mPlatform;
    }

    /**
     * Keeps the role fields that the JSON holds, then hands the message to the plug-in.
     */
    public static void DealMessage(int nActionType, String strParam) {
        try {
            JSONObject json = new JSONObject(strParam);
            // optString with the old value as default leaves a field unchanged when its key is
            // missing, so {"Level":"4"} updates only mLevel.
            mRoleID = json.optString("RoleID", mRoleID);
            mRoleName = json.optString("RoleName", mRoleName);
            mAreaName = json.optString("AreaName", mAreaName);
            mLevel = json.optString("Level", mLevel);
        } catch (Exception e) {
            // not JSON: no role fields
        }
        // The plug-in always gets the original string, JSON or not.
        mPlatform.DealMessage(nActionType, strParam);
    }

    public static String getRoleID() {
        return mRoleID;
    }

    public static String getRoleName() {
        return mRoleName;
    }

    public static String getAreaName() {
        return mAreaName;
    }

    public static String getLevel() {
        return mLevel;
    }

    /**
     * A value of assets/SdkCfg.bytes, "" when absent.
     */
    public static String GetDodSdkCfg(String key) {
        // The file is parsed once and kept. After a failure nothing is kept, so the next call
        // reads the file again.
        if (mSdkCfg == null) {
            try {
                InputStream inputStream = mActivity.getAssets().open("SdkCfg.bytes");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int ch;
                while ((ch = inputStream.read()) != -1) {
                    out.write(ch);
                }
                inputStream.close();
                mSdkCfg = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        // A missing key gives "", and a number or boolean value comes back as its text.
        return mSdkCfg.optString(key);
    }

    /**
     * A string or integer meta-data value as text, "" when absent.
     */
    public static String readMetaString(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        // String.valueOf turns an Integer 123 into "123"; a null bundle counts as absent.
        return value == null ? "" : String.valueOf(value);
    }

    public static void onLoginSuccess(JSONObject result) {
        // A null result is sent as the text "null".
        send("OnLoginSuccess", String.valueOf(result));
    }

    public static void onLoginCancel(JSONObject result) {
        send("OnLoginCancel", String.valueOf(result));
    }

    public static void onPaySuccess(JSONObject result) {
        send("OnPaySuccess", String.valueOf(result));
    }

    public static void onPayCancel(int code) {
        send("OnPayCancel", String.valueOf(code));
    }

    public static void PlatformToGameLogout() {
        // The message is empty, so the game receives the method name with no text.
        send("OnLogout", "");
    }

    public static void OnPlatformExit(boolean exit) {
        send("OnPlatformExit", String.valueOf(exit));
    }

    public static void sendU3dMessage(String method, JSONObject msg) {
        send(method, String.valueOf(msg));
    }

    private static void send(String method, String msg) {
        UnityPlayer.UnitySendMessage(U3D_OBJECT, method, msg);
    }
}
