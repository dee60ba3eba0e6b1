/*
 * Gathers the app version, build facts and user agent to send with requests, and hashes text to
 * MD5 hex. Version lookups go through a package-info helper that returns null on any failure, so
 * callers get "" or 0 instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.garrilix.common.app.AppConfig;

import java.security.MessageDigest;

/**
 * App and device facts sent with each request.
 */
public class NetworkUtils {

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(AppConfig.appContext);
        // Reads from AppConfig's app context rather than an argument, and gives 0 when the package
        // info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPModel() {
        return Build.MODEL;
    }

    public static String getUserAgent() {
        // Gives "" when the http.agent system property is unset.
        return System.getProperty("http.agent", "");
    }

    /** The text after a "me" row's notice; the notice stands alone in this build. */
    public static String getTextSuffix(Context context) {
        return "";
    }

    /** Lower-case hex MD5 of the text; "" for an empty text. */
    public static String md5(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two digits; for example, -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm or UTF-8 encoding also gives "".
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
