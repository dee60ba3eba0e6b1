/*
 * Popup for choosing a payout method. The two checkboxes act as a radio pair: each click sets
 * payType, selects itself, deselects the other, shows its own bind hint and hides the other's. The
 * withdraw button dismisses and reports 2 for Alipay or 1 otherwise to callback. Cancel dismisses
 * and reports 0.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
  activity: Activity,
  money: Double,
  private val callback: (type: Int) -> Unit
) : CenterPopupView(activity) {

  /**
   * Starts at 2 to match the initial selection made in onCreate(), where Alipay is selected and
   * WeChat is not.
   */
  var payType = 2

  override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_select_pay_type

  override fun onCreate() {
    super.onCreate()
    val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(contentView)
    binding?.apply {
      tvCancel.setOnClickListener {
        dismiss()
        callback(0)
      }
      // The net effect of these lines is Alipay selected, WeChat not and the Alipay bind hint
      // shown; tvWxBind keeps whatever visibility the layout gives it until a checkbox is clicked.
      cbWechat.isSelected = true
      cbAlipay.isSelected = true
      cbWechat.isSelected = false
      tvZfbBind.visibility = VISIBLE
      cbWechat.setOnClickListener {
        payType = 1
        cbWechat.isSelected = true
        cbAlipay.isSelected = false
        tvWxBind.visibility = VISIBLE
        tvZfbBind.visibility = GONE
      }
      cbAlipay.setOnClickListener {
        payType = 2
        cbAlipay.isSelected = true
        cbWechat.isSelected = false
        tvZfbBind.visibility = VISIBLE
        tvWxBind.visibility = GONE
      }
      btnWithdraw.setOnClickListener {
        // payType is a public var, so any value other than 2 set from outside is reported as 1.
        if (payType == 2) {
          dismiss()
          callback(2)
        } else {
          dismiss()
          callback(1)
        }
      }
    }
  }

  fun setChecked(checked: Boolean) {

  }

  override fun onDestroy() {
    super.onDestroy()
    Log.e("devlog","onDestroy---")
  }

  override fun onDismiss() {
    super.onDismiss()
    Log.e("devlog","onDismiss---")
  }
}
