/*
 * Popup explaining why a withdrawal can't proceed. tipType 0 means the red-packet balance is too
 * low, and any other value means today's fast-withdrawal count is used up. Like the success popup,
 * it dims behind at 0.7 and sizes its content to the screen height plus 100. The close icon and
 * the go-get button both dismiss and then report 0, so callback can't tell them apart.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.SessionHelper

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
  activity: Activity,
  private val tipType: Int,
  private val callback: (type: Int) -> Unit
) : CenterPopupView(activity) {

  override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_tip
  override fun getMaxWidth(): Int = SessionHelper.getScreenWidth(AppConfig.appContext)

  @SuppressLint("SetTextI18n")
  override fun onCreate() {
    super.onCreate()
    dialog?.apply {
      window?.attributes!!.apply {
        dimAmount = 0.7f
      }.also {
        window?.attributes = it
      }
      window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    val binding = DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)
    binding?.apply {
      // Both texts use the same tipType test, so only 0 and non-zero matter.
      tvTipTitle.text = if (tipType == 0) "账户红包余额不足" else "可提现次数不足"
      tvTipMsg.text =
        if (tipType == 0) {
          "赚更多红包再来提现吧~"
        } else {
          "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
        }
      ivClose.setOnClickListener {
        dismiss()
        callback(0)
      }
      tvGoGet.setOnClickListener {
        dismiss()
        callback(0)
      }
    }
  }

  override fun doMeasure() {
    super.doMeasure()
    val layoutParams = popupContentView.layoutParams
    // For example, a screen height of 1920 gives 2020, so the content view is taller than the
    // screen.
    layoutParams.height = SessionHelper.getScreenHeight(AppConfig.appContext)+100 // 设置你想要的高度
    popupContentView.layoutParams = layoutParams
  }
}
