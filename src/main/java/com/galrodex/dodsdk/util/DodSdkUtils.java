/*
 * Checks phone numbers and manages one shared progress dialog and the fragment transactions the
 * account screens use. The dialog lives in a static field, so any caller can hide what another
 * caller showed.
 */
package com.galrodex.dodsdk.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;

import java.util.regex.Pattern;

public class DodSdkUtils {
    /**
     * 13812345678 matches; 12812345678 fails on its second digit, and a 12-digit number fails on
     * length.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static ProgressDialog mProgressDialog;

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isPhoneNumberValid(String phoneNum) {
        return phoneNum != null && PHONE.matcher(phoneNum).matches();
    }

    public static void showProgressDialog(Fragment fragment, boolean cancelable) {
        // Hiding first keeps at most one dialog. If the fragment is detached nothing new is shown,
        // but the old dialog is still gone.
        hideProgressDialog(fragment);
        if (fragment.getActivity() == null) {
            return;
        }
        mProgressDialog = new ProgressDialog(fragment.getActivity());
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    /**
     * Hides the dialog that showProgressDialog opened, whichever fragment asked for it.
     */
    public static void hideProgressDialog(Fragment fragment) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public static void closeFragment(Fragment fragment, FragmentManager fragmentManager) {
        if (fragment.isAdded() && fragmentManager != null) {
            // commitAllowingStateLoss lets the change run after the activity has saved its state,
            // at the cost of it being lost on restore.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Takes from off the screen and puts to in the container, under tag.
     */
    public static void removeToFragment(Fragment from, Fragment to, FragmentManager fragmentManager, String tag, int containerId) {
        // Removal and replacement happen in one transaction, so from is gone when to appears.
        fragmentManager.beginTransaction().remove(from).replace(containerId, to, tag).commitAllowingStateLoss();
    }
}
