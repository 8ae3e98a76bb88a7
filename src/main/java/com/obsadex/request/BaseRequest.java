/*
 * Base of the clever requests. A subclass fills params, builds either url for a GET or
 * resultParams for a POST in its task, then sends cleverMsg or keywordMsg to handler. The handler
 * runs on the main looper and calls send, which makes the HTTP call on a new thread and posts the
 * outcome back to the main looper for callback. The fields are written on the task's thread and
 * read when the message is handled, so a subclass must finish setting url or resultParams before
 * it sends the message.
 */
package com.obsadex.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mintegral.msdk.base.common.net.l;
import com.obsadex.Constants;
import com.obsadex.manager.RequestManager;

import java.io.IOException;

/**
 * What the requests share: their params, and the handler that sends a request once its task has
 * built it.
 */
public abstract class BaseRequest {
    /** The campaign task has built url: GET it. */
    protected static final int cleverMsg = 1;
    /** The keyword task has built resultParams: POST them. */
    protected static final int keywordMsg = 2;

    protected Context context;
    protected Handler handler;
    protected l params;
    protected l resultParams;
    /**
     * Starts as the server's plain address. A campaign request replaces it with that address plus
     * "?p=" and the encoded params.
     */
    protected String url = Constants.REQUEST_URL;
    protected RequestCallback callback;

    public BaseRequest(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages with any other what are swallowed, since returning true stops the
                // handler's own handleMessage.
                if (msg.what == cleverMsg) {
                    send(url, null);
                } else if (msg.what == keywordMsg) {
                    // A keyword POST always goes to Constants.REQUEST_URL, whatever url holds.
                    send(Constants.REQUEST_URL, resultParams);
                }
                return true;
            }
        });
    }

    /** The params that every request carries: the app's package and version, and Android's. */
    protected void addRequestParams(l params) {
        String packageName = context.getPackageName();
        params.a("package_name", packageName);
        try {
            // versionName can be null; the form then sends it as an empty value.
            params.a("app_version_name", context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found still gets the key, with an empty version.
            params.a("app_version_name", "");
        }
        params.a("os_version", Build.VERSION.RELEASE);
    }

    /** Sends off the main thread, then hands the reply to callback on the main thread. */
    private void send(final String target, final l form) {
        // One new thread per request, because Android throws on network access from the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String failure = null;
                try {
                    body = RequestManager.getInstance(context).send(target, form);
                    Log.d("BaseRequest", "reply: " + body);
                } catch (IOException e) {
                    // String.valueOf gives the class and message, for example
                    // "java.io.IOException: HTTP 500".
                    failure = String.valueOf(e);
                    Log.e("BaseRequest", "request failed: " + failure);
                }
                final String reply = body;
                final String error = failure;
                // Handing the outcome back to the main looper means both callback methods always
                // run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback is read only when the reply arrives, so a callback set after
                        // sending still hears it; without one the reply is only logged.
                        if (callback == null) {
                            return;
                        }
                        if (error == null) {
                            callback.onSuccess(reply);
                        } else {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        }, "BaseRequest").start();
    }
}
