// Stand-in for the Mintegral ad SDK's interstitial video handler.
package com.mintegral.msdk.interstitialvideo.out;

import com.mintegral.msdk.out.AdUnitHandler;

public class MTGInterstitialVideoHandler extends AdUnitHandler<InterstitialVideoListener> {

    public MTGInterstitialVideoHandler(String unitId) {
        super(unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * This plays and closes the ad at once as watched to its end, so onAdClose(true) always
     * follows a loaded show. The real SDK opens the ad on its own screen and reports the close
     * only when the user leaves it, possibly before the end.
     */
    public void show() {
        play(null);
    }

    @Override
    protected void closedAtEnd(String rewardId) {
        listener.onAdClose(true);
    }
}
