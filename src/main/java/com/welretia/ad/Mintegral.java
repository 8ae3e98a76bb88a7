/*
 * Wraps Mintegral reward and interstitial video ads for both a native Android caller and Unity.
 * InitMintegral starts the SDK with the app id and key, then creates both static handlers and
 * starts their first load. The play methods use those handlers directly, so they need
 * InitMintegral first. Each play method loads again, waits one second and shows the ad only if it
 * is ready by then, while V_Canshow and I_Canshow drop repeat calls during that second. Load and
 * close events are routed by ADManager.platform: 0 goes to the SuperADPayListener, and other
 * values go to ADManager's Unity callbacks.
 */
package com.welretia.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Map;

/**
 * MTG广告
 */
public class Mintegral {
    /**
     * Static, so these handlers are shared by every Mintegral instance, and the last InitMintegral
     * call replaces them.
     */
    private static MTGRewardVideoHandler mMTGRewardVideoHandler;
    private static MTGInterstitialVideoHandler mMTGInterstitialVideoHandler;
    /**
     * Counts re-initialisations after the two retryable load failures. It is never reset, so at
     * most three retries happen over the life of the class.
     */
    private static int initLoop = 0;
    /**
     * True while no delayed reward show is pending. Both reward play methods share this flag.
     */
    private Boolean V_Canshow = true;
    private Boolean I_Canshow = true;
    /**
     * Read when ADManager.platform is 0, so setlistener must be called before such a callback
     * arrives.
     */
    private SuperADPayListener pListener;

    /**
     * MTG 视频广告初始化
     *
     * @param activity activity
     * @param appid    appid
     * @param appkey   appkey
     * @param instid   instid
     * @param videoid  videoid
     */
    public void InitMintegral(Activity activity, String appid, String appkey, String instid, String videoid) {
        // The configuration map is built from appid and appkey only. The unit ids go to the
        // handlers created next.
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap(appid, appkey);
        sdk.init(map, activity);
        myVideo(videoid, activity);
        myInsVideo(instid);
    }

    /**
     * Unity调用视频广告
     *
     * @param activity activity
     */
    public void playvideo(final Activity activity) {
        // The guard is cleared only inside the delayed task, so calls made within that second are
        // dropped.
        if (V_Canshow == true) {
            V_Canshow = false;
            // 加载广告
            mMTGRewardVideoHandler.load();
            // 展示广告
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // with one, such as the main thread. If the ad is not ready after one second, a toast
            // is shown and no further try is scheduled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMTGRewardVideoHandler.isReady()) {
                        Log.e("ADManager", "展示广告!");
                        mMTGRewardVideoHandler.show("1");
                    } else {
                        Toast.makeText(activity, "视频正在加载，请稍后...", Toast.LENGTH_SHORT).show();
                    }
                    V_Canshow = true;
                }
            }, 1000);
        }
    }

    /**
     * Unity调用插屏广告
     *
     * @param activity activity
     */
    public void playInsVideo(final Activity activity) {
        //防止多次点击调用
        if (I_Canshow == true) {
            I_Canshow = false;
            // Follows the same one-second pattern as playvideo, but a not-ready interstitial only
            // logs, with no toast.
            mMTGInterstitialVideoHandler.load();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // show() is called only once the load has finished.
                    if (mMTGInterstitialVideoHandler.isReady()) {
                        Log.e("ADManager", "展示广告!");
                        mMTGInterstitialVideoHandler.show();
                    } else {
                        Log.e("ADManager", "广告正在加载，请稍后...");
                    }
                    I_Canshow = true;
                }
            }, 1000);
        }
    }

    /**
     * Android调用视频广告
     *
     * @param activity activity
     */
    public void playAndroidplatformVideo(final Activity activity) {
        // Same body as playvideo, with the same toast text.
        if (V_Canshow == true) {
            V_Canshow = false;
            // 加载广告
            mMTGRewardVideoHandler.load();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMTGRewardVideoHandler.isReady()) {
                        //判断广告是否已经加载完成可以展示广告
                        Log.e("ADManager", "展示广告!");
                        mMTGRewardVideoHandler.show("1");
                    } else {
                        Toast.makeText(activity, "视频正在加载，请稍后...", Toast.LENGTH_SHORT).show();
                    }
                    V_Canshow = true;
                }
            }, 1000);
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
    public void playInsAndroidplatformVideo(final Activity activity) {
        // 加载广告
        if (I_Canshow == true) {
            I_Canshow = false;
            // Same body as playInsVideo.
            mMTGInterstitialVideoHandler.load();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMTGInterstitialVideoHandler.isReady()) {
                        Log.e("ADManager", "展示广告!");
                        mMTGInterstitialVideoHandler.show();
                    } else {
                        Log.e("ADManager", "广告正在加载，请稍后...");
                    }
                    I_Canshow = true;
                }
            }, 1000);
        }
    }

    /**
     * 官方sdk视频
     *
     * @param adcodeStr adcodeStr
     * @param activity  activity
     */
    private void myVideo(final String adcodeStr, final Activity activity) {
        // Replaces the static reward handler. The listener reads this instance's pListener and
        // captures the given activity for retries and toasts.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(adcodeStr);
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            //广告加载成功
            @Override
            public void onVideoLoadSuccess(String unitId) {
                // Platform 0 notifies pListener; any other value notifies ADManager so it can
                // reach Unity.
                if (ADManager.platform == 0) {
                    Log.e("ADManager", "Mintegral_onVideoLoadSuccess，向Android发送回调");
                    pListener.VideoLoadSuccess();
                } else {
                    Log.e("ADManager", "Mintegral_onVideoLoadSuccess，向Unity发送回调");
                    ADManager.getInstance().videoCanShow();
                }
            }

            @Override
            public void onVideoAdClicked(String unitId) {

            }

            //广告加载失败
            @Override
            public void onVideoLoadFail(String reason) {
                Log.e("ADManager", "MTG_onVideoLoadFail" + reason);
                // Only these two exact reason strings trigger re-initialisation. initLoop values
                // 0, 1 and 2 each retry through ADManager for the current platform, and at 3 only
                // a log is written.
                if (reason.equals("资源请求超时") || reason.equals("MD5 check failed")) {
                    if (initLoop < 3) {
                        initLoop++;
                        Log.e("ADManager", "再次初始化!循环" + initLoop);
                        if (ADManager.platform == 0) {
                            ADManager.getInstance().initWithAndroid(activity, pListener);
                        } else {
                            ADManager.getInstance().init(activity);
                        }
                    } else {
                        Log.e("ADManager", "请检查网络");

                    }
                } else {
                    Log.e("ADManager", "请检查网络");
                }
            }

            @Override
            public void onShowFail(String reason) {
                Log.e("ADManager", "MTG_onShowFail");
            }

            //用户操作后关闭视屏
            @Override
            public void onAdClose(boolean watchedToEnd, String rewardId, float rewardAmount) {
                // The reward is reported only when watchedToEnd is true. Every branch reloads so that
                // the next show has an ad.
                if (ADManager.platform == 0 && watchedToEnd == true) {
                    Log.e("ADManager", "Mintegral_AdClose，向Android发送回调");
                    pListener.ADPayResult();
                    mMTGRewardVideoHandler.load();
                } else if (ADManager.platform == 1 && watchedToEnd == true) {
                    Log.e("ADManager", "Mintegral_AdClose，向unity发送回调");
                    ADManager.getInstance().callBcakUnity();
                    mMTGRewardVideoHandler.load();
                } else {
                    // Platform values other than 0 and 1 also land here even when watchedToEnd is
                    // true, so they show the not-finished toast and get no reward.
                    Toast.makeText(activity, "您未看完广告，奖励不予发放", Toast.LENGTH_SHORT).show();
                    mMTGRewardVideoHandler.load();
                }
            }

            //展示广告的回调方法
            @Override
            public void onAdShow() {

            }

            @Override
            public void onLoadSuccess(String unitId) {
                Log.e("ADManager", "MTG_onLoadSuccess");
            }
        });
        // 加载广告
        mMTGRewardVideoHandler.load();
    }

    /**
     * 官方sdk插屏
     *
     * @param instid instid
     */
    private void myInsVideo(final String instid) {
        // Replaces the static interstitial handler. Only show failure and close reload it; the
        // other events just log.
        mMTGInterstitialVideoHandler = new MTGInterstitialVideoHandler(instid);
        mMTGInterstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            //广告加载成功
            @Override
            public void onVideoLoadSuccess(String unitId) {
                Log.e("ADManager", "INS_onVideoLoadSuccess");
            }

            //广告加载失败
            @Override
            public void onVideoLoadFail(String reason) {
                Log.e("ADManager", "INS_onVideoLoadFail" + reason);
            }

            @Override
            public void onVideoAdClicked(String unitId) {

            }

            //广告展示出错
            @Override
            public void onShowFail(String reason) {
                Log.e("ADManager", "INS_onShowFail");
                mMTGInterstitialVideoHandler.load();
            }

            @Override
            public void onLoadSuccess(String unitId) {
                Log.e("ADManager", "INS_onLoadSuccess");
            }

            //广告展示
            @Override
            public void onAdShow() {

            }

            //关闭广告
            @Override
            public void onAdClose(boolean watchedToEnd) {
                Log.e("ADManager", "INS_onAdClose");
                mMTGInterstitialVideoHandler.load();
            }

        });
        // 加载广告
        mMTGInterstitialVideoHandler.load();
    }
}
