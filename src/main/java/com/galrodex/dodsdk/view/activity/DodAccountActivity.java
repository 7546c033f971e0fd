/*
 * Hosts the login or account-centre fragment and keeps a static handle on the newest instance, so
 * DodUserManager can close it after a login. Closing the login screen without a login tells the
 * game the login was cancelled.
 */
package com.galrodex.dodsdk.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.ResourceUtils;
import com.galrodex.dodsdk.view.fragment.DodAccountCenterFragment;
import com.galrodex.dodsdk.view.fragment.DodMobileVerifyPwdFragment;

/**
 * Holds the account screens in rl_login_root: login when started with extra "OtherLogin", the
 * account centre otherwise.
 */
public class DodAccountActivity extends Activity {
    private static DodAccountActivity mInstance;
    private boolean mOtherLogin;

    /**
     * Closes the open account screen, if there is one.
     */
    public static void close() {
        if (mInstance != null) {
            mInstance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "dod_activity_account"));
        mInstance = this;
        mOtherLogin = "OtherLogin".equals(getIntent().getStringExtra("extra"));
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = mOtherLogin ? DodMobileVerifyPwdFragment.newInstance() : DodAccountCenterFragment.newInstance();
            getFragmentManager().beginTransaction().replace(ResourceUtils.getId(this, "rl_login_root"), fragment, fragment.getClass().getName()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so an older instance being destroyed can't drop
        // a newer one.
        if (mInstance == this) {
            mInstance = null;
        }
        // isFinishing rules out destruction for a configuration change. After a successful login
        // mUser is already set before close, so no cancel is sent.
        if (mOtherLogin && isFinishing() && !DodUserManager.getInstance().isLogined()) {
            DodUserManager.getInstance().loginCancel();
        }
    }
}
