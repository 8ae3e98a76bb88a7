/*
 * Owns one shared task loader and does the HTTP exchange with the ad server for every request.
 * getInstance lazily builds the single instance. send opens a connection, writes the form when
 * there is one, and returns the body only for a 200 reply, throwing IOException otherwise.
 */
package com.obsadex.manager;

import android.content.Context;

import com.mintegral.msdk.base.common.e.TaskLoader;
import com.mintegral.msdk.base.common.net.l;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs the requests' tasks and sends them to the ad server.
 */
public final class RequestManager {
    private static RequestManager instance;
    private final TaskLoader taskManager = new TaskLoader();

    /**
     * The context is not used. The first call makes the one instance, and every later call returns
     * it. The class lock keeps two threads from making two instances.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public TaskLoader getTaskManager() {
        return taskManager;
    }

    /**
     * A GET of url, or a POST of form as its body when form is set. Returns the reply's body.
     */
    public String send(String url, l form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for reading, so a silent server makes send throw
        // rather than hold the worker thread forever.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.b().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status but 200, such as 204 or 302, becomes an IOException, which BaseRequest
            // reports through onFailure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream. The loop also stops on 0, which a
                // blocking stream gives only for an empty buffer.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            // In finally so that the connection is released on every path, thrown errors included.
            connection.disconnect();
        }
    }
}
