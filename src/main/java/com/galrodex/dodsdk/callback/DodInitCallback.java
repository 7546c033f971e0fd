/*
 * Reports how initialisation ended: success, or failure with a message.
 */
package com.galrodex.dodsdk.callback;

public interface DodInitCallback {
    void onInitSuccess();

    void onInitFailure(String message);
}
