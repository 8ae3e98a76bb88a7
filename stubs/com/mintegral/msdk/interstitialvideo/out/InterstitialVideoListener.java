// Stand-in for the Mintegral ad SDK's interstitial video listener.
package com.mintegral.msdk.interstitialvideo.out;

import com.mintegral.msdk.out.VideoAdListener;

public interface InterstitialVideoListener extends VideoAdListener {
    void onAdClose(boolean watchedToEnd);
}
