// Stand-in for NetEase YiDun's behaviour captcha SDK (com.netease.nis.captcha, not served; its puzzle
// runs in a WebView against YiDun's servers): it shows nothing and passes the check, handing the
// listener, on the main thread, a validate token made from the captcha id for the app's server to check.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static final Captcha instance = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaConfiguration shown = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown.listener == null || shown != configuration) return;
            shown.listener.onReady();
            shown.listener.onValidate("true", "validate:" + shown.captchaId, "");
            shown.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
    }
}
