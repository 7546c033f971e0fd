/*
 * Receives the newly bound number after a successful mobile bind.
 */
package com.galrodex.dodsdk.callback;

public interface DodBindMobCallback {
    void onBindMob(String mobile);
}
