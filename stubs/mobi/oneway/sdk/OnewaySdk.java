// Stand-in for the Oneway ad SDK (an ad service, not rebuilt here): keeps the app's key.
package mobi.oneway.sdk;

import android.app.Activity;

public class OnewaySdk {
    static String appKey;

    public static void configure(Activity activity, String appKey) {
        OnewaySdk.appKey = appKey;
    }
}
