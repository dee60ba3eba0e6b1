/*
 * Static display helpers that read density and pixel sizes from a Context's resources.
 * getScreenHeight adds the navigation bar height when VersionUtils allows it and the system
 * setting forces that bar.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class ScreenUtils {

    static {
        float density = Resources.getSystem().getDisplayMetrics().density;
    }

    private static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // A resource id of 0 means the platform dimension was not found; -1 is then returned.
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return -1;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel before truncation: density 2.75 and 10 dp give
        // 27.5 + 0.5 = 28.
        return (int) (getDensity(context) * dp + 0.5);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        if (VersionUtils.isNavBarVersion() && hasForceFsgNavBar(context)) {
            return metrics.heightPixels + getNavigationBarHeight(context);
        }

        return metrics.heightPixels;
    }

    public static boolean hasForceFsgNavBar(Context context) {
        // A missing setting reads as the default 0, which gives false.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

}
