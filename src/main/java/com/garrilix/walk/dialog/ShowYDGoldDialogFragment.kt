/*
 * Shows the gold just earned and the running total. setGoldData must be called before the view is
 * built, because initView reads the stored bean, texts and index only once to fill the button, the
 * corner tag, the gold text and the progress bar. initView also adds the earned gold to a total
 * kept in SpHelper, then posts a GoldUpdateEvent 300 ms later. Either click reports a result code
 * to the optional listener, then dismisses the dialog and posts a RefreshHomeEvent carrying the
 * index.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRandomGoldResultBinding
import com.garrilix.walk.utils.GoldUtils
import com.garrilix.walk.utils.NumberUtil
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import unnamed.SpHelper
import unnamed.Task
import unnamed.ThreadHelper

/**
 * 获得金币弹框
 */
class ShowYDGoldDialogFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun getInstance(): ShowYDGoldDialogFragment {
            return create()
        }

        /**
         * Sets the bar's range and value, then gives progressIndexView the width returned by
         * getProgressBarWidth. initView calls this from progress.post, so it runs after the bar
         * has been laid out. If progressIndexView has no layout params, it is left unchanged.
         */
        private fun updateProgress(bind: DialogRandomGoldResultBinding, max: Int, progress: Int) {
            bind.progress.max = max
            bind.progress.progress = progress
            val progressBarWidth: Int = bind.progress.getProgressBarWidth()
            val layoutParams: ViewGroup.LayoutParams? = bind.progressIndexView.layoutParams
            if (layoutParams != null) {
                layoutParams.width = progressBarWidth
                bind.progressIndexView.layoutParams = layoutParams
            }
        }

        /**
         * The argument Bundle stays empty. Gold data reaches the fragment only through
         * setGoldData.
         */
        fun create(): ShowYDGoldDialogFragment {
            val args = Bundle()
            val fragment = ShowYDGoldDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG = this::class.java.simpleName

    private var goldText : String? = null
    private var goldBean: GoldBean? = null
    private var index: Int = 0
    private var rewardText : String? = null

    override fun getLayoutId(): Int = R.layout.dialog_random_gold_result

    interface OnResultListener {
        fun onResult(result: Int)
    }

    private var listener: OnResultListener? = null

    /**
     * goldText keeps the gold value as a string. initView later parses it back to add to the saved
     * total.
     */
    fun setGoldData(value: GoldBean, index: Int, source: String?) {
        goldBean = value
        goldText = value?.gold.toString()
        this.index = index
        this.source = source
        rewardText = value?.reward_text
    }

    fun setOnResultListener(listener: OnResultListener?) {
        this.listener = listener
    }

    override fun initView(view: View) {
        val window = dialog?.window ?: return
        window.setDimAmount(0.85f)
        val bind = DialogRandomGoldResultBinding.bind(view) ?: return
        closeView = bind.closeIv
        val doubleBtnLay = bind.doubleBtnLay
        val ivDouble = bind.ivDouble
        val goldTv = bind.goldTv
        val guideFingerContainer = bind.layoutGuide.guideFingerContainer
        closeView.setOnClickListener(this)
        doubleBtnLay.setOnClickListener(this)
        // A remain above zero (a null bean or remain counts as 0) shows the double icon, the guide
        // finger and the button animation, and hides the cash tip. onClick repeats the same check
        // to choose result 2 over 1.
        if ((goldBean?.remain ?: 0) > 0) {
            bind.doubleBtnIv.text = goldBean?.btn_text ?: ""
            ivDouble.visible()
            guideFingerContainer.visible()
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)
            bind.doubleBtnLay.setAnimation(animation)
            val cashRedTipsTv = bind.layoutGuide.cashRedTipsTv
            cashRedTipsTv.gone()
        } else {
            bind.doubleBtnLay.clearAnimation()
            bind.doubleBtnIv.text = goldBean?.btn_text ?: ""
            ivDouble.gone()
            guideFingerContainer.gone()
        }
        // A null or empty corner text makes tagLay invisible rather than gone, so its space in the
        // layout is kept.
        if (TextUtils.isEmpty(goldBean?.jiaobiao_text)) {
            bind.tagLay.invisible()
        } else {
            bind.tagLay.visible()
            bind.tagTv.text = goldBean?.jiaobiao_text
        }
        try {
            // When rewardText is present, it replaces the default string formatted with goldText.
            // Both are rendered as HTML.
            if (TextUtils.isEmpty(rewardText)) {
                goldTv.setText(Html.fromHtml(getString(R.string.dialog_new_gold, goldText + "")))
            } else {
                goldTv.setText(Html.fromHtml(rewardText))
            }
        } catch (e: Throwable) {}


        val key = "KEY_USER_GOLD"
        val myGoldStr = SpHelper.getString(key, "0")
        // For example, a saved "120" plus a goldText of "30" gives 150, which is stored back as
        // "150". This runs on every initView, so each build of the view adds the gold again.
        val myGold: Int = NumberUtil.parseInt(myGoldStr) + NumberUtil.parseInt(goldText)
        // 保存累加后的金币
        SpHelper.putString(key, myGold.toString())
        val myGoldText = GoldUtils.formatGold(myGold)
        bind.userMoneyTv.text = myGoldText + "元"

        // The bar's max is fixed at 100 in updateProgress, so jindu_num acts as a percentage. A
        // null bean gives 0.
        val jindu_num: Int = goldBean?.jindu_num?:0
        bind.progress.post {
            updateProgress(bind, 100, jindu_num)
        }
        // Waits 300 ms through ThreadHelper before announcing the gold change on EventBus.
        ThreadHelper.postDelayed(object : Task() {
            override fun run() {
                EventBus.getDefault().post(GoldUpdateEvent())
            }
        }, 300)
    }

    /**
     * Close reports 0. The button reports 2 when remain is above zero and 1 otherwise. Both paths
     * then go through dismissAndNotify.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                if(listener != null){
                    this.listener?.onResult(0)
                }
                dismissAndNotify()
            }

            R.id.doubleBtnLay -> {
                if((goldBean?.remain ?: 0) > 0) {
                    if(listener != null){
                        this.listener?.onResult(2)
                    }
                } else {
                    if(listener != null){
                        this.listener?.onResult(1)
                    }
                }
                dismissAndNotify()
            }

        }
    }

    /**
     * Dismisses through the base class, then posts RefreshHomeEvent(true, index) with the index
     * from setGoldData, or 0 if setGoldData was never called.
     */
    private fun dismissAndNotify() {
        super.dismissDialog(true)
        EventBus.getDefault().post(RefreshHomeEvent(true, index))
    }
}
