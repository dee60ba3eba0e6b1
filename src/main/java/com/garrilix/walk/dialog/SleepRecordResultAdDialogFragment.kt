/*
 * Unlocks an audio feature through a rewarded video, with no stored unlock state, so every button
 * click requests a video of type 24000. The dialog registers with EventBus in initView. A
 * SleepRecordResultUnLockEvent dismisses it, unregisters it and calls openAction(1), while the
 * close icon does the same with openAction(0).
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.View
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.SleepRecordResultUnLockEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSleepRecordResultAdBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FlowMapper
import unnamed.UmengUtil

//激励视频解锁助眼音频
class SleepRecordResultAdDialogFragment : BaseDialogFragment(),View.OnClickListener {

    companion object {
        private val TAG = this::class.java.simpleName

        fun create(): SleepRecordResultAdDialogFragment {
            val args = Bundle()
            val fragment = SleepRecordResultAdDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var openAction: FlowMapper<in Int, Unit>? = null


    override fun getLayoutId(): Int = R.layout.dialog_sleep_record_result_ad

    /**
     * openAction is called with ?., so if this was never set, the exits only dismiss the dialog.
     */
    fun setOpenAction(source: String?, openAction: FlowMapper<in Int, Unit>) {
        this.source = source
        this.openAction = openAction
    }

    override fun initView(view: View) {

        val window = dialog?.window ?: return
        window.setDimAmount(0.85f)
        dialog?.setCanceledOnTouchOutside(true)
        val binding=DialogSleepRecordResultAdBinding.bind(view)
        binding.btnLay.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
        // The guard stops a repeated initView from registering twice. dismissAndUnregister removes
        // the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "audiounlock-show")
    }

    override fun onClick(v: View) {
        when (v.id){
            R.id.closeIv->{
                dismissAndUnregister()
                openAction?.invoke(0)
            }
            // The button does not dismiss the dialog. It stays open until the unlock event or the
            // close icon ends it.
            R.id.btnLay->{
                requestAudioRewardAd()
                UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "audiounlock-click")
            }
        }
    }

    /**
     * Runs on the main thread. Any non-null event is taken as a completed video and opens the
     * feature with 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepRecordResultUnLockEvent(event: SleepRecordResultUnLockEvent?) {
        if(event!=null) {
            dismissAndUnregister()
            openAction?.invoke(1)
        }
    }

    /**
     * Sends type 24000 with empty did and taskId to requestRewardVideo from the base class.
     */
    private fun requestAudioRewardAd() {
        val rewardVideoParam = RewardVideoParam()
        rewardVideoParam.type = 24000
        rewardVideoParam.did = ""
        rewardVideoParam.taskId = ""
        requestRewardVideo(rewardVideoParam)
    }
    /**
     * Dismisses first, then unregisters only if still registered, so the close icon and the event
     * handler can both call it safely.
     */
    private fun dismissAndUnregister() {
        super.dismissDialog(true)
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

}
