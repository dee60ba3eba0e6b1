package unnamed;

import android.util.Log;

/**
 * 日志打印工具类
 */

public final class Logger {


    /**
     * All three flags are read once at class load, so later changes to the log setting have no
     * effect.
     */
    public static final boolean DEBUG = com.zzxy.httplibrary.LogConfig.isLogEnabled();

    public static final boolean INFO = com.zzxy.httplibrary.LogConfig.isLogEnabled();

    public static final boolean ERROR;

    static {
        com.zzxy.httplibrary.LogConfig.isLogEnabled();
        ERROR = com.zzxy.httplibrary.LogConfig.isLogEnabled();
    }


    /**
     * msg is used as the log tag. Appending "" turns a null message into "null". Returns 0 when
     * logging is disabled.
     */
    public static int logDebug(String msg, String message) {
        if (DEBUG) {
            return Log.d(msg, message + "");
        }
        return 0;
    }


    public static int logInfo(String msg, String message) {
        if (INFO) {
            return Log.i(msg, message + "");
        }
        return 0;
    }


    public static int logError(String msg, String message) {
        if (ERROR) {
            return Log.e(msg, message + "");
        }
        return 0;
    }

}
