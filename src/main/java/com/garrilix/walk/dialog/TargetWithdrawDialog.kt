/*
 * Shows a centered popup that offers a fixed cash withdrawal and runs the withdraw flow. A tap on
 * withdraw first needs an accepted agreement. It then either starts an account bind through
 * WithdrawHelper or asks the LoginViewModel for the withdrawal directly. A successful bind comes
 * back through the SignInCallback methods, which request the same withdrawal. Results reach the
 * withdrawResult observer, which reports the amount to withdrawResultListener and closes the
 * popup, while the close button reports only to closeListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdSettings
import unnamed.AgreementChecker
import unnamed.SessionHelper
import unnamed.SignInCallback
import unnamed.UmengUtil
import unnamed.WithdrawHelper

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), SignInCallback{

    private val activity: Activity = mActivity
    private var binding: DialogTargetWithdrawBinding? = null
    private var signInHelper: WithdrawHelper? = null

    /**
     * Each dialog has its own LoginViewModel, so a result from an earlier dialog is not replayed
     * to a new one.
     */
    private val vmLazy = lazy { LoginViewModel() }
    private val viewModel: LoginViewModel get() = vmLazy.value

    companion object {
        @JvmStatic
        fun show(
            mActivity: Activity, withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit
        ) {
            // Caps the popup at the screen size, wraps it with asCustom and shows it; the caller's
            // listeners are wrapped in lambdas that only forward to them.
            XPopup.Builder(mActivity).apply {
                maxHeight(SessionHelper.getScreenHeight(mActivity))
                maxWidth(SessionHelper.getScreenWidth(mActivity))
                TargetWithdrawDialog(
                    mActivity,
                    { withdrawResultListener.invoke(it) },
                    { closeListener.invoke() }
                ).also { dialog ->
                    asCustom(dialog)
                    dialog.show()
                    onPopupShown(dialog)
                }
            }
        }

        private fun onPopupShown(basePopupView: BasePopupView) {
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    override fun onCreate() {
        super.onCreate()
        // If binding returns null, no click handler, amount or animation is set, but the result
        // observer below is still registered.
        binding = DataBindingUtil.bind(contentView)

        signInHelper = WithdrawHelper(activity, this)

        binding?.let {
            it.setClick(ActionHandler())
            // Falls back to "0.00" when the config or its amount is missing; e.g. "1.00" gives
            // "1.00元" of length 5, so the span covers index 4 to 5, only the last character.
            val rta_money = AdSettings.appConfig?.rta_money ?: "0.00"
            val showRedText = "${rta_money}元"
            val spannableString = SpannableString(showRedText)
            val length = spannableString.length
            // the trailing unit character is drawn at 27dp
            val redSize = AbsoluteSizeSpan(27, true)
            spannableString.setSpan(redSize, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.moneyTv.text = spannableString

            val scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            it.qdtxBtn.animation = scaleAnimation
        }

        // The view model is created here on first access and observed with the popup as lifecycle
        // owner.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.withdrawResult.observe(this) { result ->
            onWithdrawResult(result)
        }
    }

    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        // Results after the activity is destroyed are dropped. A null bean means failure and
        // leaves the popup open so withdraw can be tapped again. A bean marks the withdrawal done
        // in the config, passes its money (or "0.00") to withdrawResultListener and dismisses.
        if (activity.isDestroyed) return
        if (bean != null) {
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "1yuanpopup-withdraw-success")
            AdSettings.appConfig.setRta_is_tx(true)
            withdrawResultListener.invoke(bean.money ?: "0.00")
            ToastHelper.showToast("支付宝成功打款${bean.money ?: "0.00"}元", true)
            dismiss()
        } else {
            ToastHelper.showToast("支付宝打款失败，请重试")
        }
    }

    override fun onShow() {
        super.onShow()
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "1yuanpopup-show")
    }

    override fun onSignInSuccess() {
        if (activity.isDestroyed) return
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "1yuanpopup-alipay-success")
        // Clears the bind flag so later taps go straight to the withdrawal, then requests it; the
        // result comes back through onWithdrawResult.
        AdSettings.appConfig.setIs_show_zfb_sign_in(false)
        ToastHelper.showToast("绑定支付宝成功")
        viewModel.requestTargetWithdraw()
    }

    override fun onSignInFailed(error: String) {
        if (activity.isDestroyed) return
        ToastHelper.showToast("未授权成功，提现失败")
    }

    inner class ActionHandler {
        fun onCloseClick() {
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "1yuanpopup-close")
            // Only closeListener is notified, after dismiss; withdrawResultListener is not called
            // on this path.
            dismiss()
            closeListener.invoke()
        }

        fun onWithdrawClick() {
            // Without an accepted agreement the tap does nothing, not even the analytics event.
            if (!AgreementChecker.isAgreed()) return
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "1yuanpopup-withdraw")
            // While the config asks for a bind, the tap only starts the bind and leaves the
            // withdrawal request to onSignInSuccess; a null config skips the bind.
            if (AdSettings.appConfig?.isIs_show_zfb_sign_in == true) {
                signInHelper?.startAlipayBind()
                return
            }
            viewModel.requestTargetWithdraw()
        }
    }
}
