/*
 * Login with mobile number and password. The login button checks both inputs, then shows a
 * progress dialog and calls DodUserManager.mobilePwdLogin. The forgot-password and code-login
 * links replace this screen in rl_login_root, each first setting the mode flags the target screen
 * reads. newInstance returns one shared instance.
 */
package com.galrodex.dodsdk.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.DodSdkUtils;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.dodsdk.util.ToastUtil;

/**
 * Login with mobile number and password, with the ways to the code login and reset screens.
 */
public class DodMobileVerifyPwdFragment extends DodLoginBaseFragment {
    private static DodMobileVerifyPwdFragment dodMobileVerifyPwdFragment = null;
    private EditText mMobileEdt, mPwdEdt;
    private View mLoginBtn, mForgetPwdBtn, mCodeLoginBtn;

    public static DodMobileVerifyPwdFragment newInstance() {
        if (dodMobileVerifyPwdFragment == null) {
            dodMobileVerifyPwdFragment = new DodMobileVerifyPwdFragment();
        }
        return dodMobileVerifyPwdFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(ResourceUtils.getLayoutId(mContext, "dod_mobile_login_pwd_layout"), null);
        mMobileEdt = mView.findViewById(ResourceUtils.getId(mContext, "dod_mobile_edt"));
        mPwdEdt = mView.findViewById(ResourceUtils.getId(mContext, "dod_pwd_edt"));
        // Masks the typed password.
        mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLoginBtn = find("dod_login_btn");
        mForgetPwdBtn = find("dod_forget_pwd_tv");
        mCodeLoginBtn = find("dod_code_login_tv");
        return mView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int root = ResourceUtils.getId(mContext, "rl_login_root");
        if (view == mLoginBtn) {
            String phoneNum = mMobileEdt.getText().toString();
            String pwd = mPwdEdt.getText().toString();
            // The number is checked first, so an invalid number with a short password shows only
            // the number toast.
            if (!DodSdkUtils.isPhoneNumberValid(phoneNum)) {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_mobile_phone_num_invalid"));
            } else if (pwd.length() < 6 || pwd.length() > 20) {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_valid_pass"));
            } else {
                DodSdkUtils.showProgressDialog(this, false);
                DodUserManager.getInstance().mobilePwdLogin(phoneNum, pwd);
            }
        } else if (view == mForgetPwdBtn) {
            DodMobileReSetPasswordFragment reset = DodMobileReSetPasswordFragment.newInstance();
            // The opposite flags to the account centre's, so the reset screen knows it came from
            // the password login.
            reset.setAccountCenterPush(false);
            reset.setLoginAccountPush(true);
            DodSdkUtils.removeToFragment(this, reset, getFragmentManager(), DodMobileReSetPasswordFragment.class.getName(), root);
        } else if (view == mCodeLoginBtn) {
            DodMobileCodeFragment code = DodMobileCodeFragment.newInstance();
            // Needed because the flag is static and stays true after a bind started from the
            // account centre; without this, the code login would bind instead of log in.
            code.setBindPush(false);
            DodSdkUtils.removeToFragment(this, code, getFragmentManager(), DodMobileCodeFragment.class.getName(), root);
        }
    }
}
