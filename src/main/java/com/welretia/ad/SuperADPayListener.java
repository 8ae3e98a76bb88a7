package com.welretia.ad;

/**
 * What an Android game hears from the ad networks.
 */
public interface SuperADPayListener {
    /** A reward video has loaded and can be shown. */
    void VideoLoadSuccess();

    /** A reward video was watched to its end: the reward is due. */
    void ADPayResult();
}
