/*
 * Popup shown when a payout fails because no account is bound. payType 2 picks the Alipay icon and
 * name, and any other value picks the WeChat ones; the tip says binding is needed before
 * withdrawing. Confirm passes payType to callback and close runs onDismissAction, each before
 * dismissing. The width is capped at the screen width.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.SessionHelper

@SuppressLint("ViewConstructor")
class PayBindDialog(
  activity: Activity,
  private val payType: Int,
  private val callback: (type: Int) -> Unit,
  private val onDismissAction: (() -> Unit)? = null
) : CenterPopupView(activity) {

  override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_bind_pay
  override fun getMaxWidth(): Int = SessionHelper.getScreenWidth(AppConfig.appContext)

  @SuppressLint("SetTextI18n")
  override fun onCreate() {
    super.onCreate()
    val binding = DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
    binding?.run {
      // The same payType test is repeated for the icon and both texts, so 2 and non-2 must stay
      // consistent across all three.
      ivWithdraw.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
      tvTagName.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
      tvTips.text = "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"
      ivClose.setOnClickListener {
        onDismissAction?.invoke()
        dismiss()
      }
      tvConfirm.setOnClickListener {
        callback(payType)
        dismiss()
      }
    }
  }

}
