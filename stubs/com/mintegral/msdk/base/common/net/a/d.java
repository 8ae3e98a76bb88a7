// Stand-in for the Mintegral ad SDK's request signer.
package com.mintegral.msdk.base.common.net.a;

import com.mintegral.msdk.base.common.net.l;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class d {
    /** Adds "sign": the MD5 hex of the params so far. */
    public static void c(l params) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(params.b().getBytes(StandardCharsets.UTF_8));
        params.a("sign", String.format("%032x", new BigInteger(1, digest)));
    }
}
