/*
 * Backs a withdraw screen that offers an extra reward video. loadExtraVideoInfo fills ewjlBean and
 * remainNum from the server, requestWithdraw installs a result callback inherited from
 * WithdrawBaseViewModel and starts verification, and showVideoAd shows a reward ad. A
 * HomeSignInEvent of type AD_VIDEO_END, received on the main thread, reports the watched video
 * and, once that succeeds, reloads the video info, so remainNum follows the server count. Two
 * independent CountDownTimers publish through timerFinished and countdownSeconds, and clear()
 * cancels both.
 */
package com.garrilix.walk.home.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawParam
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.common.bean.EwjlBean
import com.garrilix.common.bean.WithdrawExtraVideoInfo
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.EventBusKeys
import com.garrilix.common.event.HomeSignInEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiRequest
import unnamed.ApiRequestProvider

class WithdrawExtraViewModel : WithdrawBaseViewModel() {

    val ewjlBean = MutableLiveData<EwjlBean?>() // 额外视频信息
    val remainNum = MutableLiveData<Int>()
    val timerFinished = MutableLiveData<Boolean>()  // 计时是否结束
    val countdownSeconds = MutableLiveData<Int>()
    private val continueSignal = MutableLiveData<Boolean>() // 收到继续事件的信号

    private var adPresenter: RewardAdPresenter? = null
    private var finishTimer: CountDownTimer? = null
    /**
     * Callers can read this timer, but only startCountdown replaces it, and it cancels the
     * previous instance first.
     */
    var countdownTimer: CountDownTimer? = null
        private set
    var withdrawParam: WithdrawParam? = null              // 用于提现相关操作的临时变量

    // 额外视频信息
    fun loadExtraVideoInfo(type: String) {
        ApiRequestProvider.create(this).fetchExtraWithdraw(type, object : ApiRequest.ResponseCallback<WithdrawExtraVideoInfo?> {
            override fun onSuccess(withdrawExtraVideoInfo: WithdrawExtraVideoInfo?, status: Int, message: String?) {
                withdrawExtraVideoInfo?.data?.let {
                    // Only the first entry is used. A null or empty list leaves both LiveData
                    // untouched, and a null remain_num is published as 0. remainNum is set before
                    // ewjlBean, so an observer of ewjlBean already sees the new count.
                    if (it.isNotEmpty()) {
                        remainNum.value = it[0].remain_num ?: 0
                        ewjlBean.value = it[0]
                    }
                }
            }

            override fun onError(isServerError: Boolean, errorCode: Int, errorMessage: String?) {

            }

        })
    }

    /**
     * 提现接口
     * @param clickType 为 0 时直接校验提现，否则按所选类型校验提现
     */
    fun requestWithdraw(activity: Activity, txInfoBean: WithdrawParam, clickType: Int) {
        Log.e("gaohua", "txInfoBean.user_money:${txInfoBean.userMoney}")
        Log.e("gaohua", "txInfoBean.money:${txInfoBean.money}")
        // Codes 5 and 6 only set flags when clickType is 1, while 7 and 8 always do. Flags go to
        // withdrawParam, not to txInfoBean, and are skipped when withdrawParam is null.
        callback = { code, msg ->
            when(code){
                5 ->{
                    if (clickType == 1){
                        withdrawParam?.setNeedWatchVideo(true)
                    }

                }
                6 ->{
                    if (clickType == 1 ){
                        withdrawParam?.setNeedFinishTask(true)
                    }
                }
                7 ->{
                    withdrawParam?.setAuthenticated(false)
                }
                8 ->{
                    withdrawParam?.setInfoFilled(false)
                }
            }
        }
        // The callback is assigned before verification starts and replaces any callback from an
        // earlier call, so the clickType checks inside it use this call's value. Any clickType
        // other than 0, not just 1, takes the select-type path.
        if (clickType == 0) {
            verifyAndWithdraw(txInfoBean)
        } else {
            verifyAndWithdrawBySelectType(txInfoBean)
        }
    }

    // 刷新进度成功后重新加载额外视频信息
    private fun requestRefreshProgress(){
        Log.e("gaohua","请求刷新进度")
        // This is called only from onHomeSignInEvent. The reload runs only on success and always
        // uses type "1", whatever type the screen loaded first.
        ApiRequestProvider.create(this).postExtraVideoWatched(object : ApiRequest.ResponseCallback<Any> {
            override fun onSuccess(data: Any?, status: Int, message: String?) {
                loadExtraVideoInfo("1")
            }

            override fun onError(isServerError: Boolean, errorCode: Int, errorMessage: String?) {

            }

        })
    }


    /**
     * 激励广告
     */
    fun showVideoAd(activity: Activity, viewId: Int) {
        // The presenter comes from the first activity passed and is kept for later calls. Each
        // call re-inits it with viewId and clears its callback before showing the ad.
        adPresenter = adPresenter ?: RewardAdPresenter.getInstance(activity)
        adPresenter?.init(viewId, "", "")
        adPresenter?.setCallback(null)
        adPresenter?.show(5000, activity)
    }

    fun startFinishTimer(totalSeconds: Int) {
        // A second call cancels the earlier timer before replacing it, so clear() stops the only
        // one running.
        finishTimer?.cancel()
        finishTimer =
            object : CountDownTimer(totalSeconds * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    timerFinished.value = true
                }
            }

        finishTimer?.start()
    }

    fun startCountdown(totalSeconds: Int) {
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(totalSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 2,999 ms left reports 2. After the last tick,
                // onFinish reports -1 as the end marker.
                val secondsLeft = (millisUntilFinished / 1000).toInt()
                countdownSeconds.value = secondsLeft // 更新 LiveData
            }

            override fun onFinish() {
                countdownSeconds.value = -1 // 倒计时结束
            }
        }
        countdownTimer?.start()
    }

    override fun clear() {
        super.clear()
        // Both timers are cancelled after the base cleanup, so neither posts to LiveData once the
        // view model is cleared.
        finishTimer?.cancel()
        countdownTimer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeSignInEvent(event: HomeSignInEvent?){
        // continueSignal is raised for every event, including a null one, while only AD_VIDEO_END
        // triggers the progress report.
        continueSignal.value = true
        if (event?.type == EventBusKeys.AD_VIDEO_END){
            Log.e("gaohua","视频结束00000000")
            requestRefreshProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(adSkipEvent: AdSkipEvent?){

    }

}
