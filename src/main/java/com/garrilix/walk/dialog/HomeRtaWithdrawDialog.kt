/*
 * Home-screen withdraw popup. Its button runs a flow that first makes sure Alipay is bound. When
 * showAdHint is set, it then goes through an ad transition and a reward video, and finally asks
 * LoginViewModel for the target withdraw. The result returns through the view model's
 * withdrawResult LiveData, which is observed in onCreate; it passes the amount to successCallback
 * and dismisses. The end of the video flow arrives as a HomeSignInEvent on EventBus, which
 * re-enters startWithdraw with sceneFinished set to true. Analytics events are logged at each
 * step.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.EventBusKeys
import com.garrilix.common.event.HomeSignInEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSettings
import unnamed.AlipayBindListener
import unnamed.UmengUtil
import unnamed.ValueProvider
import unnamed.WithdrawHelper

/**
 * 首页rta提现dialog
 */
@SuppressLint("ViewConstructor")
class HomeRtaWithdrawDialog : BaseCenterPopup, AlipayBindListener {

    private lateinit var hostActivity: Activity

    private lateinit var closeCallback: ValueProvider<Unit>
    private lateinit var successCallback: (String) -> Unit
    private var withdrawHelper: WithdrawHelper? = null

    /**
     * Scoped to the host activity's ViewModelStore, so this popup shares the view model with the
     * activity; the cast fails if the activity is not a ViewModelStoreOwner.
     */
    private val vm: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(hostActivity as ViewModelStoreOwner).get(LoginViewModel::class.java)
    }

    /**
     * Created once and handed to the binding, which routes the close and withdraw clicks to it.
     */
    private val controller: WithdrawClickController by lazy(LazyThreadSafetyMode.NONE) {
        WithdrawClickController(this)
    }

    private var binding: DialogHomeRtaWithdrawBinding? = null
    /**
     * Controls both whether the hint is visible and whether the withdraw goes through the ad flow
     * first.
     */
    private var showAdHint = false

    constructor(
        activity: Activity,
        showAdHint: Boolean,
        closeCallback: ValueProvider<Unit>,
        successCallback: (String) -> Unit
    ) : super(activity, null) {
        this.hostActivity = activity
        this.showAdHint = showAdHint
        this.closeCallback = closeCallback
        this.successCallback = successCallback
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_home_rta_withdraw

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(contentView)
        withdrawHelper = WithdrawHelper(hostActivity, this)

        binding?.apply {
            this.controller = this@HomeRtaWithdrawDialog.controller

            if (showAdHint) {
                adHintTv.visible()
            } else {
                // invisible rather than gone keeps the hint's space in the layout.
                adHintTv.invisible()
            }

            //让确定按钮有个动画
            val shake = AnimationUtils.loadAnimation(hostActivity, R.anim.btn_scale_anim)
            confirmBtn.animation = shake

            val appConfig = AdSettings.appConfig
            // A null config counts as already bound, so the button shows the plain accept label.
            if (appConfig != null && !appConfig.isBind_zfb) { //显示是否需要绑定支付宝
                actionBtn.text = "立即提现至支付宝"
            } else {
                actionBtn.text = "开心收下"
            }
        }

        observeWithdrawResult()
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "cashpopup-show")
    }

    /**
     * Example with showAdHint true and Alipay unbound: binding starts and returns.
     * onAlipayBindSuccess calls this again with false, which opens the ad transition and then the
     * reward video. The HomeSignInEvent then calls this with true, and the withdraw request is
     * sent.
     */
    private fun startWithdraw(sceneFinished: Boolean) {
        val appConfig = AdSettings.appConfig
        if (appConfig != null && !appConfig.isBind_zfb) { //先处理绑定逻辑，
            AppConfig.appContext.isNeedBindAlipay = true
            withdrawHelper?.startAlipayBind()
            return
        }

        if (showAdHint && !sceneFinished) { //显示提现引导相关
            ADTransitionDialog.showDialog(hostActivity, null) {
                triggerRewardVideo()
            }
        } else {
            vm.requestTargetWithdraw()
        }
    }

    private fun observeWithdrawResult() {
        // The popup is the lifecycle owner here, so the observer is removed when the popup is
        // destroyed.
        vm.withdrawResult.observe(this) {
            onWithdrawResult(it)
        }
    }

    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        if (hostActivity.isDestroyed) return

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "cashpopup-withdraw-success")
        // A null bean or null money is passed on as an empty string.
        successCallback(bean?.money.orEmpty())
        dismiss()
    }

    override fun onAlipayBindSuccess() {
        if (hostActivity.isDestroyed) return

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "cashpopup-alipay-success")

        ToastHelper.showToast("绑定支付宝成功")
        // Updating the cached config means the next startWithdraw skips the binding step.
        AdSettings.appConfig?.apply {
            isBind_zfb = true
        }

        //继续流程
        startWithdraw(false)
    }

    override fun onAlipayBindFailed(msg: String) {
        if (hostActivity.isDestroyed) return

        ToastHelper.showToast("支付宝绑定不成功，打款失败")
    }

    private fun triggerRewardVideo() {
        // The popup registers only when the video flow starts; onDismiss in the base class and
        // onDestroy both unregister it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val videoParam = RewardVideoParam()
        videoParam.taskId = ""
        videoParam.did = ""
        videoParam.position = EventBusKeys.HOME_SIGN_IN
        videoParam.type = 5000
        showRewardVideo(videoParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeSignInEvent(event: HomeSignInEvent?) {
        // Other HomeSignInEvent types are ignored, so only the home sign-in position resumes the
        // withdraw.
        if (event != null && event.type == EventBusKeys.HOME_SIGN_IN) {
            startWithdraw(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Click target for the data-bound layout; it reaches the dialog's private members through the
     * reference it holds.
     */
    class WithdrawClickController(private val dialog: HomeRtaWithdrawDialog) {

        fun onCloseClick() {
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "cashpopup-close-click")
            dialog.dismiss()
            dialog.closeCallback.invoke()
        }

        fun onWithdrawClick() {
            // Same check as the label in onCreate: only a config that exists and is unbound logs
            // the first event, and a null config logs the second.
            if (AdSettings.appConfig?.isBind_zfb == false) {
                UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "cashpopup-ljlq-click")
            } else {
                UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "cashpopup-kxsx-click")
            }
            dialog.startWithdraw(false)
        }
    }
}
