// Stand-in for the Oneway ad SDK's reward video.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWRewardedAd {
    private static final OWAd AD = new OWAd();

    public static void init(OWRewardedAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity, String tag) {
        // This stub shows no ad and reports completion at once, unlike Oneway.
        AD.show(activity, tag);
    }
}
