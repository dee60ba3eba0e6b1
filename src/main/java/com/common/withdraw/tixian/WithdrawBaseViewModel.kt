/*
 * Runs a withdrawal: it picks the pay type, checks the bound phone or verification state, runs
 * captcha or phone checks when asked, then posts the withdrawal request. There are two entry
 * points. verifyAndWithdraw (flowMode 0) derives the pay type from the amount, and
 * verifyAndWithdrawBySelectType (flowMode 1) keeps the bean's type or asks the user. Retry,
 * captcha success, phone-auth success and a mode-1 withdrawal all re-enter through the entry point
 * stored in flowMode, working on the shared txInfoBean. init must run before any flow step, and
 * clear after use. Progress reaches the page through LiveData and the numeric codes passed to
 * callback.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.dati.mvvm.model.RequestFailModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.WxBindEvent
import com.garrilix.common.helper.ToastHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.Captcha.CloseType
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

import java.lang.ref.WeakReference

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityUtil
import unnamed.ConfigManager
import unnamed.Logger
import unnamed.PhoneBindListener
import unnamed.ApiRequestProvider
import unnamed.ResultCallback
import unnamed.RouterHelper
import unnamed.ToastUtil
import unnamed.VerifyHelper
import unnamed.WithdrawHelper
import unnamed.WithdrawLogUtil
import unnamed.WithdrawRetryable

/**
 * onRetry fulfils WithdrawRetryable and onBindError fulfils PhoneBindListener. Both helpers built
 * in init receive this instance.
 */
open class WithdrawBaseViewModel : BaseViewModel(), WithdrawRetryable, PhoneBindListener {

    private val tag = "zhangsan"

    /**
     * Strong reference set by init and nulled by clear. The dialog and the alive check read this
     * field, while the captcha builder reads activityRef instead.
     */
    var activity: Activity? = null
        private set
    var payTypeLiveData = MutableLiveData<Int>()//选择支付方式
        private set
    var verifyCaptchaLiveData = MutableLiveData<Boolean>()//去易盾验证
        private set
    var verifyPhoneLiveData = MutableLiveData<Boolean>()//去手机验证
        private set
    /**
     * On success this and withdrawSuccessLiveData receive the same bean, with the tips copied in
     * from the server result.
     */
    var txInfoLiveData = MutableLiveData<WithdrawParam>()
        private set
    private var txTypeLiveData = MutableLiveData<Int>()
    var withdrawSuccessLiveData = MutableLiveData<WithdrawParam>()
        private set
    /**
     * Set to true only when a withdrawMode 1 request succeeds and the bean reports that a video
     * must be watched; the flow then stops here instead of re-entering.
     */
    var needBindLiveData = MutableLiveData<Boolean>()
        private set

    // 为true时不直接验证，而是通过payTypeLiveData通知页面
    var skipVerify = false
    /**
     * Read only by verifyAndWithdrawBySelectType, where true opens the pay-type dialog instead of
     * proceeding. Picking a type resets it, so the re-entry that follows goes on to verification.
     */
    var showPayTypeDialog = false

    /**
     * Replaced on every entry call that gets a non-null bean. Retry, captcha success and auth
     * continuation read it instead of taking an argument.
     */
    var txInfoBean: WithdrawParam? = null
        private set
    /**
     * Only the captcha builder uses this; if the activity has been collected, the builder receives
     * null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var verifyHelper: VerifyHelper? = null
    private var withdrawHelper: WithdrawHelper? = null

    private var captchaListener: CaptchaListener? = null
    /**
     * Defaults to a no-op. Codes sent here: 0 on any failure or user cancel, 5 on retry, 7 after
     * captcha passes, 8 after phone auth passes, 9 after a normal withdrawal succeeds; the data
     * argument is always null.
     */
    var callback: (Int, Any?) -> Unit = { id, data -> }

    /**
     * Each entry call overwrites this, and a re-entry that passes no value resets it to 0.
     */
    var withdrawType: Int = 0
        private set
    /**
     * Holds this class's simple name once the SMS auth page has been opened. onUserVerityEvent
     * compares against it, so only the instance that opened the page resumes.
     */
    private var authPosition: String = ""//验证来源

    /**
     * Both arguments are ignored; this only opens the message auth page, and only while the
     * activity is alive.
     */
    private fun onVerifyPhoneFail(primaryPhoneNumber: String, uToken: String) {
        Log.e("zhangsan", "onVerifyPhoneFail---")
        if (ActivityUtil.isAlive(activity)) {
            authPosition = this::class.java.simpleName
            val bundle = Bundle()
            bundle.putInt("position", 0)
            RouterHelper.navigate("/b_common/MessageAuthActivity", bundle)
        }
    }

    /** 提现流程模式 0：verifyAndWithdraw，1：verifyAndWithdrawBySelectType*/
    private var flowMode = 0
    /** 获得提现流程模式 */
    fun getMode(): Int = flowMode

    /**
     * Unregisters from EventBus so the subscriber methods stop receiving events, then drops the
     * strong activity reference; activityRef and the helpers are kept.
     */
    open fun clear() {
        Log.e("zhangsan", "eventbus-unregister:" + this::class.java.simpleName)
        EventBus.getDefault().unregister(this)
        activity = null
    }

    //绑定微信成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: WxBindEvent?) {
        Log.e("zhangsan", "绑定微信成功--simpleName:" + this::class.java.simpleName)
        event?.handle()
    }

    //认证成功后继续提现
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        Log.e(tag, "认证成功--authPosition:" + authPosition)
        if (event == null) return
        // Other instances registered on EventBus receive the same event; this check lets only the
        // one whose class name matches authPosition continue.
        if (authPosition != this::class.java.simpleName) return
        continueAfterAuth()
    }

    /**
     * Marks the stored bean as retrying and reruns the last entry point. In flowMode 0 the pay
     * type pushed to txTypeLiveData is computed again from the amount.
     */
    override fun onRetry() {
        callback(5, null)
        if (txInfoBean != null) {
            txInfoBean?.setRetrying(true)
            txTypeLiveData.value = txInfoBean?.getTxType()
            when (flowMode) {
                0 -> verifyAndWithdraw(txInfoBean)
                else -> verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

    /**
     * The guard is needed because EventBus throws when the same subscriber registers twice, so
     * repeated init calls stay harmless. Until this runs, the helpers are null and
     * startYiDunVerify and startAlipayBind do nothing.
     */
    fun init(activity: Activity) {
        this.activity = activity
        activityRef = WeakReference(activity)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)//注册eventBus
        }
        activityRef?.get()?.let {
            YiDunAuthUtil.getInstance().apply {
                init(it) {
                }
                // The helpers are built from the activity obtained through the weak reference,
                // inside the auth utility's apply block, with this view model passed as their
                // listener.
                verifyHelper = VerifyHelper(it,this@WithdrawBaseViewModel)
                withdrawHelper = WithdrawHelper(it, this@WithdrawBaseViewModel)
            }
        }
    }

    /**
     * The order of the checks decides the outcome. Mode 1 withdraws at once, ignoring the captcha
     * and phone flags; otherwise a pending captcha is asked for before a pending phone check, and
     * a bean with neither flag withdraws.
     */
    private fun handleWithdrawState(bean: WithdrawParam) {
        when {
            bean.getWithdrawMode() == 1 -> withDraw(bean)
            // The page is expected to observe this and start the check. Clearing the flag on
            // success lets the next pass through here reach the phone check or withdDraw.
            bean.isVerifyCaptcha() -> verifyCaptchaLiveData.value = true
            bean.isVerifyPhone() -> verifyPhoneLiveData.value = true
            else -> withDraw(bean)
        }
    }

    /** 选择支付手段*/
    private fun showPayTypeSelectDialog(amount: Double) {
        activity?.let { it ->
            val builder = XPopup.Builder(it)
            // A result of 0 is ignored. Any other value becomes the bean's pay type.
            val dialog: BasePopupView = WithdrawSelectPayTypeDialog(it, amount) { payType ->
                if (payType == 0) return@WithdrawSelectPayTypeDialog
                txInfoBean?.setTxType(payType)
                this.showPayTypeDialog = false
                val bean = txInfoBean
                // If the chosen type lacks its prerequisite (type 2 not verified, type 1 without a
                // phone), the page is told through payTypeLiveData whatever skipVerify says.
                // Otherwise the flow re-enters with the dialog flag now false.
                if ((payType == 2 && bean != null && !bean.isVerified()) || (payType == 1 && bean != null && !bean.hasPhone())) {
                    payTypeLiveData.value = payType
                } else {
                    verifyAndWithdrawBySelectType(txInfoBean)
                }
            }
            builder.asCustom(dialog)
            dialog.show()
        }

    }

    /**
     * Unlike verifyAndWithdraw, this keeps the pay type already on the bean. flowMode and
     * withdrawType are set before the null check, so even a null call switches later re-entries to
     * this path.
     */
    fun verifyAndWithdrawBySelectType(txInfoBean: WithdrawParam?, withdrawType: Int = 0) {
        flowMode = 1
        this.withdrawType = withdrawType
        Log.e("zhangsan", "txInfoBean:${WithdrawLogUtil.describe(txInfoBean)}")
        if (txInfoBean == null) return
        this.txInfoBean = txInfoBean
        if (showPayTypeDialog) {
            //展示选择支付弹窗
            showPayTypeSelectDialog(txInfoBean.getMoney().toDouble())
            return
        }
        // For each type the missing prerequisite is handled first: type 1 without a phone starts
        // phone verification and type 2 unverified starts the bind. When skipVerify is true, the
        // page is told instead. Other type values go straight to handleWithdrawState.
        when (txInfoBean.getTxType()) {
            1 -> {
                if (!txInfoBean.hasPhone()) {
                    if (skipVerify) {
                        payTypeLiveData.value = txInfoBean.getTxType()
                    } else {
                        startYiDunVerify()
                    }
                } else handleWithdrawState(txInfoBean)
            }
            2 -> {
                if (!txInfoBean.isVerified()) {
                    if (skipVerify) {
                        payTypeLiveData.value = txInfoBean.getTxType()
                    } else {
                        startAlipayBind()
                    }
                } else {
                    handleWithdrawState(txInfoBean)
                }
            }

            else -> handleWithdrawState(txInfoBean)
        }
    }


    /**
     * Sets the captcha-showing flag on the app context before handing the bind to the helper; a
     * bind failure comes back through onBindError.
     */
    fun startAlipayBind() {
        AppConfig.appContext.setCaptchaShowing(true)
        withdrawHelper?.startAlipayBind()
    }

    fun verifyAndWithdraw(txInfoBean: WithdrawParam?, withdrawType: Int = 0) {
        flowMode = 0
        this.withdrawType = withdrawType
        if (txInfoBean == null) return
        // Example: 0.5 with verified and no phone gives type 2; 0.5 with a phone gives type 1; 0.1
        // always gives type 2. Any type already set on the bean is overwritten.
        if (txInfoBean.getMoney() >= 0.3) {
            when (txInfoBean.isVerified() && !txInfoBean.hasPhone()) {
                true -> txInfoBean.setTxType(2)
                false -> txInfoBean.setTxType(1)
            }
        } else {
            txInfoBean.setTxType(2)
        }
        this.txInfoBean = txInfoBean
        when (txInfoBean.getTxType()) {
            1 -> {
                if (!txInfoBean.hasPhone()) {
                    if (skipVerify) {
                        payTypeLiveData.value = txInfoBean.getTxType()
                    } else {
                        startYiDunVerify()
                    }
                } else handleWithdrawState(txInfoBean)
            }
            2 -> {
                if (!txInfoBean.isVerified()) {
                    if (skipVerify) {
                        payTypeLiveData.value = txInfoBean.getTxType()
                    } else {
                        startAlipayBind()
                    }
                } else {
                    handleWithdrawState(txInfoBean)
                }
            }

            else -> handleWithdrawState(txInfoBean)
        }
    }

    //提交提现
    @SuppressLint("NullSafeMutableLiveData")
    fun withDraw(txInfoBean: WithdrawParam?) {
        // Every argument is built from the bean passed in, but the mode-1 success branch updates
        // and re-enters with the txInfoBean field. That field is usually the same object.
        Log.e("zhangsan", "请求提现---")
        ApiRequestProvider.create(this).run {
            postWithdraw(
                txInfoBean?.getWithdrawId(),
                txInfoBean?.getMoney().toString(),
                txInfoBean?.getWithdrawMode().toString(),
                txInfoBean?.getType() ?: "",
                txInfoBean?.getTxType().toString(),
                ResultCallback({ success: UserWithdrawResultBean? ->
                    if (txInfoBean?.getWithdrawMode() == 1) {
                        // Status 2 is written to the stored bean before re-entering. The re-entry
                        // then runs handleWithdrawState again, using whatever withdrawMode the
                        // bean reports at that point.
                        this@WithdrawBaseViewModel.txInfoBean?.setStatus(2)
                        if (txInfoBean.isNeedWatchVideo()) {
                            needBindLiveData.value = true
                        } else {
                            when (flowMode) {
                                0 -> verifyAndWithdraw(this@WithdrawBaseViewModel.txInfoBean)
                                else -> verifyAndWithdrawBySelectType(this@WithdrawBaseViewModel.txInfoBean)
                            }
                        }
                    } else {
                        // The result's pay type falls back to 1 when the bean is null. Tips fall
                        // back to empty strings, so observers never see null tips.
                        callback(9, null)
                        success?.setTxType(txInfoBean?.getTxType() ?: 1)
                        txInfoBean?.setTips2(success?.getWithdraw_tips2() ?: "")
                        txInfoBean?.setTips(success?.getWithdraw_tips() ?: "")
                        txInfoLiveData.value = txInfoBean!!
                        withdrawSuccessLiveData.value = txInfoBean
                    }
                }, { fail: RequestFailModel ->
                    ToastHelper.showToast(fail.getErrMsg())
                    // A failed request shows the server message and sends code 0, so the page can
                    // end its loading state.
                    callback(0, null)
                })
            )
        }
    }

    /**
     * 认证成功后，重新进行提现流程
     */
    fun continueAfterAuth() {
        // Nothing happens when no bean is stored. Clearing the phone flag stops
        // handleWithdrawState from asking for the phone check again on re-entry.
        txInfoBean?.apply {
            setVerifyPhone(false)
            callback(8, null)
            when (flowMode) {
                0 -> verifyAndWithdraw(txInfoBean)
                else -> verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }


    //校验手机号
    fun yiDunVerifyPhone() {
        // Both the number and the token must be non-empty for the server check; otherwise the flow
        // falls back to the SMS auth page.
        YiDunAuthUtil.getInstance().verifyPhone { primaryPhoneNumber, uToken ->
            if (primaryPhoneNumber.isNotEmpty() && uToken.isNotEmpty()) {
                startPhoneAuth(primaryPhoneNumber, uToken)
            } else {
                onVerifyPhoneFail("", "")
            }
        }
    }

    private fun startPhoneAuth(primaryPhoneNumber: String, uToken: String) {
        yiDunPhoneAuth(primaryPhoneNumber, uToken)
    }

    /**
     * On server success the flow resumes through continueAfterAuth, the same path the SMS page
     * reaches through UserVerityEvent.
     */
    fun yiDunPhoneAuth(primaryPhoneNumber: String, uToken: String) {
        ApiRequestProvider.create(this).run {
            verifyOneClickPhone(
                ConfigManager.getInstance().getAppKey(), primaryPhoneNumber, uToken,
                ResultCallback<Any>({
                    continueAfterAuth()
                }, { fail: RequestFailModel ->
                    ToastUtil.show("验证失败，请重新验证!")
                    callback(0, null)
                })
            )
        }
    }

    /**
     * The class simple name is passed to the helper as the verification source.
     */
    fun startYiDunVerify() {
        AppConfig.appContext.setCaptchaShowing(true) // 设置验证码弹窗状态
        verifyHelper?.startVerify(this::class.java.simpleName)
    }

    fun startCaptcha() {
        AppConfig.appContext.setCaptchaShowing(true) // 设置验证码弹窗状态
        // The listener is created once per instance and reused by every later captcha. Its
        // callbacks read txInfoBean when they fire, not when the listener was built.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    Logger.logDebug(tag, "YiDunVerify onReady")
                }

                override fun onClose(closeType: CloseType) {
                    when (closeType) {
                        // 用户关闭验证码
                        CloseType.USER_CLOSE -> {
                            Logger.logDebug(tag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback(0, null)
                        }

                        // 验证成功，关闭验证码
                        CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger.logDebug(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        CloseType.TIP_CLOSE -> {
                            Logger.logDebug(tag, "YiDunVerify onClose loading关闭")
                        }
                        else -> {
                        }
                    }
                }

                override fun onValidate(result: String, validate: String, message: String) {
                    Logger.logDebug(
                        tag,
                        "YiDunVerify result = $result validate = $validate msg = $message"
                    )
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.logDebug(tag, "YiDunVerify 验证成功 ")
                        val captchaId = txInfoBean?.getCaptchaId() ?: ""
                        yiDunVerify(validate, captchaId)
                    } else {
                        Logger.logDebug(tag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger.logDebug(tag, "YiDunVerify code = $code msg = $msg")
                    callback(0, null)
                }
            }
        }
        // With an empty captcha id nothing is shown and no callback code is sent, but the
        // captcha-showing flag set above stays true.
        val captchaId = txInfoBean?.getCaptchaId() ?: ""
        if (!TextUtils.isEmpty(captchaId)) { // 如果验证码的id为空则不调用验证
            // Only a verify mode string equal to MODE_CAPTCHA's toString gives the visible
            // captcha; any other value, null included, uses the intelligent no-sense mode.
            val captchaModeStr = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString()
            // 验证码模式，默认无感知
            val isModeCaptcha = captchaModeStr == txInfoBean?.getVerifyMode()
            Logger.logDebug(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            // The timeout is 10000 ms, and debug output follows the app's debug flag.
            val captchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.appContext.isDebug())
                .build(activityRef?.get())
            // Results arrive through the shared listener. A non-empty validate string goes to
            // yiDunVerify with the current captcha id; an empty one goes to
            // reportYiDunVerifyError.
            Captcha.getInstance().init(captchaConfiguration).validate()
        }
    }

    /**
     * A null result is ignored. A failed request only shows a toast and sends no callback code.
     */
    fun reportYiDunVerifyError() {
        ApiRequestProvider.create(this).run {
            reportCaptchaFailure(
                ConfigManager.getInstance().getAppKey(),
                ResultCallback({ result: YiDunVerifyErrorBean? ->
                    if (result != null) {
                        // When the server reports that attempts are used up, code 0 is sent and
                        // the captcha instance is destroyed; exceptions from destroy are caught
                        // and printed.
                        if (result.isCaptchaVerifyOut()) {
                            callback(0, null)
                            try {
                                Captcha.getInstance().destroy()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The server text is shown whenever it is non-empty, whether or not
                        // attempts are used up.
                        val text = result.getCaptchaVerifyOutText()
                        if (null == text || text.isEmpty()) {
                            return@ResultCallback
                        }
                        ToastUtil.show(result.getCaptchaVerifyOutText())
                    }
                }, { fail: RequestFailModel -> ToastHelper.showToast(fail.getErrMsg()) })
            )
        }
    }

    /**
     * Sends the validate string and captcha id to the server. Only a non-null result whose
     * isResult is true lets the flow continue.
     */
    fun yiDunVerify(validate: String, captcha_id: String) {
        ApiRequestProvider.create(this).run {
            verifyCaptcha(ConfigManager.getInstance().getAppKey(), validate, captcha_id,
                ResultCallback({ result: YiDunVerifyBean? ->
                    if (result != null && result.isResult()) {
                        // After captcha success, the flow restarts through the entry point that
                        // last ran, so a pay type the user chose is kept.
                        txInfoBean?.apply {
                            setVerifyCaptcha(false)
                            callback(7, null)
                            when (flowMode) {
                                0 -> verifyAndWithdraw(txInfoBean)
                                else -> verifyAndWithdrawBySelectType(txInfoBean)
                            }
                        }
                    } else {
                        // A negative result and a failed request are handled the same way, with
                        // the same toast and code 0.
                        ToastUtil.show("验证失败，请重新验证!")
                        callback(0, null)
                    }

                }, { fail: RequestFailModel ->
                    ToastUtil.show("验证失败，请重新验证!")
                    callback(0, null)
                })
            )
        }
    }

    /**
     * The message passed in is ignored; a fixed toast is shown and code 0 is sent.
     */
    override fun onBindError(message: String) {
        ToastHelper.showToast("绑定失败，请稍后再试！")
        callback(0, null)
    }

}
