/*
 * Plays both networks on both platforms under Robolectric, whose application is ADApplication with
 * Mintegral settings in its manifest, and checks where the results go. An Android game's results
 * go to the listener; a Unity game's go to Unity messages and the log. ADManager is one shared
 * instance, so each test starts with init or initWithAndroid, which rebuilds the network. The
 * Oneway tests first edit the package's meta-data and reload it. The failure tests reach the SDK
 * handlers' listeners by reflection, call them directly, then check toasts, logs and the
 * listener's calls.
 */
package com.welretia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.mintegral.msdk.out.RewardVideoListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdkError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    /**
     * The listener's calls in the order they came, which lets tests check that loading preceded
     * the reward.
     */
    private final List<String> calls = new ArrayList<>();
    private final SuperADPayListener listener = new SuperADPayListener() {
        @Override
        public void VideoLoadSuccess() {
            calls.add("VideoLoadSuccess");
        }

        @Override
        public void ADPayResult() {
            calls.add("ADPayResult");
        }
    };
    private final ADManager manager = ADManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Advances Robolectric's clock by one second, running every main-looper task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long logged(String tag, String message) {
        // Counts log lines under tag whose message matches exactly, so each assertion pins how
        // often one event happened.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Replaces the manifest's Mintegral setting with a Oneway key, as an app for Oneway has it. */
    private static void useOneway() {
        Application app = RuntimeEnvironment.getApplication();
        // The package info that the shadow package manager returns, so editing its metaData
        // changes what applicationOnCreate reads next.
        Bundle settings = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Without the Mintegral app id, initNetwork falls through to the Oneway branch.
        settings.remove(Config.MINTEGRAL_APPID_TYPE);
        settings.putString(Config.ONEWAY_TYPE, "oneway-key");
        // Reloads the settings into ADManager, so the next init sees the Oneway key.
        ADManager.getInstance().applicationOnCreate(app);
    }

    private void playOnAndroid() {
        manager.initWithAndroid(activity, listener);
        // Each idle lets the posted load or close answer arrive before the next call.
        idle();
        manager.playAndroidplatformVideo(activity);
        idle();
        manager.playInsAndroidplatformVideo(activity);
        idle();
    }

    private void playOnUnity() {
        manager.init(activity);
        idle();
        manager.playvideo(activity);
        idle();
        manager.playInsVideo(activity);
        idle();
    }

    @Test
    public void mintegralOnAndroid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ADApplication);
        playOnAndroid();
        assertEquals(0, ADManager.platform);
        // The load answer arrived before anything else, so the later play had a video to show.
        assertEquals("VideoLoadSuccess", calls.get(0));
        assertTrue(calls.contains("ADPayResult"));
        // The interstitial's close is logged exactly once, after its one play.
        assertEquals(1, logged("ADManager", "INS_onAdClose"));
    }

    @Test
    public void mintegralOnUnity() {
        playOnUnity();
        assertEquals(1, ADManager.platform);
        assertTrue(logged("Unity", "ADManager.VideoLoadSuccess(\"\")") > 0);
        assertEquals(1, logged("Unity", "ADManager.ADPayResult(\"\")"));
        assertEquals(1, logged("ADManager", "INS_onAdClose"));
        // On the Unity platform the listener registered by other tests must stay unused.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void onewayOnAndroid() {
        useOneway();
        playOnAndroid();
        assertEquals("VideoLoadSuccess", calls.get(0));
        assertTrue(calls.contains("ADPayResult"));
        assertEquals(1, logged("ADManager", "OneWay_onAdClose"));
    }

    @Test
    public void onewayOnUnity() {
        useOneway();
        playOnUnity();
        assertTrue(logged("Unity", "ADManager.VideoLoadSuccess(\"\")") > 0);
        assertEquals(1, logged("Unity", "ADManager.ADPayResult(\"\")"));
        assertEquals(1, logged("ADManager", "OneWay_onAdClose"));
    }

    @Test
    public void mintegralVideoClosedBeforeItsEndGivesNoReward() {
        manager.initWithAndroid(activity, listener);
        idle();
        // A close with the first argument false means the video was left before its end.
        rewardVideoListener().onAdClose(false, "1", 0f);
        assertEquals("您未看完广告，奖励不予发放", ShadowToast.getTextOfLatestToast());
        assertFalse(calls.contains("ADPayResult"));
    }

    @Test
    public void mintegralTimeoutInitialisesAgainAtMostThreeTimes() {
        manager.initWithAndroid(activity, listener);
        RewardVideoListener videoListener = rewardVideoListener();
        for (int i = 0; i < 4; i++) {
            // Four timeouts before any idle. The first three each re-initialise, so the third
            // re-init is logged once, and the fourth gives up with one network message.
            videoListener.onVideoLoadFail("资源请求超时");
        }
        idle();
        assertEquals(1, logged("ADManager", "再次初始化!循环3"));
        assertEquals(1, logged("ADManager", "请检查网络"));
        // The first init and the three re-inits each loaded a video.
        assertEquals(4, calls.stream().filter("VideoLoadSuccess"::equals).count());
    }

    @Test
    public void onewayVideoAfterSdkErrorSaysThePoolIsEmpty() {
        useOneway();
        manager.initWithAndroid(activity, listener);
        // An SDK error before any play makes the next play show the empty-pool toast instead of a
        // video.
        onewayVideoListener().onSdkError(OnewaySdkError.NOT_CONFIGURED, "no ad");
        manager.playAndroidplatformVideo(activity);
        assertEquals("当前广告池没有广告哟,晚些再试吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onewayVideoSkippedGivesNoReward() {
        useOneway();
        manager.initWithAndroid(activity, listener);
        idle();
        // A close of type SKIPPED must not reach ADPayResult.
        onewayVideoListener().onAdClose("ADManager", OnewayAdCloseType.SKIPPED);
        assertFalse(calls.contains("ADPayResult"));
    }

    private static OWRewardedAdListener onewayVideoListener() {
        // Reads the static field AD of OWRewardedAd and then its listener field, so renaming
        // either field breaks these tests.
        return ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(mobi.oneway.sdk.OWRewardedAd.class, "AD"), "listener");
    }

    private static RewardVideoListener rewardVideoListener() {
        // Reads Mintegral's private static reward-video handler and its listener field; renaming
        // either field breaks these tests.
        Object handler = ReflectionHelpers.getStaticField(Mintegral.class, "mMTGRewardVideoHandler");
        return ReflectionHelpers.getField(handler, "listener");
    }
}
