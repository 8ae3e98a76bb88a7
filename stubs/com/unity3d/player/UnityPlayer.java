// Stand-in for the Unity engine (not rebuilt here): logs each message that the game would get.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here; Unity instead calls the named method on the GameObject.
        Log.d("Unity", gameObject + "." + method + "(\"" + message + "\")");
    }
}
