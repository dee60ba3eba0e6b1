/*
 * Shows the start page for sleep recording: a title bar, a start button, status-bar styling and an
 * ad shown once per key. Tapping start checks the agreement and logs an event. It then sets the
 * activity-scoped RecordViewModel's pageState to 1, or asks that ViewModel to request permissions.
 * The fragment observes permissionResults, and when every result is granted it runs the same start
 * path again. Since the ViewModel comes from the activity, the pageState written here is the one
 * other pages reading through mActivity observe.
 */
package com.garrilix.walk.sleep.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hjq.bar.OnTitleBarListener
import com.garrilix.ad.msdk.presenter.AdPresenter2
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordReadyBinding
import com.garrilix.walk.sleep.viewmodel.RecordViewModel
import com.garrilix.walk.utils.AdRecordUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AgreementChecker
import unnamed.StatusBarHelper
import unnamed.UmengUtil

class SleepRecordReadyFragment : BaseDbFragment<BaseViewModel, FragmentSleepRecordReadyBinding>() {

    /**
     * Assigned in initView, so the click handlers must not run before initView.
     */
    private lateinit var recordViewModel: RecordViewModel

    private val clickHandler by lazy {
        ClickHandler()
    }

    /**
     * Handed to the layout binding as click, and also called directly by the title bar, the start
     * button and the permission callback.
     */
    inner class ClickHandler {
        fun onBackClick() {
            mActivity.finish()
        }

        fun onStartClick() {
            // Without agreement the tap does nothing, and no event is logged.
            if (!AgreementChecker.isAgreed()) return

            UmengUtil.getInstance()
                .onEventWithUserType(AppConfig.appContext, "beginsleep-click")

            // Setting pageState to 1 is the only way this page hands off to recording.
            if (recordViewModel.hasPermissions(mActivity)) {
                recordViewModel.pageState.value = 1
            } else {
                // 不调用系统权限，直接交给 ViewModel
                recordViewModel.requestPermissions()
            }
        }
    }

    /**
     * 显示广告
     */
    private fun showAd(adId: Int) {
        // Ad-free users get nothing here, but onResume still marks the key as shown.
        if (AppConfig.appContext.isAdFree) return
        AdPresenter2.get(mActivity).show(mActivity, adId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        recordViewModel = ViewModelProvider(mActivity)[RecordViewModel::class.java]

        mDatabind.click = clickHandler

        // 初始化标题栏
        mDatabind.titleInclude.titleBar.apply {
            setTitle("睡眠记录")
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View?) = clickHandler.onBackClick()
                override fun onTitleClick(v: View?) { }
                override fun onRightClick(v: View?) { }
            })
        }

        mDatabind.startButton.setOnClickListener(::onStartButtonClick)

        // 观察权限结果
        recordViewModel.permissionResults.observe(viewLifecycleOwner, ::onPermissionsResult)

        // 友盟埋点
        UmengUtil.getInstance()
            .onEventWithUserType(AppConfig.appContext, "beginsleep-show")
    }

    private fun onStartButtonClick(view: View) {
        clickHandler.onStartClick()
    }

    /**
     * 系统权限回调
     */
    private fun onPermissionsResult(result: Map<String, Boolean>?) {
        if (result != null) {
            // all() on an empty map is true, so an empty result also reruns onStartClick. That
            // call checks the permissions again before it changes pageState.
            val allGranted = result.values.all { it }
            if (allGranted) {
                // The rerun repeats the agreement check and logs the click event a second time.
                clickHandler.onStartClick()
            }
        }
    }

    override fun layoutId(): Int = R.layout.fragment_sleep_record_ready

    override fun onResume() {
        super.onResume()
        // activity is null once the fragment is detached, and then the status-bar styling is
        // skipped.
        activity?.let {
            StatusBarHelper.setTransparent(it)
            StatusBarHelper.setLightMode(it)
            StatusBarHelper.applyTopPadding(mDatabind.statusBar,
                StatusBarHelper.getStatusBarHeight(it)
            )
        }

        // The key is marked right after the first attempt, so later resumes do not show the ad
        // again.
        if (!AdRecordUtils.isShown("AD_RECORD_KEY_SLEEP_RECORD_READY")) {
            showAd(1017)
            AdRecordUtils.markShown("AD_RECORD_KEY_SLEEP_RECORD_READY")
        }
    }
}
