/*
 * Receives the paid order's data as text, or a cancel message.
 */
package com.galrodex.dodsdk.callback;

public interface DodPayCallback {
    void onPaySuccess(String orderInfo);

    void onPayCancel(String message);
}
