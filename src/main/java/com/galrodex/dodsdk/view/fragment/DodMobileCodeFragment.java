/*
 * Serves two flows, chosen by the static isBindPush flag: login with a mobile number and SMS code,
 * or binding a number from the account centre. The get-code button checks the number and asks
 * DodUserManager to send an SMS. The countdown starts only when setData(true) is called. Submit
 * checks both inputs, shows a progress dialog and calls mobileBind or mobileVerifyCodeGetToken;
 * onBind then returns to the account centre.
 */
package com.galrodex.dodsdk.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.DodSdkUtils;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.dodsdk.util.ToastUtil;

/**
 * Mobile number and SMS code: logs in (a new number makes a new account), or, opened from the
 * account centre, binds the number to the player.
 */
public class DodMobileCodeFragment extends DodLoginBaseFragment {
    private static DodMobileCodeFragment dodMobileCodeFragment = null;
    /**
     * Static, so every instance shares it and it keeps its last value until a caller sets it; both
     * screens that open this one set it first.
     */
    private static boolean isBindPush = false;
    private EditText mMobileEdt, mVerifyCodeEdit;
    private View mSubmitBtn, mBackBtn;

    public static DodMobileCodeFragment newInstance() {
        if (dodMobileCodeFragment == null) {
            dodMobileCodeFragment = new DodMobileCodeFragment();
        }
        return dodMobileCodeFragment;
    }

    public void setBindPush(boolean bindPush) {
        isBindPush = bindPush;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(ResourceUtils.getLayoutId(mContext, "dod_mobile_login_code_layout"), null);
        TextView title = mView.findViewById(ResourceUtils.getId(mContext, "dod_title_tv"));
        // The title is fixed when the view is built, so setBindPush must be called before the
        // screen is shown.
        title.setText(ResourceUtils.getStringId(mContext, isBindPush ? "dod_bind_phone_title" : "dod_code_login_title"));
        mMobileEdt = mView.findViewById(ResourceUtils.getId(mContext, "dod_mobile_edt"));
        mMobileEdt.setInputType(InputType.TYPE_CLASS_PHONE);
        mVerifyCodeEdit = mView.findViewById(ResourceUtils.getId(mContext, "edt_login_code"));
        mVerifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mGetVerifyCodeBtn = (TextView) find("mobile_get_verify_code_btn");
        mSubmitBtn = find("get_button");
        mBackBtn = find("dod_Back_rl");
        // Each new view starts with the get-code button enabled, and any countdown left from
        // before is cancelled.
        reCountButtonOk();
        return mView;
    }

    /**
     * Only a true value starts the countdown.
     */
    public void setData(boolean isCountDownTime) {
        if (isCountDownTime) {
            createCountDownTimer();
        }
    }

    /**
     * The number is bound: back to the account centre, which shows it.
     */
    public void onBind() {
        // When the fragment is no longer added there is nothing to replace, so a late bind result
        // is ignored.
        if (isAdded()) {
            DodSdkUtils.removeToFragment(this, DodAccountCenterFragment.newInstance(), getFragmentManager(), DodAccountCenterFragment.class.getName(), ResourceUtils.getId(mContext, "rl_login_root"));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String phoneNum = mMobileEdt.getText().toString();
        if (view == mGetVerifyCodeBtn) {
            if (DodSdkUtils.isPhoneNumberValid(phoneNum)) {
                DodUserManager.getInstance().setLoginPhoneNum(phoneNum);
                DodUserManager.getInstance().mobileSendSms(phoneNum);
            } else {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_mobile_phone_num_invalid"));
            }
        } else if (view == mSubmitBtn) {
            String verifyCode = mVerifyCodeEdit.getText().toString();
            // The code must be exactly six characters: "12345" and "1234567" both give the same
            // hint toast, and nothing is sent.
            if (!DodSdkUtils.isPhoneNumberValid(phoneNum) || verifyCode.length() != 6) {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_login_mobile_verify_desc"));
                return;
            }
            DodSdkUtils.showProgressDialog(this, false);
            if (isBindPush) {
                DodUserManager.getInstance().mobileBind(phoneNum, verifyCode);
            } else {
                // A password typed on the reset screen and not sent there is not set by this login.
                DodUserManager.getInstance().setmTmpPwd(null);
                DodUserManager.getInstance().mobileVerifyCodeGetToken(phoneNum, verifyCode);
            }
        } else if (view == mBackBtn) {
            CloseMask();
            // Back returns to the screen that opened this one: the account centre when binding,
            // the password login otherwise.
            if (isBindPush) {
                DodSdkUtils.removeToFragment(this, DodAccountCenterFragment.newInstance(), getFragmentManager(), DodAccountCenterFragment.class.getName(), ResourceUtils.getId(mContext, "rl_login_root"));
            } else {
                DodSdkUtils.removeToFragment(this, DodMobileVerifyPwdFragment.newInstance(), getFragmentManager(), DodMobileVerifyPwdFragment.class.getName(), ResourceUtils.getId(mContext, "rl_login_root"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown stops together with the view, so ticks end here.
        reCountButtonOk();
    }
}
