package com.garrilix.walk.utils;

import android.text.TextUtils;

/**
 * The app's own links have the form "name://..."; web links start with http or https.
 */
public class UrlUtils {

    public static boolean isSchemeUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("://") && !url.startsWith("http://") && !url.startsWith("https://");
    }

    /** The name before "://". */
    public static String getScheme(String url) {
        // Throws when the text holds no "://", so check isSchemeUrl first.
        return url.substring(0, url.indexOf("://"));
    }
}
