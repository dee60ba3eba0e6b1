package unnamed

import android.app.Activity
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.walk.utils.ali.AliAuthHelper

/**
 * Binds the user's Alipay account: the server's auth info, the Alipay authorisation, then the
 * server binds what it gave. The caller is told through its own listener.
 */
class WithdrawHelper(private val activity: Activity, private val onBound: () -> Unit, private val onFailed: (String) -> Unit) {

    /**
     * Each listener's success and failure are mapped onto onBound and onFailed.
     */
    constructor(activity: Activity, listener: AlipayBindListener) :
            this(activity, listener::onAlipayBindSuccess, listener::onAlipayBindFailed)

    constructor(activity: Activity, listener: SignInBindListener) :
            this(activity, listener::onAlipayBindSuccess, listener::onBindError)

    constructor(activity: Activity, callback: SignInCallback) :
            this(activity, callback::onSignInSuccess, callback::onSignInFailed)

    /** A bound account lets the view model's withdrawal run again. */
    constructor(activity: Activity, viewModel: WithdrawBaseViewModel) :
            this(activity, { viewModel.txInfoBean?.isBindZfb = true; viewModel.onRetry() }, viewModel::onBindError)

    fun startAlipayBind() {
        // One request object serves both server calls.
        val request = ApiRequestProvider.create(this)
        // Auth info first; its failure, or a refused Alipay authorisation, ends the chain with a
        // message.
        request.fetchAlipayAuthInfo(ConfigManager.getInstance().uid, ResultCallback<String>({ authInfo ->
            AliAuthHelper.authV2(activity, authInfo, { auth ->
                request.bindAlipay(auth.userId, auth.alipayOpenId, auth.authCode, ResultCallback<Any>({
                    // Marked bound before the caller is told, so whatever onBound runs sees the
                    // new state.
                    AdSettings.appConfig.isBind_zfb = true
                    onBound()
                }, { onFailed(it.errMsg) }))
            }, { onFailed("支付宝授权失败") })
        }, { onFailed(it.errMsg) }))
    }
}
