package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/** Told how a WeChat sign-in ended. */
public interface WechatLoginCallback {
    void onWechatLoginSuccess(WechatBean bean);

    /**
     * msg is text for the user; it can be empty when the server gives none.
     */
    void onWechatLoginFail(String msg);
}
