// Stand-in for the Mintegral ad SDK's debug log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class i {
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
