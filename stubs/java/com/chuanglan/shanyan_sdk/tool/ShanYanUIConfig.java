/** Stand-in for the ShanYan one-key login SDK (not available here): UI config whose builder keeps what it is given. */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    private static final String TAG = "ShanYanUIConfig";
    private final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String setterName) {
        return values.get(setterName);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<String, Object>();
        private final List<Object[]> customViews = new ArrayList<Object[]>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        /**
         * Each setter here only records its arguments in the map under the setter's name, and a
         * repeated call replaces the earlier value. The real builder uses them to lay out the
         * one-key login page, which this stub never shows.
         */
        public Builder setActivityTranslateAnim(String in, String out) { return put("setActivityTranslateAnim", new Object[]{in, out}); }
        public Builder setNavColor(int v) { return put("setNavColor", v); }
        public Builder setNavText(String v) { return put("setNavText", v); }
        public Builder setNavReturnImgHidden(boolean v) { return put("setNavReturnImgHidden", v); }
        public Builder setNavReturnBtnWidth(int v) { return put("setNavReturnBtnWidth", v); }
        public Builder setNavReturnBtnHeight(int v) { return put("setNavReturnBtnHeight", v); }
        public Builder setNavReturnImgPath(Drawable v) { return put("setNavReturnImgPath", v); }
        public Builder setAuthBGImgPath(Drawable v) { return put("setAuthBGImgPath", v); }
        public Builder setDialogDimAmount(float v) { return put("setDialogDimAmount", v); }
        public Builder setFullScreen(boolean v) { return put("setFullScreen", v); }
        public Builder setStatusBarHidden(boolean v) { return put("setStatusBarHidden", v); }
        public Builder setVirtualKeyTransparent(boolean v) { return put("setVirtualKeyTransparent", v); }
        public Builder setDialogTheme(boolean a, int b, int c, int d, int e, boolean f) { return put("setDialogTheme", new Object[]{a, b, c, d, e, f}); }
        public Builder setLogoWidth(int v) { return put("setLogoWidth", v); }
        public Builder setLogoHeight(int v) { return put("setLogoHeight", v); }
        public Builder setLogoOffsetY(int v) { return put("setLogoOffsetY", v); }
        public Builder setLogoOffsetX(int v) { return put("setLogoOffsetX", v); }
        public Builder setLogoHidden(boolean v) { return put("setLogoHidden", v); }
        public Builder setNumberColor(int v) { return put("setNumberColor", v); }
        public Builder setNumFieldOffsetBottomY(int v) { return put("setNumFieldOffsetBottomY", v); }
        public Builder setNumberSize(int v) { return put("setNumberSize", v); }
        public Builder setNumFieldHeight(int v) { return put("setNumFieldHeight", v); }
        public Builder setNumFieldOffsetX(int v) { return put("setNumFieldOffsetX", v); }
        public Builder setLogBtnText(String v) { return put("setLogBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return put("setLogBtnTextColor", v); }
        public Builder setLogBtnImgPath(Drawable v) { return put("setLogBtnImgPath", v); }
        public Builder setLogBtnTextSize(int v) { return put("setLogBtnTextSize", v); }
        public Builder setLogBtnHeight(int v) { return put("setLogBtnHeight", v); }
        public Builder setLogBtnOffsetBottomY(int v) { return put("setLogBtnOffsetBottomY", v); }
        public Builder setLogBtnOffsetX(int v) { return put("setLogBtnOffsetX", v); }
        public Builder setLogBtnWidth(int v) { return put("setLogBtnWidth", v); }
        public Builder setUncheckedImgPath(Drawable v) { return put("setUncheckedImgPath", v); }
        public Builder setCheckedImgPath(Drawable v) { return put("setCheckedImgPath", v); }
        public Builder setAppPrivacyOne(String name, String url) { return put("setAppPrivacyOne", new Object[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("setAppPrivacyTwo", new Object[]{name, url}); }
        public Builder setAppPrivacyColor(int base, int link) { return put("setAppPrivacyColor", new Object[]{base, link}); }
        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return put("setPrivacyText", new Object[]{a, b, c, d, e}); }
        public Builder setPrivacyOffsetBottomY(int v) { return put("setPrivacyOffsetBottomY", v); }
        public Builder setPrivacyState(boolean v) { return put("setPrivacyState", v); }
        public Builder setcheckBoxOffsetXY(int x, int y) { return put("setcheckBoxOffsetXY", new Object[]{x, y}); }
        public Builder setPrivacyTextSize(int v) { return put("setPrivacyTextSize", v); }
        public Builder setPrivacyOffsetX(int v) { return put("setPrivacyOffsetX", v); }
        public Builder setPrivacyCustomToast(Toast v) { return put("setPrivacyCustomToast", v); }
        public Builder setSloganOffsetBottomY(int v) { return put("setSloganOffsetBottomY", v); }
        public Builder setSloganHidden(boolean v) { return put("setSloganHidden", v); }
        public Builder setShanYanSloganTextColor(int v) { return put("setShanYanSloganTextColor", v); }
        public Builder setShanYanSloganOffsetBottomY(int v) { return put("setShanYanSloganOffsetBottomY", v); }

        public Builder addCustomView(View view, boolean finishOnClick, boolean isNavBar, ShanYanCustomInterface listener) {
            customViews.add(new Object[]{view, finishOnClick, isNavBar, listener});
            return put("addCustomView", new ArrayList<Object[]>(customViews));
        }

        public ShanYanUIConfig build() {
            Log.i(TAG, "build " + values.keySet());
            return new ShanYanUIConfig(new LinkedHashMap<String, Object>(values));
        }
    }
}
