/*
 * Shows the result of one night's sleep recording: a four-cell summary of bedtime, wake time,
 * sleep length and a rating, then a list of the night's WAV clips that can be played back. The
 * times and file paths come from the RecordViewModel shared with the hosting activity, which
 * initView fetches before initData reads it. Tapping a clip passes an agreement check and an
 * unlock gate, then drives the shared RecordMediaPlayer while a Timer copies its position into
 * that row's ProgressBar. An alarm sound may play when the screen opens, and onDestroy stops
 * playback, the timer and the alarm player.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.AdPresenter2
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordResultBinding
import com.garrilix.walk.dialog.SleepRecordResultAdDialogFragment
import com.garrilix.walk.sleep.record.RecordMediaPlayer
import com.garrilix.walk.sleep.ui.adapter.SleepResultAdapter
import com.garrilix.walk.sleep.ui.adapter.SleepResultTopAdapter
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import java.io.File
import java.util.Timer
import java.util.TimerTask
import unnamed.AdSettings
import unnamed.AgreementChecker
import unnamed.SpHelper
import unnamed.StatusBarHelper
import unnamed.TimeUtils
import unnamed.UmengUtil

class SleepRecordResultFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordResultBinding>() {
    /**
     * Used as the fragment-manager tag when the unlock dialog is shown.
     */
    private val tag: String = SleepRecordResultFragment::class.java.simpleName
    /**
     * Set in initView and read by initData, so initData must not run first or the lateinit access
     * throws.
     */
    private lateinit var recordViewModel: RecordViewModel
    private val topAdapter by lazy { SleepResultTopAdapter() }
    private val resultAdapter by lazy { SleepResultAdapter() }
    /**
     * Bound to the layout as click and also called by the title bar's back button.
     */
    private val proxyClick by lazy { ClickProxy() }
    /**
     * Created on first access; playAlarm touches it only when the alarm preference is on, and
     * onDestroy resets and releases it.
     */
    private val mediaPlayer by lazy { MediaPlayer.create(mActivity, R.raw.default_alarm) }
    /**
     * Set only when the unlock dialog reports status 1, and held by this instance alone, so a
     * recreated fragment starts locked again.
     */
    private var unlocked = false

    inner class ClickProxy {
        fun close() {
            // Finishes the whole hosting activity, not just this fragment.
            mActivity.finish()
        }
    }

    /**
     * 解锁开关关闭或已解锁时返回 true
     */
    private fun isUnlocked(): Boolean {
        // With the switch off every clip is playable; with it on, playback waits for unlocked.
        return !AdSettings.appConfig.isKspjssmsy_switch || unlocked
    }

    /**
     * 加载广告
     */
    private fun loadAd(layout: FrameLayout) {
        if (AppConfig.appContext.isAdFree) {
            // Ad-free users get the container hidden and no banner request.
            layout.invisible()
        } else {
            AdPresenter.getInstance(mActivity)
                .let { ad ->
                    ad.setParams(true, "睡眠记录结果页", "")
                    ad.showBanner(mActivity, layout)
                }
        }
    }

    /**
     * 显示广告
     */
    private fun showAd(adId: Int) {
        if (AppConfig.appContext.isAdFree) {
            return
        }

        // Reached from the unlock dialog callback whenever it reports a status other than 1.
        AdPresenter2.get(mActivity).show(mActivity, adId)
    }

    /**
     * 播放闹钟铃声
     */
    private fun playAlarm() {
        // An absent key counts as false, so the alarm stays silent unless the preference was set
        // to true.
        if (!SpHelper.getBoolean("IS_OPEN_ALARM", false)) {
            return
        }
        try {
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 定时更新进度
     */
    private fun startWatchJob(bar: ProgressBar) {
        // Cancelling first keeps a single timer ticking when the user switches or resumes clips; a
        // cancelled Timer cannot be rescheduled, hence the new one.
        stopProgressWatch()
        timer = Timer()
        // Remembered so the completion observer can resync this bar after playback ends.
        progressBar = bar

        val duration = RecordMediaPlayer.duration()
        val position = RecordMediaPlayer.currentPosition()

        bar.max = duration
        bar.progress = position

        // No initial delay, then a poll every 50 ms: a 3,000 ms clip is polled about 60 times.
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    // run executes on the Timer's own thread; lifecycleScope dispatches to the
                    // main thread, where the view may be touched.
                    lifecycleScope.launch {
                        bar.progress = RecordMediaPlayer.currentPosition()
                    }
                }
            },
            0, 50
        )
    }

    private var progressBar: ProgressBar? = null
    private var timer: Timer? = null

    private fun stopProgressWatch() {
        // runCatching keeps a failing cancel from blocking the cleanup; progressBar stays set, so
        // the observer still targets the last bar.
        runCatching { timer?.cancel() }
        timer = null
    }

    override fun layoutId(): Int = R.layout.fragment_sleep_record_result

    override fun createObserver() {
        // Tied to the view's lifecycle; on completion it resets the last watched bar to the
        // player's duration and current position.
        RecordMediaPlayer.completionLiveData.observe(viewLifecycleOwner, Observer {
            progressBar?.max = RecordMediaPlayer.duration()
            progressBar?.progress = RecordMediaPlayer.currentPosition()
        })
    }

    override fun initData() {
        val bedTimeStr = TimeUtils.formatDate(recordViewModel.bedTime, "HH:mm")
        val wakeTimeStr = TimeUtils.formatDate(recordViewModel.wakeTime, "HH:mm")

        // The wake time less the bedtime is the sleep length; a negative result is clamped to 0.
        // Leftover seconds count as a whole minute, carried into the hours: 27,010,000 ms gives
        // 27,010 s, shown as 7 h 31 min, and 3,599,500 ms as 1 h 0 min.
        val timeDiffInMillis = (recordViewModel.wakeTime - recordViewModel.bedTime).coerceAtLeast(0)

        // The result is always a whole number of minutes, so the minute split below divides
        // exactly.
        val totalSeconds = (timeDiffInMillis / 1000 + 59) / 60 * 60

        val hours = totalSeconds / 3600

        val remainingSeconds = totalSeconds % 3600

        val minutes = remainingSeconds / 60

        // Bands use the rounded hours: 7 h 31 min rates 良好, while 5 h 59 min 1 s rounds up to 6 h
        // 0 min and rates 尚可; 10 h and above falls to the last band.
        val rating = when (hours) {
            in 0..5 -> "差"
            6L -> "尚可"
            in 7..9 -> "良好"
            else -> "睡多了"
        }

        // Four entries fill the two-column grid as two rows: bedtime and wake time, then length
        // and rating.
        val list = listOf(
            Triple(Color.parseColor("#0C66FC"), "上床时间:", bedTimeStr),
            Triple(Color.parseColor("#FC720C"), "起床时间:", wakeTimeStr),
            Triple(
                Color.parseColor("#FC0C0C"),
                "睡眠时长:",
                "$hours<small><small>小时</small></small>${minutes}<small><small>分钟</small></small>"
            ),
            Triple(Color.parseColor("#B20CFC"), "睡眠质量:", rating)
        )

        topAdapter.setList(list)

        //获取所有录音文件，以文件名中的时间戳为键
        val filePairs = mutableListOf<Pair<Long, String>>()

        // Order follows wavFilePaths; nothing here sorts by the timestamp key.
        recordViewModel.wavFilePaths.forEach { filePath ->
            val file = File(filePath)
            // Every ".wav" is stripped and the rest must be digits, so 12345.wav yields key 12345;
            // any other name makes toLong throw and ends initData early.
            val fileName = file.name.replace(".wav", "").toLong()
            filePairs.add(Pair(fileName, filePath))
        }

        resultAdapter.setList(filePairs)
        mDatabind.sleepSoundTitle.text = "睡眠声音 (共${filePairs.size}条)"

        // With no clips, the empty image and text take the list's place.
        if (filePairs.isEmpty()) {
            mDatabind.emptyIv.visible()
            mDatabind.emptyTv.visible()
            mDatabind.resultRv.gone()
        } else {
            mDatabind.emptyIv.gone()
            mDatabind.emptyTv.gone()
            mDatabind.resultRv.visible()
        }

        loadAd(mDatabind.ttExpressContainer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The activity is the owner, so this is the same instance its other fragments get.
        recordViewModel = ViewModelProvider(mActivity).get(RecordViewModel::class.java)

        mDatabind.vm = recordViewModel
        mDatabind.click = proxyClick

        mDatabind.apply {
            titleLayout.apply {
                titleBar.let {
                    it.setTitle("睡眠分析")
                    it.setOnTitleBarListener(object : OnTitleBarListener {
                        override fun onLeftClick(v: View?) {
                            proxyClick.close()
                        }

                        override fun onTitleClick(v: View?) {
                        }

                        override fun onRightClick(v: View?) {
                        }
                    })
                }
            }
        }

        mDatabind.topRv.apply {
            // Two columns lay out the four summary cells.
            this.layoutManager = GridLayoutManager(context, 2).apply {
                orientation = GridLayoutManager.VERTICAL
            }

            adapter = topAdapter
        }

        mDatabind.resultRv.apply {
            this.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            adapter = resultAdapter
        }

        // The tap is ignored until the agreement is accepted. While isUnlocked() is false, the tap
        // opens the unlock dialog instead of playing.
        resultAdapter.setOnItemClickListener { adapter, view, position ->
            if (!AgreementChecker.isAgreed()) {
                return@setOnItemClickListener
            }

            if (!isUnlocked()) {
                val dialog = SleepRecordResultAdDialogFragment.create()
                // 1 表示已解锁，其他情况展示广告
                dialog.setOpenAction("睡眠记录结果解锁弹窗") { statusCode->
                    if (statusCode != 1) {
                        // unlocked stays false here, so the next tap opens the dialog again.
                        showAd(1018)
                    }
                    else{
                        unlocked = true
                    }
                }
                dialog.show(childFragmentManager, tag)

                // Returns even when the dialog later unlocks, so the clip plays only on a
                // following tap.
                return@setOnItemClickListener
            }

            // An out-of-range position yields an empty path, and the tap then does nothing.
            val filePath: String = resultAdapter.data.getOrNull(position)?.second ?: ""
            val childProgressBar = resultAdapter.getViewByPosition(position, R.id.itemProgressBar)

            if (!TextUtils.isEmpty(filePath)) {
                val nowPlaying = RecordMediaPlayer.currentPath
                // Tapping the current clip toggles pause and resume; the timer stops on pause and
                // restarts on resume.
                if (nowPlaying == filePath) {
                    if (RecordMediaPlayer.isPlaying()) {
                        RecordMediaPlayer.pause()
                        stopProgressWatch()
                    } else {
                        RecordMediaPlayer.play()
                        startWatchJob(childProgressBar as ProgressBar)
                    }
                } else {
                    // A different clip replaces the source and the watcher moves to the tapped
                    // row's bar.
                    RecordMediaPlayer.setSource(filePath)
                    startWatchJob(childProgressBar as ProgressBar)
                }
            }
        }

        // Runs once per view creation, after adapters and listeners are in place.
        playAlarm()

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "sleepdata-show")
    }

    override fun onDestroy() {
        super.onDestroy()
        // RecordMediaPlayer outlives this fragment, so playback is stopped here rather than left
        // running.
        RecordMediaPlayer.stop()

        stopProgressWatch()
        // Reset then release frees the alarm player; it must not be used after this.
        mediaPlayer.reset()
        mediaPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when detached; otherwise the status bar is made transparent in light mode and
        // the statusBar view is padded by the bar's height.
        activity?.run {
            StatusBarHelper.setTransparent(this)
            StatusBarHelper.setLightMode(this)
            StatusBarHelper.applyTopPadding(mDatabind.statusBar, StatusBarHelper.getStatusBarHeight(this))
        }
    }

}
