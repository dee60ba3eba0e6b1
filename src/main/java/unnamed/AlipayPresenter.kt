package unnamed

import android.app.Activity

/** Sign-in with Alipay: the Alipay account is authorised and bound to the user (WithdrawHelper's bind). */
class AlipayPresenter(activity: Activity, callback: AlipayLoginCallback) {

    /**
     * The bind's success and failure are passed straight through as the login's outcome.
     */
    private val helper = WithdrawHelper(activity, callback::onAlipayLoginSuccess, callback::onAlipayLoginFail)

    fun startLogin() = helper.startAlipayBind()
}
