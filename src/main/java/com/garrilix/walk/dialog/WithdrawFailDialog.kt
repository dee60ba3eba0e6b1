/*
 * Shows a centered popup saying that a payout failed because no Alipay account (type 2) or WeChat
 * account (any other type) is bound yet, with a banner ad at the bottom. The layout binding gets
 * ButtonActions, whose confirm and cancel each dismiss the popup and then call onResult with the
 * type or cancelCallback.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawFailBinding

@SuppressLint("ViewConstructor")
class WithdrawFailDialog(
    activity: Activity,
    private val type: Int,
    private val onResult: (Int) -> Unit,
    private val cancelCallback: () -> Unit
) : BaseCenterPopup(activity, null) {

    private var binding: DialogWithdrawFailBinding? = null

    override fun getImplLayoutId() = R.layout.dialog_withdraw_fail

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(contentView)
        showBottomAd(binding?.adContainer,BottomADParam(true,"签到打款失败弹窗底部",""))
        binding?.run {
            setActions(ButtonActions())
            tipsTv.text = if (type==2)"你的账号当前还未绑定支付宝，绑定成功后方可提现~" else "你的账号当前还未绑定微信，绑定成功后方可提现~"
            titleTv.text = if (type==2) "支付宝打款失败" else "微信打款失败"
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0,if (type==2) R.mipmap.icon_zhifubao_156 else R.mipmap.icon_weixin_156,0,0)
        }
    }

    inner class ButtonActions {
        /**
         * Dismisses before the callback runs, so whatever the caller opens next comes after this
         * popup has begun closing.
         */
        fun onConfirm() {
            dismiss()
            onResult.invoke(type)
        }

        fun onCancel() {
            dismiss()
            cancelCallback.invoke()
        }
    }
}
