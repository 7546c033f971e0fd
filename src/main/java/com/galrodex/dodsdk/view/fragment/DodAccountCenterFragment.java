/*
 * Shows the bound phone, or a no-phone text, and routes each button. Password reset and phone
 * binding replace this screen inside the rl_login_root container. Switching account closes the
 * activity and logs out, customer service opens DodCustomerActivity, and back closes the activity.
 * newInstance keeps one instance in a static field, so every caller gets the same fragment object.
 */
package com.galrodex.dodsdk.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.DodSdkUtils;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.dodsdk.view.activity.DodCustomerActivity;

/**
 * The logged-in player's account: bound phone, change password, bind or change phone, switch
 * account and customer service.
 */
public class DodAccountCenterFragment extends DodLoginBaseFragment {
    private static DodAccountCenterFragment dodAccountCenterFragment = null;
    private View mChangePwdBtn, mBindPhoneBtn, mSwitchAccountBtn, mCustomerBtn, mBackBtn;

    public static DodAccountCenterFragment newInstance() {
        if (dodAccountCenterFragment == null) {
            dodAccountCenterFragment = new DodAccountCenterFragment();
        }
        return dodAccountCenterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(ResourceUtils.getLayoutId(mContext, "dod_account_center_layout"), null);
        TextView phoneTv = mView.findViewById(ResourceUtils.getId(mContext, "dod_bind_phone_tv"));
        // The phone is read each time the view is created, not when the screen resumes.
        String phone = DodUserManager.getInstance().getBindPhone();
        if (TextUtils.isEmpty(phone)) {
            phoneTv.setText(ResourceUtils.getStringId(mContext, "dod_no_bind_phone"));
        } else {
            phoneTv.setText(phone);
        }
        mChangePwdBtn = find("dod_change_pwd_btn");
        mBindPhoneBtn = find("dod_bind_phone_btn");
        mSwitchAccountBtn = find("dod_switch_account_btn");
        mCustomerBtn = find("dod_customer_btn");
        mBackBtn = find("dod_Back_rl");
        return mView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int root = ResourceUtils.getId(mContext, "rl_login_root");
        if (view == mChangePwdBtn) {
            DodMobileReSetPasswordFragment reset = DodMobileReSetPasswordFragment.newInstance();
            // These flags tell the reset screen it was opened from here and not from the password
            // login; DodMobileVerifyPwdFragment sets them the other way round.
            reset.setAccountCenterPush(true);
            reset.setLoginAccountPush(false);
            DodSdkUtils.removeToFragment(this, reset, getFragmentManager(), DodMobileReSetPasswordFragment.class.getName(), root);
        } else if (view == mBindPhoneBtn) {
            DodMobileCodeFragment code = DodMobileCodeFragment.newInstance();
            // Bind mode makes the code screen call mobileBind instead of logging in, and makes its
            // back button return here.
            code.setBindPush(true);
            DodSdkUtils.removeToFragment(this, code, getFragmentManager(), DodMobileCodeFragment.class.getName(), root);
        } else if (view == mSwitchAccountBtn) {
            getActivity().finish();
            DodUserManager.getInstance().logout();
        } else if (view == mCustomerBtn) {
            // No url or order_id extra is passed, so the activity shows the customer service page
            // and never queries an order.
            startActivity(new Intent(getActivity(), DodCustomerActivity.class));
        } else if (view == mBackBtn) {
            getActivity().finish();
        }
    }
}
