package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Debug logging for the tool pages, and dp to px.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log.d needs a message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        log("LogUtil", msg);
    }

    public static int dp2px(Context context, float dp) {
        // Rounded to the nearest pixel: 1.5 dp at density 3 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
