/*
 * Asks the package manager for the package's info and reports whether that call succeeds.
 */
package com.garrilix.walk.utils;

import android.content.Context;

/**
 * Installed-app checks.
 */
public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            // Any exception, including a name that is not found, counts as not installed.
            return false;
        }
    }
}
