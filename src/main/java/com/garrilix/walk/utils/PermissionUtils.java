package com.garrilix.walk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The overlay permission (drawing over other apps), which the float window needs from Android M.
 */
public class PermissionUtils {

    public static boolean isGranted(Context context) {
        // Settings.canDrawOverlays exists from API 23, so callers need Android M or later.
        return Settings.canDrawOverlays(context);
    }
}
