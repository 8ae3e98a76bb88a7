/*
 * Chooses one ad network from the manifest meta-data, forwards the game's play calls to it, and
 * sends results to Unity by UnitySendMessage. applicationOnCreate must run first to load the
 * settings. After that, init or initWithAndroid sets platform and builds a new Mintegral or
 * Oneway, replacing any earlier one. If there are no settings, or neither network is configured,
 * nothing is built and every play call does nothing.
 */
package com.welretia.ad;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The game's entry to the ads: picks the network from the manifest's settings and passes the
 * play calls on to it.
 */
public class ADManager {
    /**
     * 0 when an Android game called initWithAndroid, 1 when Unity called init. The networks read it
     * to choose where their callbacks go.
     */
    public static int platform = 0;
    /**
     * The single shared instance. The network fields and settings live on it, so every caller sees
     * the same chosen network.
     */
    private static ADManager instance;
    private Application application;
    private Bundle settings;
    private Mintegral mintegral;
    private Oneway oneway;

    /**
     * Lazy and synchronized, so concurrent first calls still get one instance.
     */
    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    /**
     * Keeps the application and reads the manifest's meta-data, where the settings that Config
     * names stand.
     */
    public void applicationOnCreate(Application app) {
        application = app;
        try {
            settings = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ADManager", "no meta-data: " + e.getMessage());
        }
    }

    /**
     * Unity调用初始化
     */
    public void init(Activity activity) {
        // Set before the network is built, so it already reads 1 when any of its callbacks check
        // platform.
        platform = 1;
        initNetwork(activity, null);
    }

    /**
     * Android调用初始化
     */
    public void initWithAndroid(Activity activity, SuperADPayListener listener) {
        platform = 0;
        initNetwork(activity, listener);
    }

    /**
     * Mintegral when its app id is set, else Oneway when its key is set.
     */
    private void initNetwork(Activity activity, SuperADPayListener listener) {
        String mintegralAppId = setting(Config.MINTEGRAL_APPID_TYPE);
        String onewayKey = setting(Config.ONEWAY_TYPE);
        // Cleared first, so a re-init with changed settings never leaves the old network answering
        // play calls.
        mintegral = null;
        oneway = null;
        // Mintegral wins when both an app id and a Oneway key are set. Its key, interstitial id
        // and video id may be null if they are missing.
        if (!TextUtils.isEmpty(mintegralAppId)) {
            mintegral = new Mintegral();
            mintegral.setlistener(listener);
            mintegral.InitMintegral(activity, mintegralAppId, setting(Config.MINTEGRAL_APPKEY_TYPE),
                    setting(Config.MINTEGRAL_INSID_TYPE), setting(Config.MINTEGRAL_VIDEOID_TYPE));
        } else if (!TextUtils.isEmpty(onewayKey)) {
            oneway = new Oneway();
            oneway.setlistener(listener);
            oneway.InitOneWay(activity, onewayKey);
        } else {
            // With no network built, every play method below falls through both checks and does
            // nothing.
            Log.e("ADManager", "没有配置广告平台");
        }
    }

    /**
     * A numeric meta-data value comes back as an Integer, so each value is read as its string.
     */
    private String setting(String key) {
        // For example, an app id stored as the number 12345 is an Integer and comes back as
        // "12345". A missing key, or no settings at all, gives null.
        Object value = settings == null ? null : settings.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Each play method forwards to whichever network init built. Before init, or with none
     * configured, the call is silently dropped.
     */
    public void playvideo(Activity activity) {
        if (mintegral != null) {
            mintegral.playvideo(activity);
        } else if (oneway != null) {
            oneway.playvideo(activity);
        }
    }

    public void playInsVideo(Activity activity) {
        if (mintegral != null) {
            mintegral.playInsVideo(activity);
        } else if (oneway != null) {
            oneway.playInsVideo(activity);
        }
    }

    public void playAndroidplatformVideo(Activity activity) {
        if (mintegral != null) {
            mintegral.playAndroidplatformVideo(activity);
        } else if (oneway != null) {
            oneway.playAndroidplatformVideo(activity);
        }
    }

    public void playInsAndroidplatformVideo(Activity activity) {
        if (mintegral != null) {
            mintegral.playInsAndroidplatformVideo(activity);
        } else if (oneway != null) {
            oneway.playInsAndroidplatformVideo(activity);
        }
    }

    /**
     * 通知Unity视频已加载
     */
    public void videoCanShow() {
        // Calls the method VideoLoadSuccess on Unity's GameObject named ADManager, with an empty
        // message.
        UnityPlayer.UnitySendMessage("ADManager", "VideoLoadSuccess", "");
    }

    /**
     * 通知Unity发放奖励
     */
    public void callBcakUnity() {
        // Same as videoCanShow, but calls ADPayResult.
        UnityPlayer.UnitySendMessage("ADManager", "ADPayResult", "");
    }
}
