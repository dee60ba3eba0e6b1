package com.common.withdraw.tixian;

/**
 * One withdrawal as the withdraw flow carries it: what is paid (withdraw id, money, type, pay
 * type) and which steps still stand before it (captcha, phone verification, Alipay bind, a video).
 * The first submit pre-authorises (withdraw mode 1); once the server has answered it, status 2
 * makes the next submit the real one (mode 2).
 */
public class WithdrawParam {
    /**
     * Strings start empty rather than null, so a param that is only partly filled still reads as
     * empty text.
     */
    private String withdrawId = "";
    private float money;
    private String userMoney = "";
    private String type = "";
    /** 1 WeChat, 2 Alipay. */
    private int txType;
    /** How the success is shown: 2 Alipay, else WeChat. */
    private int withdrawType;
    /**
     * Only the value 2 matters here. Anything else, including unset 0, leaves the flow in
     * pre-authorising mode 1.
     */
    private int status;
    private String captchaId = "";
    private String verifyMode = "";
    private String verifyContent = "";
    private boolean verifyCaptcha;
    private boolean verifyPhone;
    private boolean bindWx;
    private boolean bindZfb;
    private boolean needWatchVideo;
    private boolean needFinishTask;
    private boolean authenticated;
    private boolean infoFilled;
    private boolean retrying;
    private String tips = "";
    private String tips2 = "";
    private String targetText = "";

    /**
     * For example, status 2 gives mode 2, the real submit. Status 0, 1 or 3 each give mode 1, the
     * pre-authorisation.
     */
    public int getWithdrawMode() {
        return status == 2 ? 2 : 1;
    }

    /** Alipay is bound, so pay type 2 can be paid. */
    public boolean isVerified() {
        return bindZfb;
    }

    /** The phone is verified, so pay type 1 can be paid. */
    public boolean hasPhone() {
        // verifyPhone true means a phone check is still owed, so the answer is its negation. A
        // fresh param reads as already having a phone.
        return !verifyPhone;
    }

    public String getWithdrawId() { return withdrawId; }
    public void setWithdrawId(String withdrawId) { this.withdrawId = withdrawId; }
    public float getMoney() { return money; }
    public void setMoney(float money) { this.money = money; }
    public String getUserMoney() { return userMoney; }
    public void setUserMoney(String userMoney) { this.userMoney = userMoney; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getTxType() { return txType; }
    public void setTxType(int txType) { this.txType = txType; }
    public int getWithdrawType() { return withdrawType; }
    public void setWithdrawType(int withdrawType) { this.withdrawType = withdrawType; }
    public void setStatus(int status) { this.status = status; }
    public String getCaptchaId() { return captchaId; }
    public void setCaptchaId(String captchaId) { this.captchaId = captchaId; }
    public String getVerifyMode() { return verifyMode; }
    public void setVerifyMode(String verifyMode) { this.verifyMode = verifyMode; }
    public String getVerifyContent() { return verifyContent; }
    public void setVerifyContent(String verifyContent) { this.verifyContent = verifyContent; }
    public boolean isVerifyCaptcha() { return verifyCaptcha; }
    public void setVerifyCaptcha(boolean verifyCaptcha) { this.verifyCaptcha = verifyCaptcha; }
    public boolean isVerifyPhone() { return verifyPhone; }
    public void setVerifyPhone(boolean verifyPhone) { this.verifyPhone = verifyPhone; }
    public boolean isBindWx() { return bindWx; }
    public void setBindWx(boolean bindWx) { this.bindWx = bindWx; }
    public boolean isBindZfb() { return bindZfb; }
    public void setBindZfb(boolean bindZfb) { this.bindZfb = bindZfb; }
    public boolean isNeedWatchVideo() { return needWatchVideo; }
    public void setNeedWatchVideo(boolean needWatchVideo) { this.needWatchVideo = needWatchVideo; }
    public void setNeedFinishTask(boolean needFinishTask) { this.needFinishTask = needFinishTask; }
    public void setAuthenticated(boolean authenticated) { this.authenticated = authenticated; }
    public void setInfoFilled(boolean infoFilled) { this.infoFilled = infoFilled; }
    public void setRetrying(boolean retrying) { this.retrying = retrying; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public String getTips2() { return tips2; }
    public void setTips2(String tips2) { this.tips2 = tips2; }
    public String getTargetText() { return targetText; }
    public void setTargetText(String targetText) { this.targetText = targetText; }
}
