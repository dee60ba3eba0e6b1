/*
 * Level-gated wrapper over android.util.Log. Three flags, each read from LogConfig once when the
 * class loads, decide whether debug, info and error calls reach Log. When a flag is false the call
 * returns 0 and logs nothing.
 */
package unnamed;

import android.util.Log;

/**
 * 日志打印工具类
 */

public final class Logger {


    public static final boolean DEBUG = com.zzxy.httplibrary.LogConfig.isLogEnabled();

    public static final boolean INFO = com.zzxy.httplibrary.LogConfig.isLogEnabled();

    public static final boolean ERROR;

    static {
        // The result of this first call is discarded; ERROR takes its value from the second call.
        com.zzxy.httplibrary.LogConfig.isLogEnabled();
        ERROR = com.zzxy.httplibrary.LogConfig.isLogEnabled();
    }


    /**
     * Appending "" turns a null message into "null". Returns 0 when
     * logging is disabled.
     */
    public static int logDebug(String tag, String message) {
        if (DEBUG) {
            // The int returned is whatever Log.d returns.
            return Log.d(tag, message + "");
        }
        return 0;
    }


    public static int logInfo(String tag, String message) {
        if (INFO) {
            return Log.i(tag, message + "");
        }
        return 0;
    }


    public static int logError(String tag, String message) {
        if (ERROR) {
            return Log.e(tag, message + "");
        }
        return 0;
    }

}
