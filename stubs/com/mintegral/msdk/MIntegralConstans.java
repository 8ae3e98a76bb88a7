// Stand-in for the Mintegral ad SDK's constants.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}
