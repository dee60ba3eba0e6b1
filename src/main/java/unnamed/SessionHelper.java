/*
 * Reads device identifiers, screen metrics, the night-mode flag and sign-in state. The IMEI and
 * MAC getters turn a thrown exception into an empty string, and all identifier getters turn null
 * into an empty string, so callers can use the result without checks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garrilix.common.app.AppConfig;

/**
 * Device identity (IMEI, MAC, Android ID), screen size, night mode and sign-in state. An
 * identifier that the device withholds (no permission, no SIM) comes back as "".
 */
public class SessionHelper {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // A missing permission raises SecurityException, which is caught here along with any other
        // failure, such as a null manager.
        try {
            TelephonyManager tm = (TelephonyManager) AppConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiBySlot(int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) AppConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getImei(slot));
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac() {
        try {
            // A null manager or null connection info throws, and the catch returns an empty
            // string.
            WifiManager wm = (WifiManager) AppConfig.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // No try is needed here, because reading the Android ID needs no permission. Only null is
        // mapped.
        return orEmpty(Settings.Secure.getString(AppConfig.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNightMode(Context context) {
        // uiMode packs several fields. Masking with UI_MODE_NIGHT_MASK isolates the night bits
        // before the comparison, so the bits of the other fields do not spoil the test.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLoggedIn(Context context) {
        // Signed in means ConfigManager holds a non-empty uid.
        return !ConfigManager.getInstance().getUid().isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
