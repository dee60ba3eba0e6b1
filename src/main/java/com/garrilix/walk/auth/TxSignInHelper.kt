/*
 * Runs the withdrawal flow for a daily gold reward by checking flags on one shared dailyGold
 * record and sending it to Alipay binding, pre-authorization, captcha verification, phone
 * verification or the final withdraw request. After each async step succeeds, the helper sets that
 * step's flag on the same record and calls checkWithdrawStep again, so the flow moves on until it
 * reaches a final result. The owner hears about outcomes only through callback, with integer
 * codes: 0 on user close, rejection or error, 1 with the withdraw result, 2 when phone
 * verification is needed, and 3 when phone auth returns no token. The secondary constructor is the
 * only public way to build it, and it sets up YiDun and the bind helper for the given Activity.
 */
package com.garrilix.walk.auth

import android.app.Activity
import android.text.TextUtils
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.auth.yidun.YiDunAuthUtil
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.Captcha.CloseType
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.ref.WeakReference
import unnamed.ApiRequestProvider
import unnamed.ConfigManager
import unnamed.Logger
import unnamed.ResultCallback
import unnamed.SignInBindListener
import unnamed.SuspendBlock
import unnamed.ToastUtil
import unnamed.UmengUtil
import unnamed.WithdrawHelper

class TxSignInHelper private constructor() : BaseViewModel(), SignInBindListener{

    /**
     * The record being walked through the flow, replaced on each checkWithdrawStep call and
     * changed by every finished step so that the next pass skips that step.
     */
    private var dailyGold: SignInDataHomeBean.DailyGold? = null
    private val logTag = "TxSignInHelper"
    /**
     * Starts as a no-op, so results that arrive before the owner assigns a callback are lost.
     */
    var callback: SuspendBlock<in Int?, Any?, Unit> = SuspendBlock { _, _ -> }
    /**
     * Held weakly so the helper does not keep the Activity alive; if the Activity is collected,
     * the captcha builder receives null.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Built once and reused; it reads dailyGold when validation finishes, not when the listener is
     * created.
     */
    private var captchaListener: CaptchaListener? = null
    
    // 支付宝绑定帮助类
    private var bindHelper: WithdrawHelper? = null

    /**
     * Passes this helper as the bind listener, so bind results come back through
     * onAlipayBindSuccess and onBindError.
     */
    constructor(activity: Activity) : this() {
        activityRef = WeakReference(activity)

        activityRef?.get()?.let {
            // 易盾相关初始化
            YiDunAuthUtil.getInstance().init(it)
            bindHelper = WithdrawHelper(it, this)
        }
    }

    /**
     * 验证流程（提现流程）
     *验证步骤为：
     *
     * 1. 如果用户没有绑定支付宝，弹出绑定框绑定支付宝账号。
     * 2. 如果已经绑定支付宝但没有预授权，先请求预授权。
     * 3. 需要时进行易盾验证。
     * 4. 需要时进行手机号验证。
     * 5. 以上都通过后申请提现。
     */
     fun checkWithdrawStep(dailyGold: SignInDataHomeBean.DailyGold?) {
        // A null record ends the flow quietly without invoking callback.
        if (dailyGold == null) {
            return
        }

        // Sets txType to 2 on every pass; requestWithdraw later copies this value into the
        // withdraw result.
        dailyGold.txType = 2
        this.dailyGold = dailyGold

        // Checks run in a fixed order: bind, pre-auth, captcha, phone, withdraw. For example, if
        // bind_zfb is true and isPer is false, pre-auth runs first; once prepay is "1", isPer
        // becomes true and the next pass goes to captcha.
        if (!dailyGold.bind_zfb) {
            //没有绑定支付宝
            showBindDialog()
        } else {
            // 已经绑定支付宝
            if (!dailyGold.isPer) {
                // 检查预授权
                requestWithdrawPre(dailyGold)
            } else {
                // The flag is nullable, so null counts as not required, the same as false.
                if (dailyGold.is_verify_captcha == true) {
                    // 易盾验证
                    startCaptchaVerify()
                } else {
                    // Phone verification is not started here; code 2 hands control to the owner,
                    // and resetPhoneVerify or verifyPhoneAuth clear the flag and resume the flow.
                    if (dailyGold.is_verify_phone == true) {
                        // 手机号验证
                        callback.invoke(2, null)
                    } else {
                        // 申请提现
                        requestWithdraw(dailyGold)
                    }
                }
            }
        }
    }

    // 易盾验证
    private fun startCaptchaVerify() {
        // 只有启动验证就要设置为正在加载中状态
        AppConfig.appContext.setCaptchaLoading(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                // Only a user close reports code 0; a close after success is ignored here because
                // its result arrives through onValidate.
                override fun onClose(closeType: CloseType) {
                    when (closeType) {
                        CloseType.USER_CLOSE -> {
                            Logger.logDebug(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback.invoke(0, null)
                        }

                        CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger.logDebug(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        CloseType.TIP_CLOSE -> {
                            Logger.logDebug(logTag, "YiDunVerify onClose loading关闭")
                        }

                        else -> {
                        }
                    }
                }

                // Errors are only logged, so the owner gets no callback from this path.
                override fun onError(i: Int, msg: String) {
                    Logger.logDebug(logTag, "YiDunVerify code = $i msg = $msg")
                }

                override fun onReady() {
                    Logger.logDebug(logTag, "YiDunVerify onReady")
                }

                // result 返回易盾sdk的验证结果
                // validate   validate不为空，表示验证成功，为空表示验证失败
                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.logDebug(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")

                    // 验证成功
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.logDebug(logTag, "YiDunVerify 验证成功 ")
                        //提交易盾验证结果
                        val captchaId = dailyGold?.captcha_id ?: ""
                        submitYiDunVerify(validate, captchaId)
                    } else {
                        // A failed attempt is reported so the server can decide whether the
                        // attempt limit has been reached.
                        Logger.logDebug(logTag, "YiDunVerify 验证失败 ")
                        //验证失败
                        //提交失败的结果给服务器，判断是否超过验证次数
                        reportYiDunVerifyError()
                    }
                }
            }
        }

        // When captcha_id is empty or dailyGold is null, no captcha is launched.
        if (!TextUtils.isEmpty(dailyGold?.captcha_id)) {
            val captchaId = dailyGold?.captcha_id ?: ""
            // Compares the enum's string form with verify_mode; any other value, including null,
            // selects the no-sense mode.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == dailyGold?.verify_mode
            Logger.logDebug(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            // Uses a 10000 ms timeout and turns on debug only in debug builds.
            val builder: CaptchaConfiguration.Builder = CaptchaConfiguration.Builder()
                .captchaId(
                    captchaId
                )
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.appContext.isDebug)


            val configuration: CaptchaConfiguration = builder.build(activityRef?.get())
            // The Captcha singleton is initialised again with the new configuration on every
            // start.
            Captcha.getInstance().init(configuration).validate()
        }
    }

    // 提交易盾验证结果，返回验证进行后续流程
    fun submitYiDunVerify(validate: String, captcha_id: String) {
        ApiRequestProvider.create(this)
            .verifyCaptcha(
                ConfigManager.getInstance().uid,
                validate,
                captcha_id,
                ResultCallback<YiDunVerifyBean>(
                    {
                        // A null body or isResult false is treated as a failed verification.
                        if (it != null && it.isResult) {
                            // 验证成功执行后续提现流程
                            if (dailyGold != null) {
                                // Clearing the flag before re-entry sends the next pass to phone
                                // verification or the withdraw request.
                                dailyGold?.is_verify_captcha = false
                                checkWithdrawStep(dailyGold)
                            }
                        } else {
                            ToastUtil.show("验证失败，请重新验证!")
                            callback.invoke(0, null)
                        }
                    },
                    {
                        ToastUtil.show("验证失败，请重新验证!")
                        callback.invoke(0, null)
                    }
                )
            )
    }


    // 上报本次验证失败
    fun reportYiDunVerifyError() {
        ApiRequestProvider.create(this).reportCaptchaFailure(
            ConfigManager.getInstance().uid,
            ResultCallback<YiDunVerifyErrorBean>(
                {
                    if (it != null) {
                        // When the server says attempts are used up, the helper reports code 0 and
                        // destroys the captcha; any exception from destroy is printed and
                        // swallowed.
                        if(it.isCaptchaVerifyOut){
                            callback.invoke(0, null)
                            // 销毁易盾验证
                            try {
                                Captcha.getInstance().destroy()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                        // Shows the server's text whether or not the limit was reached.
                        if(!it.captchaVerifyOutText.isNullOrEmpty()){
                            ToastUtil.show(it.captchaVerifyOutText )
                        }
                    }
                },
                {
                    // A request failure only shows a toast and does not invoke callback.
                    ToastUtil.show(it.errMsg)
                }
            )
        )
    }

    // 手机号验证，通过回调获取验证结果
    fun startYiDunPhoneVerify() {
        // Replaces the result handler on every start, so only the latest caller gets the result.
        YiDunAuthUtil.getInstance().setOnResult { token, accountId ->
            if (token.isNotEmpty() && accountId.isNotEmpty()) {
                doPhoneAuth(token, accountId)
            } else {
                // If either value is empty, the helper reports code 3; the empty strings passed
                // here are not used.
                notifyCallback("", "")
            }
        }
        YiDunAuthUtil.getInstance().start()
    }

    private fun doPhoneAuth(token: String, accountId: String) {
        verifyPhoneAuth(token, accountId)
    }

    /**
     * Clears the phone flag and resumes the flow; does nothing if no record is loaded.
     */
    fun resetPhoneVerify(){
        if(dailyGold != null){
            dailyGold?.is_verify_phone = false
            checkWithdrawStep(dailyGold)
        }
    }

    fun verifyPhoneAuth(token: String?, accountId: String?) {
        ApiRequestProvider.create(this)
            .verifyOneClickPhone(
                ConfigManager.getInstance().uid,
                token,
                accountId,
                ResultCallback<Any>({ resetPhoneVerify() }) {
                    ToastUtil.show("验证失败，请重新验证!")
                    callback.invoke(0, null)
                }
            )
    }

    /**
     * Both parameters are ignored; only code 3 is sent.
     */
    private fun notifyCallback(token: String, accountId: String) {
        callback.invoke(3, null)
    }

    /**
     * Shares its endpoint with requestWithdrawPre, and the two calls differ only in the fifth
     * argument. If dailyGold is null, toString turns money, withdraw_id and txType into the text
     * "null".
     */
    fun requestWithdraw(dailyGold: SignInDataHomeBean.DailyGold?) {
        ApiRequestProvider.create(this)
            .postSignInWithdraw(
                ConfigManager.getInstance().uid,
                dailyGold?.money.toString(),
                dailyGold?.withdraw_id.toString(),
                dailyGold?.type.orEmpty(),
                "2",
                dailyGold?.txType.toString(),
                ResultCallback<WithdrawResult>(
                    {
                        it?.let {
                            // Copies the record's txType into the result, using 1 if the record is
                            // null; code 1 is sent even when the body is null.
                            it.txType = dailyGold?.txType ?: 1
                        }
                        callback.invoke(1, it)
                    },
                    {
                        ToastUtil.show(it.errMsg)
                    }
                )
            )
    }

    // 提现预授权
    fun requestWithdrawPre(dailyGold: SignInDataHomeBean.DailyGold?) {
        ApiRequestProvider.create(this)
            .postSignInWithdraw(
                ConfigManager.getInstance().uid,
                dailyGold?.money.toString(),
                dailyGold?.withdraw_id.toString(),
                dailyGold?.type.orEmpty(),
                "1",
                dailyGold?.txType.toString(),
                ResultCallback <WithdrawResult >(
                    {
                        // Only a prepay value of "1" moves the flow forward; any other value stops
                        // it without a callback. It updates the field, not the parameter.
                        if (it?.prepay == "1") {
                            this.dailyGold?.isPer = true
                            checkWithdrawStep(this.dailyGold)
                        }
                    },
                    {
                        ToastUtil.show(it.errMsg)
                    }
                )
            )
    }

    /**
     * Logs the success event, marks the record as bound and resumes; does nothing if no record is
     * loaded.
     */
    override fun onAlipayBindSuccess() {
        dailyGold?.let {
            UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "signpopup-alipay-success")
            it.bind_zfb = true
            //绑定成功执行后续验证流程
            checkWithdrawStep(it)
        }

    }

    /**
     * Any bind error ends the flow with code 0; the error message itself is not shown.
     */
    override fun onBindError(errorMsg: String?) {
        ToastUtil.show("绑定失败，请稍后再试！")
        callback.invoke(0, null)
    }

    // 显示绑定框
    fun showBindDialog(){
        // 弹出绑定支付宝框时设置为正在加载中状态
        AppConfig.appContext.setCaptchaLoading(true)
        // Nothing happens if the helper was never created; otherwise the result arrives through
        // the bind listener methods.
        bindHelper?.startAlipayBind()
    }
}
