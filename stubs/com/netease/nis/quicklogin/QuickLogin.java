// Stand-in for NetEase YiDun's one-click phone login SDK (com.netease.nis.quicklogin, not served; the
// real one asks the carrier over the mobile network): it reads the SIM's own number (which needs
// READ_PHONE_STATE) and hands back that number with a token for it, on the main thread; with no
// number, or no permission, both are empty and the app falls back to its SMS page.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class QuickLogin {
    public interface TokenListener {
        void onGetToken(String phone, String token);
    }

    private final Context context;

    private QuickLogin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static QuickLogin getInstance(Context context) {
        return new QuickLogin(context);
    }

    public void onePass(TokenListener listener) {
        String phone;
        try {
            phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            phone = null;
        }
        String number = phone == null ? "" : phone;
        String token = number.isEmpty() ? "" : "onepass-" + Integer.toHexString(number.hashCode());
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetToken(number, token));
    }
}
