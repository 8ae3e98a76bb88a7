/*
 * Drives the whole ad flow once under Robolectric and prints what the listener and the request
 * callbacks receive. It first initialises ADManager as an Android game with a listener and plays a
 * reward video and an interstitial, then repeats both as a Unity game. The main looper is idled
 * after every step so that the networks' posted answers arrive before the next call. At the end it
 * starts the local ad server and sends a campaign GET and a keyword POST, whose replies are
 * fetched on worker threads and handed back through the main looper.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obsadex.Constants;
import com.obsadex.request.CleverCampaignRequest;
import com.obsadex.request.CleverKeywordRequest;
import com.obsadex.request.RequestCallback;
import com.obsadex.server.AdServer;
import com.welretia.ad.ADManager;
import com.welretia.ad.SuperADPayListener;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's and the game's part, run by Robolectric: Android starts ADApplication from the
 * manifest, the game plays ads through ADManager as an Android game and as a Unity game, then sends
 * both clever requests to the stand-in ad server. Not a test: it asserts nothing.
 * Run: mvn -B test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Runs every main-looper task due within one second of Robolectric's clock, including answers
     * the ad handlers have posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADManager ads = ADManager.getInstance();

        ads.initWithAndroid(activity, new SuperADPayListener() {
            @Override
            public void VideoLoadSuccess() {
                System.out.println("listener: VideoLoadSuccess()");
            }

            @Override
            public void ADPayResult() {
                System.out.println("listener: ADPayResult()");
            }
        });
        // Lets the load answer reach the listener before the play call, so a video is ready to
        // show.
        idle();
        ads.playAndroidplatformVideo(activity);
        idle();
        ads.playInsAndroidplatformVideo(activity);
        idle();

        // Switches platform to 1, so from here the results go to Unity messages instead of the
        // listener above.
        ads.init(activity);
        idle();
        ads.playvideo(activity);
        idle();
        ads.playInsVideo(activity);
        idle();

        AdServer.start(Constants.REQUEST_URL);
        // No callback is set on this request, so its reply only shows up as a "BaseRequest" log
        // line.
        new CleverCampaignRequest(activity).fetchCleverData(Arrays.asList("com.example.game", "com.example.tool"));
        // The callback sets a one-element array because an anonymous class may only capture
        // effectively final locals.
        final boolean[] answered = {false};
        CleverKeywordRequest keyword = new CleverKeywordRequest(activity);
        keyword.setRequestCallback(new RequestCallback() {
            @Override
            public void onSuccess(String body) {
                System.out.println("keyword callback: " + body);
                answered[0] = true;
            }

            @Override
            public void onFailure(String message) {
                System.out.println("keyword callback failed: " + message);
                answered[0] = true;
            }
        });
        keyword.startRequest("com.example.game", "1.0", Arrays.asList("casual"), "puzzle", "action");
        // Both replies come from other threads: wait for them, at most ten seconds.
        for (int i = 0; i < 1000 && !(answered[0] && ShadowLog.getLogsForTag("BaseRequest").size() == 2); i++) {
            Thread.sleep(10);
            // The callbacks are posted to the main looper, which Robolectric runs only when idled,
            // so each pass lets any waiting reply through.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
