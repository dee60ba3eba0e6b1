package com.garrilix.common.bean;

/** The server's answer to a failed captcha: whether the attempts are used up, and what to tell the user. */
public class YiDunVerifyErrorBean {
    /**
     * False by default, meaning attempts remain. The text may then be null.
     */
    private boolean captchaVerifyOut;
    private String captchaVerifyOutText;

    public boolean isCaptchaVerifyOut() {
        return captchaVerifyOut;
    }

    public String getCaptchaVerifyOutText() {
        return captchaVerifyOutText;
    }
}
