package com.garrilix.common.bean;

/** The server's check of a YiDun captcha token. */
public class YiDunVerifyBean {
    /**
     * False unless the server says true, so a missing key also reads as a failure.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
