// Stand-in for the Mintegral ad SDK's reward video handler.
package com.mintegral.msdk.out;

public class MTGRewardVideoHandler extends AdUnitHandler<RewardVideoListener> {

    public MTGRewardVideoHandler(String unitId) {
        super(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void show(String rewardId) {
        play(rewardId);
    }

    @Override
    protected void closedAtEnd(String rewardId) {
        // This stub fixes the amount at 1; Mintegral reports the reward's configured amount.
        listener.onAdClose(true, rewardId, 1f);
    }
}
