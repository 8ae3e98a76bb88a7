/*
 * Turns a params string into the single "p" value a request carries. For example, "ab" gives YWI
 * where plain Base64 gives YWI=, and - and _ stand in for + and /.
 */
package com.obsadex.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class ParamEncoder {
    /** The "p" value of a request: URL-safe Base64 of the params' UTF-8 bytes, without padding. */
    public static String encode(String params) {
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
