/** Stand-in for the ShanYan one-key login SDK (not available here): callback listener. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
