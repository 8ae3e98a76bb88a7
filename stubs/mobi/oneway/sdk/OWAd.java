// Stand-in for the Oneway ad SDK: one ad type, loaded with the configured key, its answer coming
// on the main looper, and shown to its end.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

class OWAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OWAdListener listener;
    private boolean ready;

    void init(OWAdListener listener) {
        this.listener = listener;
        ready = false;
        load();
    }

    private void load() {
        final boolean configured = !TextUtils.isEmpty(OnewaySdk.appKey);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (configured) {
                    ready = true;
                    listener.onAdReady();
                } else {
                    listener.onSdkError(OnewaySdkError.NOT_CONFIGURED, "SDK not configured with a key");
                }
            }
        });
    }

    boolean isReady() {
        return ready;
    }

    void show(Activity activity, String tag) {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdShow(tag);
        listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED);
        listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
        load();
    }
}
