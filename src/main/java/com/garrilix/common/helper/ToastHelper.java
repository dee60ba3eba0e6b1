package com.garrilix.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrilix.common.app.AppConfig;

/**
 * Shows a toast from any thread; network callbacks call it off the main thread.
 */
public class ToastHelper {

    /**
     * The handler is bound to the main looper, so the Toast is built there whatever thread called.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    public static void showToast(String msg, boolean longTime) {
        // Null or empty messages show nothing, so callers can pass server text without checking
        // it.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast uses the app context, so it can outlive the calling page. A call made on the
        // main thread still waits for the next loop.
        MAIN.post(() -> Toast.makeText(AppConfig.appContext, msg,
                longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
