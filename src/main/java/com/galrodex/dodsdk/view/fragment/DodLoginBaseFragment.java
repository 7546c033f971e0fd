/*
 * Holds what every account screen shares: mView set by each subclass in onCreateView, mContext
 * taken in onAttach, a find helper that wires clicks to the subclass's onClick, keyboard hiding,
 * and the get-code button countdown. A subclass must put its button in mGetVerifyCodeBtn before
 * createCountDownTimer runs, because that method uses the button without a null check.
 * reCountButtonOk returns the button to its enabled get-code state and stops the running timer.
 */
package com.galrodex.dodsdk.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galrodex.dodsdk.api.DodUserManager;
import com.galrodex.dodsdk.util.ResourceUtils;

/**
 * Base of the account screens: the inflated view, the context, and the get-code button's
 * countdown that the screens with an SMS code share.
 */
public class DodLoginBaseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DodSDK";
    protected View mView;
    /**
     * Null until onAttach, so find, CloseMask and the countdown must not run before the fragment
     * is attached.
     */
    protected Context mContext;
    protected TextView mGetVerifyCodeBtn;
    /**
     * The running countdown, kept so reCountButtonOk can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The view with that id in mView, clicks going to this screen.
     */
    protected View find(String id) {
        // mView must already be inflated, so subclasses call this only after assigning mView.
        View view = mView.findViewById(ResourceUtils.getId(mContext, id));
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Hides the soft keyboard that covers the screen.
     */
    public void CloseMask() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mView != null) {
            imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }

    protected void createCountDownTimer() {
        // The length comes from DodUserManager in seconds, so every screen that starts a countdown
        // shows the same remaining wait.
        int countTime = DodUserManager.getInstance().getRequestVerifyCodeTime();
        Log.d(TAG, "createCountDownTimer: " + countTime);
        if (countTime <= 0) {
            mGetVerifyCodeBtn.setEnabled(true);
            mGetVerifyCodeBtn.setText(ResourceUtils.getStringId(mContext, "dod_get_verify_code"));
            mGetVerifyCodeBtn.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId(mContext, "blue_2E9EFF")));
            mCountDownTimer = null;
        }

        mGetVerifyCodeBtn.setEnabled(false);
        // The countdown runs in seconds. For example, countTime 60 gives 60000 ms with a tick
        // every 1000 ms.
        mCountDownTimer = new CountDownTimer(countTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != mGetVerifyCodeBtn) {
                    // The millisecond value is truncated to whole seconds, so 59400 ms shows as
                    // 59.
                    mGetVerifyCodeBtn.setText(millisUntilFinished / 1000 + mContext.getResources().getString(ResourceUtils.getStringId(mContext, "dod_verifycode_countdown")));
                    // The counting text uses the same colour as the enabled state; only the
                    // enabled flag and the text tell the two apart.
                    mGetVerifyCodeBtn.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId(mContext, "blue_2E9EFF")));
                }
                // Ends the countdown early once the manager reports no time left, even before
                // onFinish would fire.
                if (DodUserManager.getInstance().getRequestVerifyCodeTime() <= 0) {
                    reCountButtonOk();
                }
            }

            @Override
            public void onFinish() {
                reCountButtonOk();
            }
        }.start();
    }

    /**
     * Safe to call repeatedly. It does nothing until the button view exists, and cancelling a
     * timer that has already stopped has no effect.
     */
    protected void reCountButtonOk() {
        if (mGetVerifyCodeBtn != null) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mGetVerifyCodeBtn.setEnabled(true);
            mGetVerifyCodeBtn.setText(ResourceUtils.getStringId(mContext, "dod_get_verify_code"));
            mGetVerifyCodeBtn.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId(mContext, "blue_2E9EFF")));
        }
    }
}
