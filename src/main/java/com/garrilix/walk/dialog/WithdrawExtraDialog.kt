/*
 * Shows a full-width popup that lists the videos needed for an extra withdrawal, with each row
 * marked done, current or pending. About 100 ms after creation it loads progress through
 * WithdrawExtraViewModel. The ewjlBean observer then rebuilds the list, swaps the button image and
 * scrolls to the current row. The close and watch buttons report to actionCallback as (action,
 * finished, needed), with 0 for close and 1 for watch, and only close dismisses.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import androidx.recyclerview.widget.RecyclerView
import unnamed.SessionHelper
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
open class WithdrawExtraDialog(activity: Activity, private val actionCallback: (Int, Int, Int) -> Unit) :
    BaseCenterPopup(activity, null) {

    /**
     * Copied from each ewjlBean value; scrollToProgress reads finishedNum.
     */
    private var targetNum = 0
    private var finishedNum = 0
    var mutableList: MutableList<WithdrawExtraProgressBean> = mutableListOf()
    var layoutManager: LinearLayoutManager? = null
    var adapter: WithdrawExtraItemAdapter? = null

    var viewModel: WithdrawExtraViewModel = WithdrawExtraViewModel()
    private val recycler: RecyclerView get() = findViewById(R.id.recycler)

    private fun setupRecycler() {
        layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        adapter = WithdrawExtraItemAdapter()
        recycler.adapter = adapter
    }

    private fun onCloseClick() {
        actionCallback.invoke(0, 0, 0)
        dismiss()
    }

    private fun onWatchClick() {
        viewModel.ewjlBean.value?.let {
            actionCallback.invoke(1, it.finishNum ?: 0, it.needNum ?: 0)
        }
    }

    private fun loadData() {
        viewModel.loadExtraVideoInfo("1")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {
            val layoutParams = dialog?.getWindow()?.attributes
            layoutParams!!.dimAmount = 0.7f
            dialog?.getWindow()?.setAttributes(layoutParams)
            dialog?.getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // The layout manager and adapter are set before the delayed load, so the observer finds
        // them in place.
        setupRecycler()
        loadDelayed()

        val binding: DialogWithdrawExtraBinding? = DataBindingUtil.bind(contentView)
        binding?.let {
            showBottomAd(
                binding.adContainer,
                BottomADParam(true, "提现页-观看视频进度弹窗", "")
            )

            binding.closeIv.setOnClickListener {
                onCloseClick()
            }
            binding.watchBtn.setOnClickListener {
                onWatchClick()
            }
        }

        viewModel.ewjlBean.observe(this) {
            targetNum = it?.needNum ?: 0
            finishedNum = it?.finishNum ?: 0

            binding?.watchBtn?.setImageResource(
                if (finishedNum == targetNum) {
                    R.mipmap.icon_withdraw_extra_dialog_btn_second
                } else {
                    R.mipmap.icon_withdraw_extra_dialog_btn_second_ad
                }
            )

            mutableList.clear()
            // One row per needed video; a target of 0 or less leaves the list empty.
            for (i in 1..targetNum) {
                WithdrawExtraProgressBean().apply {
                    text = "看第${i}个视频"
                    mutableList.add(this)
                }
            }
            // Rows before finishedNum get status 2, the row at it gets 1 and later rows get 0;
            // e.g. needed 3 and finished 1 give [2, 1, 0], while finished 3 gives [2, 2, 2].
            mutableList.forEachIndexed { index, bean: WithdrawExtraProgressBean ->
                if (index == finishedNum) {
                    bean.status = 1
                } else if (index < finishedNum) {
                    bean.status = 2
                } else {
                    bean.status = 0
                }
            }

            adapter?.setList(mutableList)
            // Posted so the scroll runs after the recycler has laid out the new list.
            recycler.post {
                scrollToProgress()
            }
        }

        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "ksptx10yuan_view")
    }

    fun loadDelayed() {
        // Runs loadData 100 ms later on the popup's handler; the result arrives through the
        // ewjlBean observer.
        handler.postDelayed(
            {
                loadData()
            }, 100
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "ksptx10yuan_view")
    }

    private fun scrollToProgress() {
        // keep the two items before the current one in view
        val progressOffset = 2
        // E.g. finished 4 gives 2, which is under 3, so the list stays at the top; finished 6
        // gives 4, so row 4 goes to the top with rows 4 and 5 above the current row 6.
        if (finishedNum - progressOffset < 3) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            layoutManager?.scrollToPositionWithOffset(finishedNum - progressOffset, 0)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_extra
    }

    override fun getMaxWidth(): Int {
        return SessionHelper.getScreenWidth(AppConfig.appContext)
    }

    override fun doMeasure() {
        super.doMeasure()
        val paddingTop = 100
        val layoutParams = popupContentView.layoutParams
        // Makes the content 100 taller than the screen height; e.g. a height of 2340 gives 2440.
        layoutParams.height = SessionHelper.getScreenHeight(AppConfig.appContext) + paddingTop
        popupContentView.layoutParams = layoutParams
    }

}
