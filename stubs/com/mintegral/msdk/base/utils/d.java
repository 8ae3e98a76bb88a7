// Stand-in for the Mintegral ad SDK's package lookup.
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class d {
    /** The installer of that package on this device, "" when unknown. */
    public static String a(String pkg, Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(pkg);
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
