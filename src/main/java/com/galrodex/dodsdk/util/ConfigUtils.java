/*
 * Builds the ShanYanUIConfig objects that lay out the one-click phone-number login page, with one
 * method for portrait and one for landscape. Each method branches on Constants.Hidden_Close_Btn,
 * and the two branches differ only in the navigation return button: one hides it, the other shows
 * it at 35x35 with the sy_back drawable. In every branch the method first stores a banner drawable
 * name, chosen by DodCoreConfig.DodLogo, into the static banner field. It then inflates two custom
 * RelativeLayouts by resource name, sizes them from the screen width, and feeds everything into
 * one builder chain. The bottom custom view gets a click listener that starts DodAccountActivity,
 * and the static banner and toast fields end up holding whatever the most recent call chose.
 */
package com.galrodex.dodsdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galrodex.dodsdk.api.DodCoreConfig;
import com.galrodex.dodsdk.view.activity.DodAccountActivity;

/**
 * Holds only static builders. The two static fields are scratch state: each is written just before
 * the builder chain that reads it, and callers do not set them.
 */
public class ConfigUtils {
    /**
     * 背景图
     */
    private static String banner = "";
    /**
     * Assigned only by the landscape method and then handed to the builder as the custom privacy
     * toast. Each landscape call replaces the previous instance.
     */
    private static Toast toast;

    /**
     * 竖屏UI
     */
    public static ShanYanUIConfig getCJSConfig(final Context mContext) {
        // Logs the flag value that selects one of the two branches below.
        Log.d("DodSDK", "getCJSLandscapeUiConfig: 竖屏" + Constants.Hidden_Close_Btn);
        // When the flag is true the return image is hidden through setNavReturnImgHidden(true).
        // Otherwise the else branch repeats the same layout work but configures a visible 35x35
        // return button, so a change to any shared layout value has to be made in both branches.
        if (Constants.Hidden_Close_Btn) {
            // DodCoreConfig.DodLogo picks which banner drawable name is used. The name is resolved
            // through ResourceUtils rather than a compiled R field, so a renamed drawable only
            // shows up as a failure at run time.
            if (DodCoreConfig.DodLogo) {
                banner = "sdk_img_banner";
            } else {
                banner = "sdk_img_banner_white";
            }
            // The inflater comes from mContext, but the layout ids are resolved by name against
            // the activity held in DodCache rather than against mContext.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //底部切换布局
            RelativeLayout tipsLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_tips_layout"), null);
            // The WRAP_CONTENT width passed here is only a starting value, because the width field
            // is overwritten two statements below.
            RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left and right margins are 20 raw pixels, while the bottom margin of 80 goes
            // through dp2px. Only the bottom margin therefore follows screen density.
            tipsLayoutParams.setMargins(20, 0, 20, AbScreenUtils.dp2px(mContext, 80));
            // Example: if getScreenWidth(mContext, false) returns 1080 and dp2px(mContext, 50)
            // returns 150, the tips view is 930 px wide.
            tipsLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            // The view is centered horizontally and pinned to the parent bottom, so it sits 80dp
            // above the bottom edge.
            tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tipsLandLayout.setLayoutParams(tipsLayoutParams);

            //中间部分布局
            RelativeLayout contentLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_content_layout"), null);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A top margin of 120dp places the content block below the top edge, with the same 20
            // px side margins as the tips view.
            contentLayoutParams.setMargins(20, AbScreenUtils.dp2px(mContext, 120), 20, 0);
            // Uses the same width formula as the tips view, so both custom views end up with one
            // shared width.
            contentLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Pinned to the top and centered, mirroring the tips view, which is pinned to the
            // bottom.
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLandLayout.setLayoutParams(contentLayoutParams);
            // The banner name chosen above is read inside this chain by setAuthBGImgPath, so that
            // assignment must stay before the chain. Offsets and sizes are fixed numbers with two
            // exceptions. The logo X offset is getScreenWidth(true)/2 - 70 using integer division,
            // so a width of 361 gives 180 - 70 = 110. The login button width is
            // getScreenWidth(true) - 130, so a width of 360 gives 230. Drawables are fetched
            // partly with ContextCompat.getDrawable and partly with Context.getDrawable, which
            // exists only from API 21. The content view is added with a null listener; only the
            // tips view gets a click handler.
            return new ShanYanUIConfig.Builder()
                    .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")//activity 弹出动画
                    .setNavColor(Color.parseColor("#ffffff"))//设置导航栏颜色
                    .setNavText("")
                    .setNavReturnImgHidden(true)
                    .setAuthBGImgPath(ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId(mContext, banner)))//全屏背景图片
                    .setDialogDimAmount(0.0f)//弹窗背景灰度
                    .setFullScreen(true)//弹窗模式开全屏
                    .setStatusBarHidden(true)
                    .setVirtualKeyTransparent(true) //是否隐藏底部虚拟按键（设置此属性导航栏不显示）
                    .setDialogTheme(true, 350, 400, 0, 0, false)
                    .setLogoWidth(100)//设置logo宽度
                    .setLogoHeight(60)//设置logo高度
                    .setLogoOffsetY(5)
                    .setLogoOffsetX(AbScreenUtils.getScreenWidth(mContext, true) / 2 - 70)
                    .setLogoHidden(true)
                    .setNumberColor(Color.parseColor("#000000"))//设置手机号码字体颜色
                    .setNumFieldOffsetBottomY(230)
                    .setNumberSize(25)
                    .setNumFieldHeight(50)
                    .setNumFieldOffsetX(105)
                    .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                    .setLogBtnTextColor(Color.WHITE)//设置登录按钮文字颜色
                    .setLogBtnImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_btn_blue_bg")))//设置登录按钮背景
                    .setLogBtnTextSize(15)
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetBottomY(138)
                    .setLogBtnWidth(AbScreenUtils.getScreenWidth(mContext, true) - 130)
                    .setUncheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_bk_xuanzhe")))
                    .setCheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_btn_xz")))
                    .setAppPrivacyOne("用户协议", DodCoreConfig.XieyiUrl)//设置协议一
                    .setAppPrivacyTwo("隐私协议", DodCoreConfig.YinSiUrl)//设置协议二
                    .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#60C4FC"))//设置协议文字颜色
                    .setPrivacyText("同意", "和", "、", "、", "并授权获得本机号码")
                    .setPrivacyOffsetBottomY(25)
                    .setPrivacyState(false)
                    .setcheckBoxOffsetXY(10, 1)
                    .setPrivacyTextSize(10)
                    .setPrivacyOffsetX(26)
                    .setSloganHidden(true)
                    .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                    .addCustomView(contentLandLayout, false, false, null)
                    .addCustomView(tipsLandLayout, true, false, new ShanYanCustomInterface() {
                        @Override
                        public void onClick(Context context, View view) {
                            // Builds the intent from the callback's own context parameter, not
                            // from the mContext captured by the enclosing method.
                            Intent intent = new Intent(context, DodAccountActivity.class);
                            // Passes the string OtherLogin under the key extra for
                            // DodAccountActivity to read.
                            intent.putExtra("extra", "OtherLogin");
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK. Setting the flag lets this call work with
                            // whatever kind of context the callback receives.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }).build();
        } else {
            // Unlike the log in the other branch, this one omits the flag value. The banner choice
            // and layout sizing below match the hidden-button branch exactly.
            Log.d("DodSDK", "getCJSLandscapeUiConfig: 竖屏");
            if (DodCoreConfig.DodLogo) {
                banner = "sdk_img_banner";
            } else {
                banner = "sdk_img_banner_white";
            }
            // From here to the builder, the inflation and LayoutParams steps repeat the
            // hidden-button branch. Margins, widths and alignment rules are identical, so the same
            // worked width example applies.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //底部切换布局
            RelativeLayout tipsLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_tips_layout"), null);
            RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsLayoutParams.setMargins(20, 0, 20, AbScreenUtils.dp2px(mContext, 80));
            tipsLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tipsLandLayout.setLayoutParams(tipsLayoutParams);

            //中间部分布局
            RelativeLayout contentLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_content_layout"), null);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.setMargins(20, AbScreenUtils.dp2px(mContext, 120), 20, 0);
            contentLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLandLayout.setLayoutParams(contentLayoutParams);
            // Differs from the hidden-button chain only in the navigation return button. It sets a
            // width and height of 35 and the sy_back drawable in place of
            // setNavReturnImgHidden(true). Every other value matches, including the
            // getScreenWidth(true)-based logo offset and login button width.
            return new ShanYanUIConfig.Builder()
                    .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")//activity 弹出动画
                    .setNavColor(Color.parseColor("#ffffff"))//设置导航栏颜色
                    .setNavText("")
                    .setNavReturnBtnWidth(35)
                    .setNavReturnBtnHeight(35)
                    .setAuthBGImgPath(ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId(mContext, banner)))//全屏背景图片
                    .setDialogDimAmount(0.0f)//弹窗背景灰度
                    .setNavReturnImgPath(ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId(mContext, "sy_back")))
                    .setFullScreen(true)//弹窗模式开全屏
                    .setStatusBarHidden(true)
                    .setVirtualKeyTransparent(true) //是否隐藏底部虚拟按键（设置此属性导航栏不显示）
                    .setDialogTheme(true, 350, 400, 0, 0, false)
                    .setLogoWidth(100)//设置logo宽度
                    .setLogoHeight(60)//设置logo高度
                    .setLogoOffsetY(5)
                    .setLogoOffsetX(AbScreenUtils.getScreenWidth(mContext, true) / 2 - 70)
                    .setLogoHidden(true)
                    .setNumberColor(Color.parseColor("#000000"))//设置手机号码字体颜色
                    .setNumFieldOffsetBottomY(230)
                    .setNumberSize(25)
                    .setNumFieldHeight(50)
                    .setNumFieldOffsetX(105)
                    .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                    .setLogBtnTextColor(Color.WHITE)//设置登录按钮文字颜色
                    .setLogBtnImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_btn_blue_bg")))//设置登录按钮背景
                    .setLogBtnTextSize(15)
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetBottomY(138)
                    .setLogBtnWidth(AbScreenUtils.getScreenWidth(mContext, true) - 130)
                    .setUncheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_bk_xuanzhe")))
                    .setCheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_btn_xz")))
                    .setAppPrivacyOne("用户协议", DodCoreConfig.XieyiUrl)//设置协议一
                    .setAppPrivacyTwo("隐私协议", DodCoreConfig.YinSiUrl)//设置协议二
                    .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#60C4FC"))//设置协议文字颜色
                    .setPrivacyText("同意", "和", "、", "、", "并授权获得本机号码")
                    .setPrivacyOffsetBottomY(25)
                    .setPrivacyState(false)
                    .setcheckBoxOffsetXY(10, 1)
                    .setPrivacyTextSize(10)
                    .setPrivacyOffsetX(26)
                    .setSloganHidden(true)
                    .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                    .addCustomView(contentLandLayout, false, false, null)
                    .addCustomView(tipsLandLayout, true, false, new ShanYanCustomInterface() {
                        @Override
                        public void onClick(Context context, View view) {
                            // The launch is identical to the other branch's listener: it uses the
                            // callback context, passes the OtherLogin extra and sets the NEW_TASK
                            // flag.
                            Intent intent = new Intent(context, DodAccountActivity.class);
                            intent.putExtra("extra", "OtherLogin");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }).build();
        }
    }

    /**
     * 横屏UI
     */
    public static ShanYanUIConfig getCJSLandscapeUiConfig(Context mContext) {
        // Landscape uses the land banner names, a different tips layout (dod_sy_tips_land_layout),
        // a custom toast for the privacy check and a fixed-size login button. As in portrait, the
        // flag selects only how the return button is handled.
        if (Constants.Hidden_Close_Btn) {
            if (DodCoreConfig.DodLogo) {
                banner = "sdk_banner_land_bg";
            } else {
                banner = "sdk_banner_land_white_bg";
            }
            // The toast is built from the application context rather than mContext, with gravity
            // BOTTOM, an x offset of 70 and a y offset of 100. It is stored in the static field
            // and handed to setPrivacyCustomToast further down, so this assignment must come
            // before the builder chain.
            toast = Toast.makeText(mContext.getApplicationContext(), "请先勾选协议", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 70, 100);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //底部切换布局
            RelativeLayout tipsLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_tips_land_layout"), null);
            // The 130dp width given to the constructor is replaced by the width assignment two
            // statements below. The final width is therefore screen width minus 50dp, as in
            // portrait.
            RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(mContext, 130), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 235dp left margin with no CENTER_HORIZONTAL rule places this view from the left
            // edge instead of centering it as portrait does. The right margin is 20 raw pixels and
            // the bottom margin is 80dp.
            tipsLayoutParams.setMargins(AbScreenUtils.dp2px(mContext, 235), 0, 20, AbScreenUtils.dp2px(mContext, 80));
            tipsLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            // Only bottom alignment is added, so horizontal placement comes from the left margin
            // alone.
            tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tipsLandLayout.setLayoutParams(tipsLayoutParams);

            //中间部分布局
            RelativeLayout contentLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_content_layout"), null);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin is 130dp here, compared with 120dp in portrait. Width and alignment
            // rules match the portrait content view.
            contentLayoutParams.setMargins(20, AbScreenUtils.dp2px(mContext, 130), 20, 0);
            contentLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLandLayout.setLayoutParams(contentLayoutParams);
            // The dialog theme is 450 by 350 rather than portrait's 350 by 400. The number field
            // sits at bottom offset 175, and the login button is a fixed 170 wide with an X offset
            // of 45 and a bottom offset of 80. The privacy text moves down to bottom offset 10.
            // Unlike portrait, no number-field X offset is set, the slogan offsets are set, and
            // the toast built above is passed to setPrivacyCustomToast.
            return new ShanYanUIConfig.Builder()
                    .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")//activity 弹出动画
                    .setNavColor(Color.parseColor("#ffffff"))//设置导航栏颜色
                    .setNavText("")
                    .setAuthBGImgPath(ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId(mContext, banner)))//全屏背景图片
                    .setDialogDimAmount(0.0f)//弹窗背景灰度
                    .setFullScreen(true)//弹窗模式开全屏
                    .setStatusBarHidden(true)
                    .setVirtualKeyTransparent(true) //是否隐藏底部虚拟按键（设置此属性导航栏不显示）
                    .setDialogTheme(true, 450, 350, 0, 0, false)
                    .setNavReturnImgHidden(true)
                    .setLogoWidth(100)//设置logo宽度
                    .setLogoHeight(60)//设置logo高度
                    .setLogoOffsetY(5)
                    .setLogoOffsetX(AbScreenUtils.getScreenWidth(mContext, true) / 2 - 70)
                    .setLogoHidden(true)
                    .setNumberColor(Color.parseColor("#000000"))//设置手机号码字体颜色
                    .setNumFieldOffsetBottomY(175)
                    .setNumberSize(25)
                    .setNumFieldHeight(50)
                    .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                    .setLogBtnTextColor(Color.WHITE)//设置登录按钮文字颜色
                    .setLogBtnImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_btn_blue_bg")))//设置登录按钮背景
                    .setLogBtnTextSize(15)
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetBottomY(80)
                    .setLogBtnOffsetX(45)
                    .setLogBtnWidth(170)
                    .setUncheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_bk_xuanzhe")))
                    .setCheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_btn_xz")))
                    .setAppPrivacyOne("用户协议", DodCoreConfig.XieyiUrl)//设置协议一
                    .setAppPrivacyTwo("隐私协议", DodCoreConfig.YinSiUrl)//设置协议二
                    .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#60C4FC"))//设置协议文字颜色
                    .setPrivacyText("同意", "和", "、", "、", "并授权获得本机号码")
                    .setPrivacyOffsetBottomY(10)
                    .setPrivacyState(false)
                    .setcheckBoxOffsetXY(10, 1)
                    .setPrivacyCustomToast(toast)
                    .setPrivacyTextSize(10)
                    .setPrivacyOffsetX(26)
                    .setSloganOffsetBottomY(130)
                    .setSloganHidden(true)
                    .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                    .setShanYanSloganOffsetBottomY(90)
                    .addCustomView(contentLandLayout, false, false, null)
                    .addCustomView(tipsLandLayout, true, false, new ShanYanCustomInterface() {
                        @Override
                        public void onClick(Context context, View view) {
                            // Same intent as in the portrait listeners: a NEW_TASK launch of
                            // DodAccountActivity carrying the OtherLogin extra.
                            Intent intent = new Intent(context, DodAccountActivity.class);
                            intent.putExtra("extra", "OtherLogin");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .build();

        } else {
            // Repeats the hidden-button branch's banner choice, toast construction and
            // custom-layout sizing with the same values.
            if (DodCoreConfig.DodLogo) {
                banner = "sdk_banner_land_bg";
            } else {
                banner = "sdk_banner_land_white_bg";
            }
            // A new toast replaces the static one on every call, so the builder below always
            // receives the instance created in this call.
            toast = Toast.makeText(mContext.getApplicationContext(), "请先勾选协议", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 70, 100);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //底部切换布局
            RelativeLayout tipsLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_tips_land_layout"), null);
            RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(mContext, 130), ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsLayoutParams.setMargins(AbScreenUtils.dp2px(mContext, 235), 0, 20, AbScreenUtils.dp2px(mContext, 80));
            tipsLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tipsLandLayout.setLayoutParams(tipsLayoutParams);

            //中间部分布局
            RelativeLayout contentLandLayout = (RelativeLayout) inflater.inflate(ResourceUtils.getLayoutId(DodCache.getInstance().getApplicationActivity(), "dod_sy_content_layout"), null);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.setMargins(20, AbScreenUtils.dp2px(mContext, 130), 20, 0);
            contentLayoutParams.width = AbScreenUtils.getScreenWidth(mContext, false) - AbScreenUtils.dp2px(mContext, 50);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLandLayout.setLayoutParams(contentLayoutParams);
            // Shows the return button at 35x35 with sy_back instead of hiding it. Here sy_back is
            // fetched with Context.getDrawable, while the portrait chain uses
            // ContextCompat.getDrawable for the same drawable. All other values match the
            // hidden-button landscape chain, including the privacy toast.
            return new ShanYanUIConfig.Builder()
                    .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")//activity 弹出动画
                    .setNavColor(Color.parseColor("#ffffff"))//设置导航栏颜色
                    .setNavText("")
                    .setNavReturnBtnWidth(35)
                    .setNavReturnBtnHeight(35)
                    .setAuthBGImgPath(ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId(mContext, banner)))//全屏背景图片
                    .setDialogDimAmount(0.0f)//弹窗背景灰度
                    .setNavReturnImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sy_back")))
                    .setFullScreen(true)//弹窗模式开全屏
                    .setStatusBarHidden(true)
                    .setVirtualKeyTransparent(true) //是否隐藏底部虚拟按键（设置此属性导航栏不显示）
                    .setDialogTheme(true, 450, 350, 0, 0, false)
                    .setLogoWidth(100)//设置logo宽度
                    .setLogoHeight(60)//设置logo高度
                    .setLogoOffsetY(5)
                    .setLogoOffsetX(AbScreenUtils.getScreenWidth(mContext, true) / 2 - 70)
                    .setLogoHidden(true)
                    .setNumberColor(Color.parseColor("#000000"))//设置手机号码字体颜色
                    .setNumFieldOffsetBottomY(175)
                    .setNumberSize(25)
                    .setNumFieldHeight(50)
                    .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                    .setLogBtnTextColor(Color.WHITE)//设置登录按钮文字颜色
                    .setLogBtnImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_btn_blue_bg")))//设置登录按钮背景
                    .setLogBtnTextSize(15)
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetBottomY(80)
                    .setLogBtnOffsetX(45)
                    .setLogBtnWidth(170)
                    .setUncheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_bk_xuanzhe")))
                    .setCheckedImgPath(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "sdk_btn_xz")))
                    .setAppPrivacyOne("用户协议", DodCoreConfig.XieyiUrl)//设置协议一
                    .setAppPrivacyTwo("隐私协议", DodCoreConfig.YinSiUrl)//设置协议二
                    .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#60C4FC"))//设置协议文字颜色
                    .setPrivacyText("同意", "和", "、", "、", "并授权获得本机号码")
                    .setPrivacyOffsetBottomY(10)
                    .setPrivacyState(false)
                    .setcheckBoxOffsetXY(10, 1)
                    .setPrivacyCustomToast(toast)
                    .setPrivacyTextSize(10)
                    .setPrivacyOffsetX(26)
                    .setSloganOffsetBottomY(130)
                    .setSloganHidden(true)
                    .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                    .setShanYanSloganOffsetBottomY(90)
                    .addCustomView(contentLandLayout, false, false, null)
                    .addCustomView(tipsLandLayout, true, false, new ShanYanCustomInterface() {
                        @Override
                        public void onClick(Context context, View view) {
                            // Same launch as the other listeners: it uses the callback context,
                            // passes the extra OtherLogin and sets FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(context, DodAccountActivity.class);
                            intent.putExtra("extra", "OtherLogin");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .build();
        }
    }


}
