/*
 * Runs one sleep recording on this screen: when the view is built it starts noise watching and
 * stores the bedtime, then keeps the clock, the remaining rest and the wake-up hint up to date.
 * Updates come from time ticks, from the alarm dialog and from initData. A wake-up minute tick, a
 * long press on the alarm text, or choosing the current minute in the dialog sets alarmSet, stops
 * the recording and stores the wakeTime. The recordingState observer then sees false with alarmSet
 * set, moves pageState to 2 and lowers the stored use count. The ViewModel is scoped to the
 * activity, so its recording state outlives this fragment's view.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.databinding.FragmentSleepRecordingBinding
import com.garrilix.walk.sleep.receiver.TimeChangeReceiver
import com.garrilix.walk.sleep.ui.dialog.SelectAlarmDialog
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.SpHelper
import unnamed.StatusBarHelper

class SleepRecordingFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordingBinding>() {

    private lateinit var recordViewModel: RecordViewModel
    private val proxyClick by lazy {
        ProxyClick()
    }
    /**
     * Set just before a stop that should count as a finished night; only onAlarmStateChanged
     * clears it.
     */
    private var alarmSet = false


    override fun onDestroy() {
        super.onDestroy()
        // This stop never sets alarmSet, and the view-bound observers are already gone here, so
        // leaving the screen ends recording without changing pageState or the use count.
        recordViewModel.stopRecording()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so the receiver is only registered while the
        // fragment is resumed.
        timeReceiver.unregister(mActivity)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            StatusBarHelper.setTransparent(it)
            StatusBarHelper.setLightMode(it)
            StatusBarHelper.applyTopPadding(mDatabind.statusBar, StatusBarHelper.getStatusBarHeight(it))
        }
        timeReceiver.register(mActivity)
        AppConfig.appContext.setFlag(true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Lazy, so the same instance is registered in onResume and unregistered in onPause.
     */
    private val timeReceiver by lazy {
        TimeChangeReceiver()
    }


    private fun onTimeTick(tick: Boolean?) {
        updateTimeViews()

        // isWakeupTime stays true for the whole wake-up minute, so ticks repeat. Only the first
        // one acts, because stopRecording is a no-op once recording has stopped.
        if (isWakeupTime()) {
            alarmSet = true
            proxyClick.stopRecording()
        }

    }

    private fun onAlarmLongClick(view: View): Boolean {
        alarmSet = true
        // Turns off the flag that initData turned on, then stops through the same path as a
        // wake-up.
        SpHelper.putBoolean("IS_OPEN_ALARM", false)
        proxyClick.stopRecording()
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    override fun createObserver() {
        recordViewModel.recordingState.observe(viewLifecycleOwner) {
            onAlarmStateChanged(it)
        }
        mDatabind.tvAlarm.setOnLongClickListener {
            onAlarmLongClick(it)
        }
        timeReceiver.getTimeTick().observe(viewLifecycleOwner) {
            onTimeTick(it)
        }
    }

    override fun initData() {
        updateTimeViews()
        SpHelper.putBoolean("IS_OPEN_ALARM", true)
    }

    inner class ProxyClick {
        fun toAlarm() {
            val builder = XPopup.Builder(mActivity)
            // Runs once the dialog returns; if the chosen time is the current minute, recording
            // stops at once, otherwise later ticks catch the wake-up minute.
            val customPopup: BasePopupView = SelectAlarmDialog(mActivity) {
                updateTimeViews()
                if (isWakeupTime()) {
                    alarmSet = true
                    stopRecording()
                }
            }
            builder.asCustom(customPopup)
            customPopup.show()
        }


        fun onSkipAlarm() {
            recordViewModel.pageState.value= 2
            // The count defaults to 0 when nothing is stored, so in that case it is saved as -1.
            SpHelper.putInt(
                "KEY_USE_TIMES_SLEEP_RECORD",
                SpHelper.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0) - 1
            )
        }


        fun stopRecording() {
            if (recordViewModel.isRecording()) {
                recordViewModel.stopRecording()
                // Only seconds are zeroed and milliseconds stay, so a stop at 07:30:42.512 stores
                // 07:30:00.512; bedTime below is rounded the same way.
                Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                }.let {
                    recordViewModel.wakeTime = it.timeInMillis
                }
            }
        }

        fun startRecording(){
            if (!recordViewModel.isRecording()) {
                recordViewModel.startNoiseWatch(mActivity)
                Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                }.let {
                    recordViewModel.bedTime = it.timeInMillis
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so other fragments of that activity get this same ViewModel and
        // recording.
        recordViewModel = ViewModelProvider(mActivity).get(RecordViewModel::class.java)
        mDatabind.click = proxyClick
        mDatabind.vm = recordViewModel
        // Guarded by isRecording, so recreating the view neither starts a second recording nor moves
        // the bedtime.
        proxyClick.startRecording()
    }

    override fun layoutId(): Int {
        return com.garrilix.walk.R.layout.fragment_sleep_recording
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun updateTimeViews() {
        mDatabind.tvCurrentTime.text = "${SimpleDateFormat("HH:mm").format(Date())}"
        val calendarNow = Calendar.getInstance()
        calendarNow.set(Calendar.SECOND, 0)
        val calendarAlarm = Calendar.getInstance()
        calendarAlarm.set(Calendar.SECOND, 0)
        WakeupTime.run {
            calendarAlarm.set(Calendar.MINUTE, getWakeupMinute())
            calendarAlarm.set(Calendar.HOUR_OF_DAY, getWakeupHour())
            // Wake-up time already passed today: the alarm rings tomorrow
            if (calendarAlarm.timeInMillis <= calendarNow.timeInMillis) {
                // Equal times count as passed as well: at 07:30 with a 07:30 wake-up, the alarm
                // moves a day ahead and shows 24小时0分钟.
                calendarAlarm.add(Calendar.DAY_OF_YEAR, 1)
            }

            // Example: at 23:10 with a 07:30 wake-up, the alarm moves to tomorrow, diff is 30000
            // s, hours is 8 and minutes is 20, which gives 你还能休息：8小时20分钟.
            val diff: Long = (calendarAlarm.timeInMillis - calendarNow.timeInMillis) / 1000
            val hours = diff / 3600
            val minutes = (diff % 3600) / 60
            val seconds = diff % 60
            val stringBuffer = StringBuilder("你还能休息：")
            if (hours > 0) {
                stringBuffer.append("${hours}小时")
            }
            // Leftover seconds count as a whole minute
            if (minutes >= 0) {
                stringBuffer.append("${minutes + if (seconds > 0) 1 else 0}分钟")
            }



            mDatabind.tvRestTime.text = "${stringBuffer}"

            // Pads to two digits, so hour 7 and minute 5 show as 07:05.
            val hourIntStr = String.format("%02d", getWakeupHour())
            val minuteIntStr = String.format("%02d", getWakeupMinute())
            mDatabind.tvWakeupHint.text = "将于${hourIntStr}:${minuteIntStr}唤醒你"
        }
    }

    private fun onAlarmStateChanged(isOn: Boolean?) {
        // Skips only when recording stops after a wake-up or a long press. alarmSet is
        // cleared first so one stop counts once.
        if (isOn == false && alarmSet) {
            alarmSet = false
            proxyClick.onSkipAlarm()
        }
    }

    private fun isWakeupTime(): Boolean {
        var calendar = Calendar.getInstance()
        WakeupTime.run {
            // Compares only hour and minute against the current time, so it is true for that whole
            // minute on any day.
            return getWakeupHour() == calendar.get(Calendar.HOUR_OF_DAY)
                    && getWakeupMinute() == calendar.get(Calendar.MINUTE)
        }
    }

    companion object WakeupTime {
        /**
         * With nothing stored, the wake-up time is 08:00.
         */
        fun getWakeupHour(): Int {
            return SpHelper.getInt("WAKEUP_TIME_KEY", 8)
        }

        fun getWakeupMinute(): Int {
            return SpHelper.getInt("WAKEUP_TIME_MINUTE_KEY", 0)
        }
    }
}
