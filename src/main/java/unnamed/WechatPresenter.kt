package unnamed

import android.app.Activity
import com.garrilix.common.bean.tx.WechatBean
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvano.zoulubao.R

/**
 * Sign-in with WeChat: asks the WeChat app for an authorisation code (its reply comes back through
 * WXEntryActivity as a BindWXEvent), then has the server trade the code for the WeChat user.
 */
class WechatPresenter(activity: Activity, private val callback: WechatLoginCallback) {

    /**
     * The same app id creates and registers the API; registering comes before any sendReq.
     */
    private val api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wechat_app_id), true).apply {
        registerApp(activity.getString(R.string.wechat_app_id))
    }

    /** The state carries the position after "wechat_sdk_bind_", which WXEntryActivity hands back. */
    fun login(position: String) {
        // Without the WeChat app no request is sent, and the caller hears a failure at once.
        if (!api.isWXAppInstalled) {
            callback.onWechatLoginFail("微信客户端未安装，请确认")
            return
        }
        api.sendReq(SendAuth.Req().apply {
            // snsapi_userinfo asks for the user's profile, not only the openid.
            scope = "snsapi_userinfo"
            state = "wechat_sdk_bind_$position"
        })
    }

    /**
     * code is the authorisation code from the WeChat reply; it is passed on as it is, null
     * included.
     */
    fun getAccessToken(code: String?) {
        // A null user from the server still counts as success, with an empty WechatBean.
        ApiRequestProvider.create(this).fetchWechatUser(ConfigManager.getInstance().uid, code,
            ResultCallback<WechatBean>({ callback.onWechatLoginSuccess(it ?: WechatBean()) },
                { callback.onWechatLoginFail(it.errMsg.orEmpty()) }))
    }
}
