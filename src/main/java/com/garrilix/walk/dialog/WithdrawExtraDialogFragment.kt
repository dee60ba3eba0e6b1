/*
 * Shows a dialog in which the user must finish a server-given number of reward videos before a
 * withdrawal is sent. initData starts the load, and each ewjlBean value runs refreshProgress,
 * which rebuilds the step rows and decides whether the submit button counts down toward an ad or
 * offers the withdrawal. needNum and finishedCount are shared between refreshProgress and the
 * button listener, so a click acts on the last ewjlBean received. When all videos are done, a
 * click builds a WithdrawParam and requests the withdrawal. A success shows a separate result
 * dialog and dismisses this one, and detaching notifies the home page.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawParam
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.EventBusKeys
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AdSettings
import unnamed.UmengUtil

/**
 * Dialog that makes the user watch a server-given number of reward videos before an extra
 * withdrawal. Progress comes from ewjlBean, the submit button runs a countdown, and the close
 * button stays hidden until its own countdown ends.
 */
class WithdrawExtraDialogFragment :
    BaseWithdrawDialogFragment<WithdrawExtraViewModel, DialogWithdrawExtraBinding>() {

    /**
     * Created in initRecyclerView; refreshProgress and its posted scroll reach them only through
     * safe calls, so they do nothing while still null.
     */
    private var adapter: WithdrawExtraItemAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Copied from ewjlBean on each refresh. The watch button submits only when needNum is positive
     * and finishedCount has reached it, so a needNum of 0 never leads to a submit.
     */
    private var needNum = 0

    private var finishedCount = 0

    /**
     * Reused across refreshes: it is cleared, refilled with needNum rows and handed to the adapter
     * each time.
     */
    private val progressList = mutableListOf<WithdrawExtraProgressBean>()

    /**
     * Holds the last instance made by newInstance, so showDialog shows that one and not
     * necessarily the receiver; cleared when the fragment detaches.
     */
    companion object {
        @JvmStatic
        var instance: WithdrawExtraDialogFragment? = null
            private set

        @JvmStatic
        private var fragmentTag: String = "WithdrawFragment"

        @JvmStatic
        fun newInstance(): WithdrawExtraDialogFragment {
            // Each call replaces the held instance, so an earlier dialog can no longer be reached
            // through instance.
            instance = WithdrawExtraDialogFragment()
            return instance!!
        }
    }

    /**
     * Only the "coin" type plays a reward video, and only once the transition popup runs its
     * callback; any other type shows the popup and does nothing more.
     */
    private fun showAdTransitionDialog(type: String) {
        XPopup.Builder(activity).asCustom(
            ADTransitionDialog(
                requireActivity(),
                activity?.getString(com.garrilix.walk.R.string.sending_award_for_you)
            ) {
                if ("coin" == type) {
                    mViewModel.showVideoAd(requireActivity(), EventBusKeys.REWARD_COIN)
                }
            }
        ).show()
    }

    /**
     * Rebuilds the progress rows from ewjlBean. Missing needNum or finishNum counts as 0,
     * which gives an empty list and the plain "去提现" button.
     */
    private fun refreshProgress() {
        needNum = mViewModel.ewjlBean.value?.needNum ?: 0
        finishedCount = mViewModel.ewjlBean.value?.finishNum ?: 0
        // The ad icon and countdown are used only while videos remain and ksptxtc_qwcan_djs is
        // positive. startCountdown feeds countdownSeconds, whose observer relabels the button and
        // plays the ad at -1. In every other case the icon is cleared and the text is set to 去提现.
        if (finishedCount < needNum &&
            AdSettings.appConfig.ksptxtc_qwcan_djs > 0) {
            mDatabind.submitBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                com.garrilix.walk.R.mipmap.small_ad, 0,
                0, 0
            )
            mViewModel.startCountdown((AdSettings.appConfig.ksptxtc_qwcan_djs))
        } else {
            mDatabind.submitBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                0, 0
            )
            mDatabind.submitBtn.text = "去提现"
        }
        progressList.clear()
        (1..needNum).forEach {
            val item = WithdrawExtraProgressBean()
            item.text = "看第${it}个视频"
            progressList.add(item)
        }
        // With needNum 4 and finishedCount 2, rows 0 and 1 get status 2, row 2 gets 1 and row 3
        // gets 0. Once every video is done, no row gets status 1.
        progressList.forEachIndexed { index, it ->
            if (index == finishedCount) {
                //当前描绘的那个部分
                it.status = 1
            } else if (index < finishedCount) {
                //已完成的部分
                it.status = 2
            } else {
                //未完成的部分
                it.status = 0
            }
        }
        adapter?.setList(progressList)
        // Posted so the scroll runs after the list is laid out. A finishedCount of 4 or less keeps
        // the top in view. From 5 on, the last finished row is scrolled to the top, so a count of
        // 6 puts row index 5 first.
        requireView().findViewById<RecyclerView>(com.garrilix.walk.R.id.recycler).post {
            if ((finishedCount - 2) < 3) {
                layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                layoutManager?.scrollToPositionWithOffset(finishedCount - 1, 0)
            }
        }
    }

    /**
     * Builds a standalone result dialog from the WithdrawParam delivered by
     * withdrawSuccessLiveData, and both of its buttons only dismiss it. A withdrawType of 2 picks
     * the Alipay image and text, and any other value picks WeChat.
     */
    private fun showWithdrawCashDialog(param: WithdrawParam) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val inflate = View.inflate(
            activity,
            com.garrilix.walk.R.layout.dialog_withdraw_cash, null
        )
        val titleTv: TextView = inflate.findViewById(com.garrilix.walk.R.id.titleTv)
        val moneyTv: TextView = inflate.findViewById(com.garrilix.walk.R.id.moneyTv)
        val closeBtn: ImageView = inflate.findViewById(com.garrilix.walk.R.id.close_btn)
        val submitBtnTv: TextView = inflate.findViewById(com.garrilix.walk.R.id.submitBtnTv)
        val targetTv: TextView = inflate.findViewById(com.garrilix.walk.R.id.targetTv)
        val tipsTv: TextView = inflate.findViewById(com.garrilix.walk.R.id.tipsTv)
        val topIv: ImageView = inflate.findViewById(com.garrilix.walk.R.id.topIv)
        val desTv: TextView = inflate.findViewById(com.garrilix.walk.R.id.desTv)
        if (param.withdrawType == 2) {
            topIv.setImageResource(com.garrilix.walk.R.mipmap.tx_icon_zfb_blue)
            desTv.text = "提现记录可到“支付宝余额”中查看"
        } else {
            topIv.setImageResource(com.garrilix.walk.R.mipmap.dialog_icon_wechat_top)
            desTv.text = "提现记录可到“微信零钱-零钱记录”中查看"
        }
        titleTv.text = getString(com.garrilix.walk.R.string.app_name) + "提现已到账"
        moneyTv.text = ("+" + param.money)
        // A non-empty targetText announces a new withdrawal task; otherwise the text says every
        // task is done.
        if (!TextUtils.isEmpty(param.targetText)) {
            tipsTv.text = "收到一个新的提现任务"
            targetTv.text = param.targetText
        } else {
            tipsTv.text = "提现任务"
            targetTv.text = "已全部完成"
        }
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        submitBtnTv.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCustomView(inflate)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun submitWithdraw() {
        // Reached only from the watch button once all videos are done. The !! on ewjlBean and on
        // the two verify flags throws if any of them is null.
        val data = mViewModel.ewjlBean.value!!
        val param = WithdrawParam()
        param.withdrawId = data.withdrawId ?: ""
        param.captchaId = data.captchaId ?: ""
        param.isVerifyCaptcha = data.isVerifyCaptcha!!
        param.isVerifyPhone = data.isVerifyPhone!!
        param.money = data.money ?: 0f
        param.type = data.type ?: ""
        param.verifyMode = data.verifyMode ?: ""
        param.isBindWx = data.bind_wx ?: false
        param.isBindZfb = data.bind_zfb ?: false
        // Set to 2 no matter what bind_wx and bind_zfb say.
        param.withdrawType = 2
        mViewModel.skipVerify = true
        mViewModel.withdrawParam = param
        // The view model gets skipVerify and withdrawParam before the request, and the request is
        // given the same param.
        mViewModel.requestWithdraw(requireActivity(), param, 1)
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(com.garrilix.walk.R.id.recycler).layoutManager =
            layoutManager
        adapter = WithdrawExtraItemAdapter()
        requireView().findViewById<RecyclerView>(com.garrilix.walk.R.id.recycler).adapter = adapter
    }

    override fun createObserver() {
        super.createObserver()
        // Every new ewjlBean value rebuilds the rows and may start the countdown again.
        mViewModel.ewjlBean.observe(this){
            refreshProgress()
        }
        mViewModel.remainNum.observe(
            this
        ) {
            // Copies each remainNum value into the app-wide sytxcs setting.
            AdSettings.appConfig.sytxcs = it
        }
        mViewModel.timerFinished.observe(this) {
            if (it) {
                mDatabind.closeBtn.visibility = View.VISIBLE
            }
        }
        mViewModel.countdownSeconds.observe(this) {
            // A value of -1 means the countdown ran out, and it plays the reward video without a
            // click; every other value is shown as seconds on the button.
            if (it != null && it == -1) {
                mViewModel.showVideoAd(requireActivity(), EventBusKeys.REWARD_COIN)
            } else {
                mDatabind.submitBtn.text = "去完成（${it}s）"
            }
        }
        mViewModel.withdrawSuccessLiveData.observe(this) {
            // A remainNum of exactly 1 sets sytxcs to 0 before the result dialog opens. The
            // dismiss that follows leads to onDetach.
            if (mViewModel.remainNum.value != null && mViewModel.remainNum.value == 1) {
                AdSettings.appConfig.sytxcs = 0
            }
            showWithdrawCashDialog(it)
            dismiss()
        }

    }

    override fun initData() {
        super.initData()
        // The result comes back through ewjlBean, whose observer drives refreshProgress.
        mViewModel.loadExtraVideoInfo("1")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewModel.init(requireActivity())
        // Dims the screen behind the dialog to 0.7; the !! throws if the window gives no
        // attributes.
        if (dialog != null) {
            val wlp = dialog?.window?.attributes
            wlp!!.dimAmount = 0.7f
            dialog?.window?.attributes = wlp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        initRecyclerView()
        // A delay of zero or less shows the close button at once. Otherwise the ban countdown
        // reveals it through timerFinished.
        if (AdSettings.appConfig.ksptxtc_gban_djs <= 0) {
            mDatabind.closeBtn.visibility = View.VISIBLE
        } else {
            mViewModel.startFinishTimer((AdSettings.appConfig.ksptxtc_gban_djs))
        }
        loadBottomAd(mDatabind.adContainer, BottomADParam(true,"提现页-观看视频进度弹窗",""))
        mDatabind.closeBtn.setOnClickListener {
            dismiss()
        }
        mDatabind.watchVideoBtn.setOnClickListener {
            if (needNum > 0 && (finishedCount >= needNum)) {
                dialog?.dismiss()
                submitWithdraw()
            } else {
                // Stops the submit countdown, whose end would otherwise play the ad, before the
                // transition popup plays it instead.
                mViewModel.countdownTimer?.cancel()
                showAdTransitionDialog("coin")
            }
        }
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "ksptx10yuan_view")
    }

    override fun layoutId() = com.garrilix.walk.R.layout.dialog_withdraw_extra

    override fun onDetach() {
        super.onDetach()
        Log.e("xiaoming", "额外奖励弹窗销毁了...")
        // On detach, the home page is told to refresh, the view model is cleared and the companion
        // stops holding this fragment.
        EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
        mViewModel.clear()
        instance = null
        UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "ksptx10yuan_view")
    }

    /**
     * For ad-free users the container is hidden and no banner loads. For everyone else the
     * presenter gets the dialog flag, module name and id from BottomADParam before showing the
     * banner.
     */
    fun loadBottomAd(layout: FrameLayout?, bottomADParam: BottomADParam) {
        if (AppConfig.appContext.isAdFree) {
            layout?.gone()
            return
        }
        val adPresenter = AdPresenter.getInstance(activity)
        adPresenter.setParams(
            bottomADParam.isDialog,
            bottomADParam.module_type,
            bottomADParam.did
        )
        adPresenter.showBanner(activity, layout)
    }

    fun showDialog(manager: FragmentManager?) {
        if (manager == null) return
        instance?.show(manager, fragmentTag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isSkipDismiss(): Boolean {
        return true
    }

}
