// Stand-in for the Mintegral ad SDK's reward video listener.
package com.mintegral.msdk.out;

public interface RewardVideoListener extends VideoAdListener {
    void onAdClose(boolean watchedToEnd, String rewardId, float rewardAmount);
}
