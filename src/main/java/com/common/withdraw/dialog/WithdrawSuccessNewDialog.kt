/*
 * Success popup for a withdrawal. It dims the background at 0.7 and shows the amount with a
 * leading plus. payType 2 puts the Alipay icon beside the subtitle and any other value puts the
 * WeChat icon. content is rendered as HTML below a fixed first line. Either button dismisses and
 * then reports 0 or 1 to callback. doMeasure makes the content view taller than the screen.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.SessionHelper

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
  activity: Activity,
  private val money: Float,
  private val subtitle: String?,
  private val content: String?,
  private val payType: Int,
  private val callback: (type: Int) -> Unit
) : CenterPopupView(activity) {

  override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_success_new
  override fun getMaxWidth(): Int = SessionHelper.getScreenWidth(AppConfig.appContext)

  @SuppressLint("SetTextI18n")
  override fun onCreate() {
    super.onCreate()
    dialog?.apply {
      // Window attributes are edited and then assigned back so the new dimAmount reaches the
      // window; FLAG_DIM_BEHIND is what makes the dim visible.
      window?.attributes!!.apply {
        dimAmount = 0.7f
      }.also {
        window?.attributes = it
      }
      window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    val binding = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)
    binding?.apply {
      Log.e("devlog","moneyTv:"+moneyTv)
      // The Float is formatted by Kotlin's toString, so 12.5f shows as +12.5 and 3f as +3.0.
      moneyTv.text = "+${money}"
      subtitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx, 0, 0, 0)
      // The <br> puts content on its own line; string concatenation turns a null content into the
      // literal text null.
      val fromHtml = Html.fromHtml("收到一个新的提现任务<br>" + content)
      contentTv.text = fromHtml
      tagTv.text = subtitle

      // 0 comes from the auto-withdraw button and 1 from the return button, each sent after
      // dismiss() is called.
      autoWithdrawTv.setOnClickListener {
        dismiss()
        callback(0)
      }
      returnTv.setOnClickListener {
        dismiss()
        callback(1)
      }

    }
  }

  override fun doMeasure() {
    super.doMeasure()
    val layoutParams = popupContentView.layoutParams
    // For example, a screen height of 2340 gives 2440.
    layoutParams.height = SessionHelper.getScreenHeight(AppConfig.appContext)+100 // 设置你想要的高度
    popupContentView.layoutParams = layoutParams
  }
}
