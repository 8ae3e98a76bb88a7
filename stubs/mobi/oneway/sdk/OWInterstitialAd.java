// Stand-in for the Oneway ad SDK's interstitial.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWInterstitialAd {
    private static final OWAd AD = new OWAd();

    public static void init(OWInterstitialAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity, String tag) {
        // This stub displays nothing and reports completion at once, unlike Oneway.
        AD.show(activity, tag);
    }
}
