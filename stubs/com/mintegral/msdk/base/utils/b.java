// Stand-in for the Mintegral ad SDK's encoding of the "clever" value: Base64 of its UTF-8 bytes.
package com.mintegral.msdk.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class b {
    public static String b(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
