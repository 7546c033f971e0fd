/*
 * Holds the player fields from the login answer's data object; optString gives an empty string for
 * a missing key, and only mobile can change, after a bind.
 */
package com.galrodex.dodsdk.api;

import org.json.JSONObject;

/**
 * The logged-in player, as the server's login answer gives it.
 */
public class DodSDKUser {
    private final String userId;
    private final String token;
    private String mobile;
    private final boolean realName;
    private final boolean adult;

    public DodSDKUser(JSONObject data) {
        userId = data.optString("user_id");
        token = data.optString("token");
        mobile = data.optString("mobile");
        // Each flag is true only for the number 1; 0, 2 or a missing key all give false.
        realName = data.optInt("is_real_name") == 1;
        adult = data.optInt("is_adult") == 1;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isRealName() {
        return realName;
    }

    public boolean isAdult() {
        return adult;
    }
}
