/*
 * Runs the login page, where the user signs in with Alipay or WeChat or skips straight to the home
 * screen. Presenters drive the two logins and call back into the activity, while WeChat's
 * authorisation code arrives as an EventBus event and is handed back to the WeChat presenter. A
 * successful Alipay login may first request a targeted withdrawal through the view model, whose
 * result is observed as LiveData. Every success path ends in goToHome, and the pending flags
 * together with isResumed defer that navigation until the page is in the foreground.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.AnimationUtils
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.EventBusKeys
import com.garrilix.common.helper.ToastHelper
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSettings
import unnamed.AlipayLoginCallback
import unnamed.AlipayPresenter
import unnamed.SpHelper
import unnamed.StatusBarHelper
import unnamed.UmengUtil
import unnamed.WechatLoginCallback
import unnamed.WechatPresenter
import unnamed.clickNoRepeat

/**
 * LoginActivity：登录页
 */
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>(),
    AlipayLoginCallback, WechatLoginCallback {

    private var alipayPresenter: AlipayPresenter? = null
    private var wechatPresenter: WechatPresenter? = null
    /**
     * Set when a login succeeds while the page is not resumed; onResume consumes it and navigates.
     */
    private var loginSuccessPending = false
    /**
     * True only between onResume and the next onPause or onStop; callbacks check it to choose
     * between navigating now and deferring.
     */
    private var isResumed = false
    /**
     * Same deferral as loginSuccessPending, but for the withdrawal result.
     */
    private var withdrawSuccessPending = false

    override fun layoutId(): Int = R.layout.activity_login

    override fun createObserver() {
        // The observer is bound to this activity's lifecycle, so LiveData stops delivering results
        // once the activity is destroyed.
        mViewModel.withdrawResult.observe(this) { result ->
            onWithdrawResult(result)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        loginSuccessPending = false
        withdrawSuccessPending = false

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        applyStatusBarPadding()
        initClickListeners()
        showNewMoneyText()

        // The click handlers reach the presenters through safe calls, so a click before this point
        // does nothing.
        wechatPresenter = WechatPresenter(this, this)
        alipayPresenter = AlipayPresenter(this, this)
    }

    // ==================== 生命周期 ====================

    override fun onResume() {
        super.onResume()
        isResumed = true
        // At most one branch runs, and both lead to the same navigation; each flag is cleared
        // before navigating.
        when {
            loginSuccessPending -> {
                loginSuccessPending = false
                goToHome()
            }

            withdrawSuccessPending -> {
                withdrawSuccessPending = false
                goToHome()
            }
        }

        // These run on every resume, even when navigation was just started above.
        SpHelper.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        AppConfig.appContext.setLoginState(true)

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-show")

        // The WeChat group appears 3 seconds after a resume; each resume while it is still hidden
        // posts another delayed call.
        if (mDatabind.gpWechatLogin.visibility == View.GONE) {
            mDatabind.root.postDelayed({ showWechatLoginGroup() }, 3000L)
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    override fun onDestroy() {
        // Resets the login state that onResume and the login buttons set to true.
        AppConfig.appContext.setLoginState(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    // ==================== 私有方法 ====================

    private fun applyStatusBarPadding() {
        StatusBarHelper.applyTopPadding(
            mDatabind.flStatusBar,
            StatusBarHelper.getStatusBarHeight(this)
        )
    }

    private fun showWechatLoginGroup() {
        mDatabind.gpWechatLogin.visible()
    }

    private fun onWithdrawResult(result: TargetWithdrawResultBean?) {
        // A null result still falls through to navigation; only the event, flag and toast need
        // data, and a null money shows as "0.00".
        if (isDestroyed) return

        result?.let { data ->
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-withdraw-success")

            // Sets the flag that onAlipayLoginSuccess reads through isRta_is_tx before requesting
            // a withdrawal.
            AdSettings.appConfig.setRta_is_tx(true)
            ToastHelper.showToast("支付宝成功打款${data.money ?: "0.00"}元", false)
        }

        // Navigates now if resumed; otherwise the flag is left for onResume.
        withdrawSuccessPending = true
        if (isResumed) {
            goToHome()
            withdrawSuccessPending = false
        }
    }

    private fun initClickListeners() {
        mDatabind.dctvAlipayLogin.clickNoRepeat {
            // Each attempt clears any leftover success flag and marks the login state before the
            // presenter starts; the fail callbacks set it back to false.
            loginSuccessPending = false

            AppConfig.appContext.setLoginState(true)

            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-alipay-click")

            alipayPresenter?.startLogin()
        }

        mDatabind.sclWechatLogin.clickNoRepeat {
            loginSuccessPending = false

            AppConfig.appContext.setLoginState(true)

            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-wechat-click")

            // The same position string is checked in onBindWXEvent, so only codes raised for this
            // login are accepted.
            wechatPresenter?.login(EventBusKeys.WECHAT_LOGIN_POSITION.toString())
        }

        mDatabind.tvBtnJump.clickNoRepeat {
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-skip-click")

            // Skipping navigates at once without consulting isResumed or the pending flags.
            goToHome()
        }
    }

    private fun showNewMoneyText() {
        // Example: "0" becomes "0.00元" and "12" becomes "12元"; a null config, user data or text
        // falls back to "0.00".
        val text = (AdSettings.appConfig?.getUserData()?.getNew_money_text()) ?: "0.00"
        val value = if (TextUtils.equals(text, "0")) "0.00" else text
        val spannable = SpannableString("${value}元")
        val len = spannable.length
        // Only the last character, the currency unit, gets size 20; the true argument makes that
        // size dip rather than pixels.
        spannable.setSpan(AbsoluteSizeSpan(20, true), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDatabind.tvNewMoney.text = spannable

        val badgeAnim = AnimationUtils.loadAnimation(this, R.anim.anim_login_badge)
        mDatabind.ivLoginBadge.animation = badgeAnim
    }

    private fun goToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        // Zero arguments turn off the transition animation, and finish removes the login page so
        // back does not return to it.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onAlipayLoginSuccess() {
        if (isDestroyed) return

        AdSettings.appConfig.setIs_show_zfb_sign_in(false)

        ToastHelper.showToast("支付宝登录成功")

        // A targeted withdrawal is requested only when all three config flags allow it; navigation
        // then waits for onWithdrawResult instead of happening here.
        if (AdSettings.appConfig.isIs_rta_target &&
            !AdSettings.appConfig.isRta_is_tx &&
            AdSettings.appConfig.isZfb_rta_switch
        ) {
            withdrawSuccessPending = false
            mViewModel.requestTargetWithdraw()
        } else {
            loginSuccessPending = true
            if (isResumed) {
                goToHome()
                loginSuccessPending = false
            }
        }

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-alipay-success")
    }

    override fun onAlipayLoginFail(msg: String) {
        if (isDestroyed) return
        loginSuccessPending = false

        AppConfig.appContext.setLoginState(false)

        ToastHelper.showToast("支付宝登录失败")
    }

    override fun onWechatLoginFail(msg: String) {
        if (isDestroyed) return
        loginSuccessPending = false

        AppConfig.appContext.setLoginState(false)

        ToastHelper.showToast("微信登录失败")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        // Events are ignored once the page is destroyed or before the WeChat presenter exists.
        if (isDestroyed || wechatPresenter == null) return

        // Requires a non-empty code and the position used by the WeChat button; events for any
        // other position are skipped.
        event?.let { data ->
            if (!TextUtils.isEmpty(data.code) && TextUtils.equals(
                    data.position,
                    EventBusKeys.WECHAT_LOGIN_POSITION.toString()
                )
            ) {
                wechatPresenter?.getAccessToken(data.code)
            }
        }
    }

    override fun onWechatLoginSuccess(bean: WechatBean) {
        if (isDestroyed) return

        ToastHelper.showToast("微信登录成功")

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "loginpage-wechat-success")

        // Unlike Alipay, a WeChat success never requests a withdrawal and goes straight to the
        // deferred navigation.
        loginSuccessPending = true

        if (isResumed) {
            goToHome()
            loginSuccessPending = false
        }
    }

}
