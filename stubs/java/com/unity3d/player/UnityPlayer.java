/** Stand-in for the Unity engine player (not available here): UnitySendMessage only logs. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", "UnitySendMessage " + obj + " " + method + " " + msg);
    }
}
