/*
 * Lets the game's shell drive a channel SDK through one type. PlatformInterface.Init creates
 * ThirdPlatform and calls initWithInstance with the main activity. Later, every game message is
 * forwarded to DealMessage.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A channel's SDK as the game's Android shell drives it: life cycle, login, pay and messages.
 */
public interface IThirdPlatform {
    void attachBaseContext(Context newBase);

    /**
     * PlatformInterface.Init calls this each time it runs, right after the implementation is
     * constructed.
     */
    void initWithInstance(Activity mainActivity, Bundle extras);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    String getChannelName();

    String getSdkCountryInfo();

    void initThirdSdk();

    void preventIndulge();

    boolean supportSwitchAccount();

    int login();

    boolean quickLogin();

    void reqSpringGameFBAct(int i, boolean b);

    void GameToPlatformLogout();

    int exitGame();

    void doSdkPay(String productId, String productName, String productInfo, int buyCount, float price, String info);

    /**
     * Gets the raw parameter string after PlatformInterface has copied any role fields out of it.
     */
    void DealMessage(int nActionType, String strParam);
}
