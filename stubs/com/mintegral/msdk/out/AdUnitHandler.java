// Stand-in for what the Mintegral ad SDK's handlers share: a load whose answer comes on the main
// looper, and a show that plays the loaded ad to its end.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class AdUnitHandler<L extends VideoAdListener> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private boolean ready;
    protected L listener;

    protected AdUnitHandler(String unitId) {
        this.unitId = unitId;
    }

    /**
     * This answers from the main looper with no fetch, failing only without init or with an empty
     * unit id. The real SDK fetches the ad from its servers, so its answer comes later and can
     * also fail on network errors.
     */
    public void load() {
        final String failure = !MIntegralSDKFactory.getMIntegralSDK().isInitialized() ? "SDK not initialized"
                : TextUtils.isEmpty(unitId) ? "unit id is empty" : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onVideoLoadFail(failure);
                } else {
                    ready = true;
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    protected void play(String rewardId) {
        if (!ready) {
            listener.onShowFail("no ad loaded");
            return;
        }
        ready = false;
        listener.onAdShow();
        closedAtEnd(rewardId);
    }

    /** Tells the listener that the ad was closed after it was watched to its end. */
    protected abstract void closedAtEnd(String rewardId);
}
