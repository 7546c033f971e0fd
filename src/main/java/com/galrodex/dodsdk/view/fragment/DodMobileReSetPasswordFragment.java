/*
 * Drives a screen where a user resets a password with a mobile number and an SMS code.
 * onCreateView inflates the layout, and init wires four EditTexts. Each field has a TextWatcher
 * that updates a validity flag and a hint view, then calls CheckEdit, which enables the submit
 * button only when all four flags hold. onClick requests the SMS, stores the new password and
 * submits number and code through DodUserManager, or navigates back according to static flags set
 * before the fragment is shown. newInstance hands out one shared instance, which is retained
 * across activity recreation.
 */
package com.galrodex.dodsdk.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.DodSdkUtils;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.dodsdk.util.ToastUtil;
import com.galrodex.dodsdk.view.activity.DodCustomerActivity;

public class DodMobileReSetPasswordFragment extends DodLoginBaseFragment {
    private View mMeetProblemsBtn;
    private EditText mMobileEdt, mVerifyCodeEdit;
    private EditText mPwdEdt, mPwdConfirmEdt;
    private TextView mMobileLengthTipsTv;
    private Button mLoginBtn;
    /**
     * These flags are static, so they keep their last value until the matching setter is called
     * again, even across calls to newInstance.
     */
    private static boolean mShowBack = false;
    private static boolean isAccountCenterPush = false;
    private static boolean isLoginAccountPush = false;//是否来自 账号登录界面
    /**
     * Holds the instance that newInstance returns; nothing in this class clears it, so the same
     * object is reused and its views are rebuilt by onCreateView each time it is shown.
     */
    private static DodMobileReSetPasswordFragment dodMobileReSetPasswordFragment = null;
    private static final String TAG = "DodSDK";
    private TextView mPwdLengthError, mPwdDifferentTip;
    /**
     * A password length of 6 to 20, the confirmation matching, a six-character code and an
     * 11-character mobile number. CheckEdit needs all four.
     */
    private boolean pwdLengthValid, pwdConfirmed, codeValid, mobileValid, IsCountDownTime;
    private View mBackBtn;
    private TextView mTipsText;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * setters called on the result affect the fragment that gets shown.
     */
    public static DodMobileReSetPasswordFragment newInstance() {
        if (dodMobileReSetPasswordFragment==null){
            dodMobileReSetPasswordFragment = new DodMobileReSetPasswordFragment();
        }
        return dodMobileReSetPasswordFragment;
    }

    public void setAccountCenterPush(boolean accountCenterPush) {
        isAccountCenterPush = accountCenterPush;
    }

    public void setLoginAccountPush(boolean loginAccountPush) {
        isLoginAccountPush = loginAccountPush;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment object and its instance fields across
        // activity recreation instead of building a new one.
        this.setRetainInstance(true);
    }

    /**
     * Stores whether a countdown should run; only when true does it start the inherited countdown
     * timer, otherwise nothing else happens.
     */
    public void setData(boolean isCountDownTime){
        this.IsCountDownTime = isCountDownTime;
        if (IsCountDownTime){
            createCountDownTimer();
        }
    }

    public void setShowBack(boolean showBack){
        mShowBack = showBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout with a null parent, so it is not attached here and no container
        // layout params are applied to it.
        mView = inflater.inflate(ResourceUtils.getLayoutId(mContext, "dod_mobile_login_forget_password_layout"), null);
        init();
        reCountButtonOk();
        return mView;
    }
    private void init() {
        // Resets the flags because the shared instance may be shown again with earlier values
        // still set; the button stays disabled until the watchers set them again.
        pwdLengthValid = false;
        pwdConfirmed = false;
        codeValid = false;
        mobileValid = false;

        mMeetProblemsBtn = mView.findViewById(ResourceUtils.getId(mContext, "dod_meet_problems"));
        mMeetProblemsBtn.setOnClickListener(this);
        mBackBtn = mView.findViewById(ResourceUtils.getId(mContext, "dod_Back_rl"));
        mBackBtn.setOnClickListener(this);

        mMobileEdt = mView.findViewById(ResourceUtils.getId(mContext, "dod_mobile_edt"));
        // Uses plain text input, not a phone type, so the watcher's check for exactly 11
        // characters counts any characters.
        mMobileEdt.setInputType(InputType.TYPE_CLASS_TEXT);

        mPwdEdt = mView.findViewById(ResourceUtils.getId(mContext, "dod_pwd_edt"));

        mPwdConfirmEdt = mView.findViewById(ResourceUtils.getId(mContext, "dod_pwd_confirm_edt"));

        mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdConfirmEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Disabling state saving stops the system from restoring the password text when the view
        // is recreated.
        mPwdEdt.setSaveEnabled(false);
        mPwdConfirmEdt.setSaveEnabled(false);
        mPwdDifferentTip = mView.findViewById(ResourceUtils.getId(mContext, "dod_pwd_different_tip"));
        mMobileLengthTipsTv = mView.findViewById(ResourceUtils.getId(mContext, "dod_mobile_length_error_tips_tv"));
        //监听手机号码长度变化
        mMobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: with 10 characters the length hint shows and mobileValid is cleared;
                // with 11 the hint hides and the flag is set.
                int len = mMobileEdt.getText().length();
                if (len != 11) {
                    mMobileLengthTipsTv.setVisibility(View.VISIBLE);
                    mobileValid = false;
                } else {
                    mMobileLengthTipsTv.setVisibility(View.INVISIBLE);
                    mobileValid = true;
                }
                CheckEdit();
            }
        });

        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Example: "abc12" (5 characters) shows the length error, while any length from 6
                // through 20 hides it.
                if (s.length() >= 6 && s.length() <= 20) {
                    mPwdLengthError.setVisibility(View.INVISIBLE);
                    pwdLengthValid = true;
                } else {
                    mPwdLengthError.setVisibility(View.VISIBLE);
                    pwdLengthValid = false;
                }
                // Rechecks the match so that editing the first field after the confirmation still
                // updates pwdConfirmed. Length is gated separately by pwdLengthValid.
                if (s.equals(mPwdConfirmEdt.getText().toString())) {
                    pwdConfirmed = true;
                    mPwdDifferentTip.setVisibility(View.INVISIBLE);
                } else {
                    pwdConfirmed = false;
                    mPwdDifferentTip.setVisibility(View.VISIBLE);
                }
                CheckEdit();
            }
        });

        mPwdConfirmEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Unlike the first field's watcher, this one checks length too, so a short
                // confirmation and a mismatched one both clear pwdConfirmed and show the same
                // mismatch tip.
                if (s.length() >= 6 && s.length() <= 20 && s.equals(mPwdEdt.getText().toString())) {
                    pwdConfirmed = true;
                    mPwdDifferentTip.setVisibility(View.INVISIBLE);
                } else {
                    pwdConfirmed = false;
                    mPwdDifferentTip.setVisibility(View.VISIBLE);
                }
                CheckEdit();
            }
        });

        mVerifyCodeEdit = mView.findViewById(ResourceUtils.getId(mContext, "edt_login_code"));
        mVerifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
 // Shows the active background as soon as six digits are present; afterTextChanged then runs
 // CheckEdit, which sets the final background and enabled state from all four flags.
 String code = mVerifyCodeEdit.getText().toString();
                if (code.length() == 6) {
                    mLoginBtn.setBackground(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_btn_blue_bg")));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables the button on a six-digit code, but the CheckEdit call right after
                // overrides this unless the other three flags are also true.
                if (editable.toString().length() == 6) {
                    codeValid = true;
                    mLoginBtn.setEnabled(true);
                } else {
                    codeValid = false;
                    mLoginBtn.setEnabled(false);
                }
                CheckEdit();
            }
        });

        // Looked up after the watchers are attached; they read this view only when text changes,
        // which happens after init returns.
        mPwdLengthError = mView.findViewById(ResourceUtils.getId(mContext, "pwd_lenght_error"));
        mPwdLengthError.setOnClickListener(this);
        mGetVerifyCodeBtn = mView.findViewById(ResourceUtils.getId(mContext, "mobile_get_verify_code_btn"));
        mGetVerifyCodeBtn.setOnClickListener(this);
        mLoginBtn = mView.findViewById(ResourceUtils.getId(mContext, "get_button"));
        mLoginBtn.setOnClickListener(this);
        // Starts disabled, because all four flags are false until the user edits the fields.
        mLoginBtn.setEnabled(false);
        mMobileEdt.setSaveEnabled(false);
        mVerifyCodeEdit.setSaveEnabled(false);
    }

    /**
     * Ties the button to the four flags, and every watcher ends by calling it. Example: a valid
     * number, a six-digit code and matching 8-character passwords enable it with the blue
     * background; changing one password character disables it again.
     */
    public void CheckEdit() {
        if (pwdConfirmed && pwdLengthValid && codeValid && mobileValid) {
            mLoginBtn.setBackground(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_btn_blue_bg")));
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setBackground(mContext.getDrawable(ResourceUtils.getDrawableId(mContext, "dod_sdk_login_btn_background")));
            mLoginBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mLoginBtn) {
            //限制6-20位字符密码
            String pwd = mPwdEdt.getText().toString();
            String pwdConfirm = mPwdConfirmEdt.getText().toString();
            // Checks length and match again at click time; a password shorter than 6 or longer
            // than 20, or a mismatch, shows a toast and returns before any request is made.
            if (pwd.length() < 6 || pwd.length() > 20) {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_valid_pass"));
                return;
            }
            if (!pwd.equals(pwdConfirm)) {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_login_set_pwd_check_error"));
                return;
            }
            String verifyCode = mVerifyCodeEdit.getText().toString();
            String phoneNum = mMobileEdt.getText().toString();
            // Stores the confirmed password in DodUserManager before the phone and code are
            // validated, so it is set even when the toast branch below runs.
            DodUserManager.getInstance().setmTmpPwd(pwdConfirm);
            if (phoneNum.length() > 0 && DodSdkUtils.isPhoneNumberValid(phoneNum) && verifyCode.length() == 6) {
                // Requests a token from the number and code, then shows the progress dialog with
                // false.
                DodUserManager.getInstance().mobileVerifyCodeGetToken(phoneNum, verifyCode);
                DodSdkUtils.showProgressDialog(this, false);
            } else {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_login_mobile_verify_desc"));
            }
        } else if (view == mBackBtn) {
            CloseMask();
            // Closes the code-entry fragment first. The account-center flag then takes priority
            // over the login-account flag, so with both true the stack returns to the account
            // center; with neither set, only this fragment is closed.
            DodSdkUtils.closeFragment(DodMobileCodeFragment.newInstance(), getFragmentManager());
            if (isAccountCenterPush) {
                DodSdkUtils.removeToFragment(this, DodAccountCenterFragment.newInstance(), getFragmentManager(), DodAccountCenterFragment.class.getName(), ResourceUtils.getId(mContext, "rl_login_root"));
            } else if (isLoginAccountPush) {
                DodSdkUtils.removeToFragment(this, DodMobileVerifyPwdFragment.newInstance(), getFragmentManager(), DodMobileVerifyPwdFragment.class.getName(), ResourceUtils.getId(mContext, "rl_login_root"));
            } else {
                DodSdkUtils.closeFragment(this, getFragmentManager());
            }

        } else if (view == mGetVerifyCodeBtn) {//获取验证码
            String phoneNum = mMobileEdt.getText().toString();
            if (phoneNum.length() > 0 && DodSdkUtils.isPhoneNumberValid(phoneNum)) {
                // Stores the number in DodUserManager and then requests the SMS; an empty or
                // invalid number shows a toast instead.
                DodUserManager.getInstance().setLoginPhoneNum(phoneNum);
                DodUserManager.getInstance().mobileSendSms(phoneNum);
                DodSdkUtils.hideProgressDialog(this);
            } else {
                ToastUtil.getInstance(mContext).showToast(ResourceUtils.getStringId(mContext, "dod_mobile_phone_num_invalid"));
            }
        } else if (view == mMeetProblemsBtn) {
            // Opens the customer activity from this fragment's host activity.
            startActivity(new Intent(getActivity(), DodCustomerActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView:22222 ");
        // Calls the inherited reCountButtonOk after the view is torn down, as onCreateView also
        // does before it returns the view.
        reCountButtonOk();
    }

}
