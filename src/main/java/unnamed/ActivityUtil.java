package unnamed;

import android.app.Activity;

public class ActivityUtil {
    /** The activity exists and is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        // Activity.isDestroyed exists from API 17, so this needs that level.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
