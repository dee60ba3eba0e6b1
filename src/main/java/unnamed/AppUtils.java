package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Day bookkeeping: each numbered flag names the SpHelper key where a page stores the date it last
 * reset its daily state.
 */
public class AppUtils {

    /**
     * A flag without a key here never counts as the same day.
     */
    private static final Map<Integer, String> DATE_KEYS = new HashMap<>();

    static {
        DATE_KEYS.put(36, "KEY_XXL_STEP_DATE");
        DATE_KEYS.put(52, "KEY_CLOCK_IN_DATE");
        DATE_KEYS.put(53, "KEY_TOOL_DW");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        // Formats in the device's default time zone, so the day turns at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Is the date stored for this flag today? */
    public static boolean isSameDay(int flag) {
        String key = DATE_KEYS.get(flag);
        // A key never written never matches today's date.
        return key != null && getCurrentDate().equals(SpHelper.getString(key, ""));
    }
}
