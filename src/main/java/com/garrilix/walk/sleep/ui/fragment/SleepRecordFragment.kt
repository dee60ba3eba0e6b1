package com.garrilix.walk.sleep.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentSleepRecordBinding
import com.garrilix.walk.sleep.viewmodel.RecordViewModel

class SleepRecordFragment : BaseDbFragment<RecordViewModel, FragmentSleepRecordBinding>() {

    private lateinit var recordViewModel: RecordViewModel
    // 当前显示的 Fragment，避免重复创建
    private var currentFragment: Fragment? = null

    /**
     * pageState 变化时切换前台 Fragment
     */
    private fun onRecordStateChanged(state: Int?) {
        // The page state: 0 is ready, 1 is recording, 2 is result. Null or any
        // other value keeps the current child.
        when (state) {
            0 -> {
                // The type check stops a repeated value from rebuilding the same child page and
                // losing its state.
                if (currentFragment !is SleepRecordReadyFragment) {
                    currentFragment = SleepRecordReadyFragment()
                    replaceFragment(currentFragment!!, R.id.fragment_container)
                }
            }
            1 -> {
                if (currentFragment !is SleepRecordingFragment) {
                    currentFragment = SleepRecordingFragment()
                    replaceFragment(currentFragment!!, R.id.fragment_container)
                }
            }
            2 -> {
                if (currentFragment !is SleepRecordResultFragment) {
                    currentFragment = SleepRecordResultFragment()
                    replaceFragment(currentFragment!!, R.id.fragment_container)
                }
            }
        }
    }

    /**
     * 执行 Fragment 替换
     */
    private fun replaceFragment(fragment: Fragment, containerId: Int) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment)
        // This lets the swap happen even after state has been saved. A swap made then may not
        // survive a restore.
        transaction.commitAllowingStateLoss()
    }

    override fun createObserver() {
        // 监听 pageState 变化
        recordViewModel.pageState.observe(this) { state: Int ->
            onRecordStateChanged(state)
        }
    }

    override fun initData() {
        // 初始化状态
        if (recordViewModel.pageState.value == null) {
            recordViewModel.pageState.value = 0
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so child pages that also use mActivity share the same pageState
        // and permission results.
        recordViewModel = ViewModelProvider(mActivity)[RecordViewModel::class.java]
        // 在 Fragment 中注册权限回调
        recordViewModel.registerPermissionLauncher(this)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_sleep_record
    }
}
