/*
 * One tick of the online timer; DodUserManager counts down play time on each.
 */
package com.galrodex.dodsdk.callback;

public interface DodOnlineCallBack {
    void onUpdate();
}
