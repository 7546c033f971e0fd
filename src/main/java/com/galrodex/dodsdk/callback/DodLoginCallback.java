/*
 * Receives the game-side login events: success with the user, cancel, failure and logout.
 */
package com.galrodex.dodsdk.callback;

import com.galrodex.dodsdk.api.DodSDKUser;

public interface DodLoginCallback {
    void onLoginSuccess(DodSDKUser user, Object obj);

    void onLoginCancell(Object obj);

    void onLoginFail(Object obj);

    void onLogout(Object obj);
}
