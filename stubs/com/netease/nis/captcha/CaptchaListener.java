// Stand-in for YiDun captcha's listener (com.netease.nis.captcha, not served), as the app implements it.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
