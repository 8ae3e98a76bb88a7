// Stand-in for the Mintegral ad SDK's request constants.
package com.mintegral.msdk.base.common;

public class a_2 {
    /** The "is_clever" value. */
    public static final String r = "1";
}
