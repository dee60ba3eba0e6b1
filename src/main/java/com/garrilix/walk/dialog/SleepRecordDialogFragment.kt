/*
 * Gates sleep recording behind a rewarded video. isUnlocked sets the button label and decides each
 * click. When the feature is locked, the button requests a video. The SleepRecordUnLockEvent that
 * arrives over EventBus then adds uses to the stored count and opens the feature. Every exit
 * dismisses the dialog, unregisters from EventBus and calls openAction with 0 for close or 1 for
 * open.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.View
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepRecordUnLockEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSleepRecordBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSettings
import unnamed.FlowMapper
import unnamed.SpHelper
import unnamed.UmengUtil

//睡眠记录
class SleepRecordDialogFragment : BaseDialogFragment(),View.OnClickListener {

    companion object {
        private val TAG = this::class.java.simpleName

        fun create(): SleepRecordDialogFragment {
            val args = Bundle()
            val fragment = SleepRecordDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var openAction: FlowMapper<in Int, Unit>? = null


    override fun getLayoutId(): Int = R.layout.dialog_sleep_record

    /**
     * Unlocked when the stored use count is above zero or the config switch is off. For example,
     * count 0 with the switch on is locked, and count 0 with the switch off is unlocked.
     */
    fun isUnlocked():Boolean{
        return SpHelper.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0) > 0 || !AdSettings.appConfig.isKspjssmjlgn_switch
    }
    override fun initView(view: View) {

        val window = dialog?.window ?: return
        window.setDimAmount(0.85f)
        dialog?.setCanceledOnTouchOutside(true)
        val binding=DialogSleepRecordBinding.bind(view)
        binding.btnLay.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
        if(isUnlocked()) {
            binding.btnTv.text="开始记录睡眠"
        }else{
            binding.btnTv.text="看视频解锁功能"
        }
        // The check stops a repeated initView from registering this instance twice.
        // dismissAndUnregister undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "sleepunlock-show")
    }

    /**
     * openAction is called with ?., so if this was never set, clicks and the unlock event only
     * dismiss the dialog.
     */
    fun setOpenAction(source: String?, openAction: FlowMapper<in Int, Unit>) {
        this.source = source
        this.openAction = openAction
    }

    override fun onClick(v: View) {
        when (v.id){
            R.id.closeIv->{
                dismissAndUnregister()
                openAction?.invoke(0)
            }
            R.id.btnLay->{
                if(isUnlocked()){
                    dismissAndUnregister()
                    openAction?.invoke(1)
                }else{
                    requestSleepRewardAd()
                }
                UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "sleepunlock-click")
            }
        }
    }

    /**
     * Sends type 23000 with empty did and taskId to requestRewardVideo from the base class. The
     * dialog stays open until the unlock event arrives.
     */
    private fun requestSleepRewardAd() {
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.type = 23000
        rewardVideoParam.did = ""
        rewardVideoParam.taskId = ""
        requestRewardVideo(rewardVideoParam)
    }

    /**
     * Runs on the main thread, because the handler touches the dialog and calls openAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepRecordUnLockEvent(event: SleepRecordUnLockEvent?) {
        /**收到激励视频领取奖励*/
        if(event!=null) {
            // Adds kspjssmjlgn_num to the stored count. For example, a stored 0 plus 3 gives 3, so
            // isUnlocked turns true for later opens.
            var maxUseCount = SpHelper.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0)
            maxUseCount += AdSettings.appConfig.kspjssmjlgn_num
            SpHelper.putInt("KEY_USE_TIMES_SLEEP_RECORD",maxUseCount)
            dismissAndUnregister()
            openAction?.invoke(1)
        }
    }

    /**
     * Dismisses first, then unregisters. The guard makes repeated calls harmless.
     */
    private fun dismissAndUnregister() {
        super.dismissDialog(true)
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

}
