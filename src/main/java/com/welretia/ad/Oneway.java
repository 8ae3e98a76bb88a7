/*
 * Wraps Oneway reward and interstitial ads for both a native Android caller and Unity. InitOneWay
 * configures the SDK with the app key, then registers one listener per ad type on the static
 * OWRewardedAd and OWInterstitialAd classes. The play methods show an ad at once if it is ready.
 * Otherwise they report why, using V_YON_CONTENT or I_YON_CONTENT, which the listeners set to
 * false on an SDK error and back to true on onAdReady. A completed reward view is reported to the
 * SuperADPayListener when ADManager.platform is 0, and to ADManager's Unity callback otherwise.
 */
package com.welretia.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

/**
 * oneway广告
 */
public class Oneway {
    /**
     * False after the last reward-ad SDK error until the next onAdReady. It decides which toast
     * the video play methods show.
     */
    private Boolean V_YON_CONTENT = true;
    private Boolean I_YON_CONTENT = true;
    /**
     * These flags are set and cleared within the same synchronous call, so they never block a
     * later call.
     */
    private Boolean V_Canshow = true;
    private Boolean I_Canshow = true;
    private SuperADPayListener pListener;

    /**
     * Oneway 视频广告初始化
     *
     * @param activity activity
     * @param appkey   appkey
     */
    public void InitOneWay(Activity activity, String appkey) {
        OnewaySdk.configure(activity, appkey);
        myVideo();
        myInsVideo();
    }

    /**
     * Unity调用视频广告
     *
     * @param activity activity
     */
    public void playvideo(Activity activity) {
        if (V_Canshow == true) {
            V_Canshow = false;
            // Nothing here requests a new ad; a not-ready reward ad only produces a toast chosen
            // by V_YON_CONTENT.
            if (OWRewardedAd.isReady()) {
                OWRewardedAd.show(activity, "ADManager");
            } else {
                if (V_YON_CONTENT == false) {
                    Toast.makeText(activity, "当前广告池没有广告哟,晚些再试吧！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "视频正在加载ing，请稍后再试...",
                            Toast.LENGTH_SHORT).show();

                }
            }
            V_Canshow = true;
        }
    }

    /**
     * Unity调用插屏广告
     *
     * @param activity activity
     */
    public void playInsVideo(Activity activity) {
        if (I_Canshow == true) {
            I_Canshow = false;
            // A not-ready interstitial only logs, and the message depends on I_YON_CONTENT.
            if (OWInterstitialAd.isReady()) {
                OWInterstitialAd.show(activity, "ADManager");

            } else {
                if (I_YON_CONTENT == false) {
                    Log.d("ADManager", "OneWay_INS_当前广告池没有广告");
                } else {
                    Log.d("ADManager", "OneWay_INS_广告正在加载ing");
                }
            }
            I_Canshow = true;
        }
    }

    /**
     * Android调用视频广告
     *
     * @param activity activity
     */
    public void playAndroidplatformVideo(Activity activity) {
        // Same as playvideo apart from the loading toast text.
        if (V_Canshow == true) {
            V_Canshow = false;
            if (OWRewardedAd.isReady()) {
                OWRewardedAd.show(activity, "ADManager");

            } else {
                if (V_YON_CONTENT == false) {
                    Toast.makeText(activity, "当前广告池没有广告哟,晚些再试吧！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "广告正在加载ing，请稍后再试...",
                            Toast.LENGTH_SHORT).show();

                }
            }
            V_Canshow = true;
        }
    }

    /**
     * 监听器
     *
     * @param listener listener
     */
    public void setlistener(SuperADPayListener listener) {
        this.pListener = listener;
    }

    /**
     * Android调用插屏广告
     *
     * @param activity activity
     */
    public void playInsAndroidplatformVideo(Activity activity) {
        // Same as playInsVideo apart from the log text.
        if (I_Canshow == true) {
            I_Canshow = false;
            if (OWInterstitialAd.isReady()) {
                OWInterstitialAd.show(activity, "ADManager");
            } else {
                if (I_YON_CONTENT == false) {
                    Log.d("ADManager", "OneWay_INS-当前广告池没有广告");
                } else {
                    Log.d("ADManager", "OneWay_INS-广告正在加载ing");
                }
            }
            I_Canshow = true;
        }
    }

    /**
     * 官方sdk视频
     */
    private void myVideo() {
        // Registers the reward listener once per InitOneWay call. Its callbacks read pListener and
        // the content flag when they fire.
        OWRewardedAd.init(new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                // Clears the no-content state before notifying the caller that a video can be
                // shown.
                V_YON_CONTENT = true;
                if (ADManager.platform == 0) {
                    Log.d("ADManager", "OneWay_onAdReady，向Android发送回调");
                    pListener.VideoLoadSuccess();
                } else {
                    Log.d("ADManager", "OneWay_onAdReady，向Unity发送回调");
                    ADManager.getInstance().videoCanShow();
                }
            }

            @Override
            public void onAdShow(String tag) {
            }

            @Override
            public void onAdFinish(String tag, OnewayAdCloseType closeType) {
            }

            @Override
            public void onAdClose(String tag, OnewayAdCloseType closeType) {
                // The result is reported only when the video was watched to its end.
                if (closeType != OnewayAdCloseType.COMPLETED) {
                    Log.d("ADManager", "OneWay_AdClose，未看完广告，奖励不予发放");
                } else if (ADManager.platform == 0) {
                    Log.d("ADManager", "OneWay_AdClose，向Android发送回调");
                    pListener.ADPayResult();
                } else {
                    Log.d("ADManager", "OneWay_AdClose，向unity发送回调");
                    ADManager.getInstance().callBcakUnity();
                }
            }

            @Override
            public void onAdClick(String tag) {
            }

            //广告请求错误回调
            @Override
            public void onSdkError(OnewaySdkError error, String message) {
                Log.d("ADManager", "OneWay_VIDEO_onSdkError==" + message);
                // After an SDK error the flag stays false until the next onAdReady, so players see
                // the empty-pool toast meanwhile.
                V_YON_CONTENT = false;
            }

        });
    }

    /**
     * 官方sdk插屏
     */
    private void myInsVideo() {
        // The interstitial listener only updates I_YON_CONTENT and logs. Closing an interstitial
        // does not notify the caller.
        OWInterstitialAd.init(new OWInterstitialAdListener() {
            //广告出错
            @Override
            public void onSdkError(OnewaySdkError error, String message) {
                Log.d("ADManager", "OneWay_INS_onSdkError=" + message);
                I_YON_CONTENT = false;

            }

            @Override
            public void onAdShow(String tag) {
            }

            //广告就绪
            @Override
            public void onAdReady() {
                Log.d("ADManager", "OneWay_INS_onAdReady");
                I_YON_CONTENT = true;
            }

            @Override
            public void onAdFinish(String tag, OnewayAdCloseType closeType) {
            }

            @Override
            public void onAdClose(String tag, OnewayAdCloseType closeType) {
                Log.d("ADManager", "OneWay_onAdClose");
            }

            @Override
            public void onAdClick(String tag) {
            }
        });
    }
}
