/*
 * Receives the player's real-name and adult flags after a login.
 */
package com.galrodex.dodsdk.callback;

public interface DodRealNameCallback {
    void onRealName(boolean isRealName, boolean isAdult);
}
