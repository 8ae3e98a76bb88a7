// Stand-in for the Mintegral ad SDK: the calls that both of its video listeners get.
package com.mintegral.msdk.out;

public interface VideoAdListener {
    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String reason);

    void onAdShow();

    void onShowFail(String reason);

    void onVideoAdClicked(String unitId);
}
