/*
 * Wraps one private SharedPreferences file, sp_helper, fetched from the application context on
 * each call. Writes go through apply, so they reach memory at once and the disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrilix.common.app.AppConfig;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class SpHelper {

    private static SharedPreferences prefs() {
        return AppConfig.appContext.getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply does not wait for the disk write and reports no failure, but a read right after it
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * The default arrives as a double and is narrowed to float, so 0.1 comes back as about
     * 0.100000001.
     */
    public static float getFloat(String key, double defValue) {
        return prefs().getFloat(key, (float) defValue);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /** Stored as its bit pattern, so the value comes back exactly. */
    public static void putDouble(String key, double value) {
        // This shares the key's long slot, so putLong and getDouble on one key read each other's
        // bits.
        putLong(key, Double.doubleToRawLongBits(value));
    }

    public static double getDouble(String key, double defValue) {
        // The default is turned into bits as well, so an absent key returns defValue unchanged.
        return Double.longBitsToDouble(getLong(key, Double.doubleToRawLongBits(defValue)));
    }
}
