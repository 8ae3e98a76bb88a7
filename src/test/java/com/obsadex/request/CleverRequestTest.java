/*
 * Checks both clever requests end to end against the local AdServer. Each test sends one request,
 * waits for its callback, then decodes what was sent. The assertions expect the reply to echo the
 * method and the p value. Comparing that echo with the p taken from the request's own url or
 * resultParams shows what reached the server. decode undoes ParamEncoder and the form encoding,
 * and clever undoes the Base64 of the clever value.
 */
package com.obsadex.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obsadex.Constants;
import com.obsadex.server.AdServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleverRequestTest {
    /**
     * The Robolectric application; its package name, com.welretia.ad, is what package_name must
     * carry.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until a callback runs. On failure it holds "failed: " and the message, so the
     * equality check shows the error.
     */
    private String reply;
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(String body) {
            reply = body;
        }

        @Override
        public void onFailure(String message) {
            reply = "failed: " + message;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each request finds the server listening at
        // Constants.REQUEST_URL.
        AdServer.start(Constants.REQUEST_URL);
    }

    private void awaitReply() throws InterruptedException {
        // Up to 500 passes of 10 ms, about five seconds. Each pass idles the main looper, where
        // the callback is posted.
        for (int i = 0; i < 500 && reply == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The params that an encoded "p" value stands for, each value decoded. */
    private static Map<String, String> decode(String p) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The URL decoder also accepts p without its padding, which ParamEncoder drops.
        for (String pair : new String(Base64.getUrlDecoder().decode(p), StandardCharsets.UTF_8).split("&")) {
            // The limit of 2 keeps any "=" inside a value, such as Base64 padding, in that value.
            String[] keyValue = pair.split("=", 2);
            // Undoes the form's URL encoding, so %2B becomes + and + becomes a space.
            params.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        return params;
    }

    private static String clever(Map<String, String> params) {
        // The clever value uses the standard Base64 alphabet with padding, so the plain decoder is
        // needed here.
        return new String(Base64.getDecoder().decode(params.get("clever")), StandardCharsets.UTF_8);
    }

    private Map<String, String> fetchCampaign(String cleverType) throws Exception {
        CleverCampaignRequest request = new CleverCampaignRequest(app);
        // Sets the protected field directly, which a test in the same package may do.
        request.callback = callback;
        request.setCleverType(cleverType);
        request.fetchCleverData(Arrays.asList("a.b", "c.d"));
        awaitReply();
        // url is REQUEST_URL + "?p=" + the encoded params, so cutting that prefix leaves exactly
        // p.
        String p = request.url.substring((Constants.REQUEST_URL + "?p=").length());
        assertEquals("{\"method\":\"GET\",\"p\":\"" + p + "\"}", reply);
        return decode(p);
    }

    private Map<String, String> startKeyword(String keyword) throws Exception {
        CleverKeywordRequest request = new CleverKeywordRequest(app);
        request.setRequestCallback(callback);
        request.startRequest("x", "1", Arrays.asList("t"), keyword, "f");
        awaitReply();
        // The POST form holds only p, so its body is "p=" followed by the value.
        String p = request.resultParams.b().substring("p=".length());
        assertEquals("{\"method\":\"POST\",\"p\":\"" + p + "\"}", reply);
        return decode(p);
    }

    @Test
    public void campaignRequestGetsTheEncodedUrl() throws Exception {
        Map<String, String> params = fetchCampaign("1");
        // Each package in the list becomes one object with an empty "v".
        assertEquals("[{\"p\":\"a.b\",\"v\":\"\"},{\"p\":\"c.d\",\"v\":\"\"}]", clever(params));
        assertEquals("1", params.get("clever_type"));
        assertEquals("com.welretia.ad", params.get("package_name"));
        // The sign is an MD5 written as 32 hex digits, leading zeros kept.
        assertEquals(32, params.get("sign").length());
        // Type 1 sends no installer source.
        assertFalse(params.containsKey("pkg_source"));
    }

    @Test
    public void campaignTypeTwoSendsTheFirstPackagesSource() throws Exception {
        // Makes the shadow package manager report store.a as the installer of a.b.
        app.getPackageManager().setInstallerPackageName("a.b", "store.a");
        // With type 2 the installer of the first listed package is sent as pkg_source.
        assertEquals("store.a", fetchCampaign("2").get("pkg_source"));
    }

    @Test
    public void campaignWithoutListQueuesNothing() throws Exception {
        CleverCampaignRequest request = new CleverCampaignRequest(app);
        request.callback = callback;
        // A null list sends nothing and leaves url as it was.
        request.fetchCleverData(null);
        // Waits long enough that a send started by mistake would already have answered.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reply);
        assertEquals(Constants.REQUEST_URL, request.url);
    }

    @Test
    public void keywordRequestPostsItsParams() throws Exception {
        Map<String, String> params = startKeyword("k");
        assertEquals("[{\"p\":\"x\",\"v\":\"1\",\"ul\":[\"t\"],\"kw\":\"k\",\"fl\":\"f\"}]", clever(params));
        // Keyword requests mark themselves with is_clever set to 1.
        assertEquals("1", params.get("is_clever"));
    }

    @Test
    public void keywordWithoutKeywordLeavesKwOut() throws Exception {
        // A null keyword leaves the kw key out of the JSON, not written as null.
        assertFalse(clever(startKeyword(null)).contains("\"kw\""));
    }
}
