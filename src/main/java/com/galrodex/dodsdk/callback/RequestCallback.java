/*
 * Carries one request's outcome, which DodUserManager always delivers on the main thread.
 */
package com.galrodex.dodsdk.callback;

/**
 * Answer of a server request: the "data" object on success, the server's msg on failure.
 */
public interface RequestCallback {
    void onSuccess(Object data);

    void onFail(Object error);
}
