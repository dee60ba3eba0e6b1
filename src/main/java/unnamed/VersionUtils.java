package unnamed;

import android.os.Build;

public class VersionUtils {

    /**
     * Settings.Global, where the navigation bar setting lives, exists from Android 4.2 on.
     */
    public static boolean isNavBarVersion() {
        // JELLY_BEAN_MR1 is API 17; below it this gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
