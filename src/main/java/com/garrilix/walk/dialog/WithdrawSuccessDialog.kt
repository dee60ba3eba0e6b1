/*
 * Shows a centered popup confirming a withdrawal, styled by withdrawal channel, with a button
 * image chosen by reward type. The static show builds it through an XPopup builder whose dark
 * theme follows the session's night mode, then displays it. When the popup is created, onCreate
 * binds the layout and normalises the amount. It then fills the background, title, message and
 * button from the channel and reward type, and finally gives each digit of the amount its own
 * rounded background. Both buttons dismiss the popup before reporting a Boolean to the caller
 * through closeListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.RoundedBackgroundSpan
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import unnamed.SessionHelper
import unnamed.dp

/**
 * 提现成功弹窗。
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessDialog(
    mActivity: Activity,
    private var amount: String?,
    private val rewardType: Int,
    private val withdrawChannel: Int,
    private val closeListener: (Boolean) -> Unit
) : BaseCenterPopup(mActivity) {

    /**
     * Set in onCreate from the inflated content view; if binding yields null, the view setup is
     * skipped and the amount styling has nowhere to go.
     */
    private var binding: DialogWithdrawSuccessBinding? = null

    /**
     * Kept so the click handler can hand an Activity to the calendar helper.
     */
    private val hostActivity: Activity = mActivity

    companion object {

        @JvmStatic
        fun show(
            activity: Activity,
            amount: String?,
            rewardType: Int,
            withdrawChannel: Int,
            closeListener: (Boolean) -> Unit
        ) {
            val builder = XPopup.Builder(activity)
            builder.isDarkTheme(SessionHelper.isNightMode(activity))
            val view: BasePopupView = WithdrawSuccessDialog(
                activity,
                amount,
                rewardType,
                withdrawChannel
            ) { isAdSuccess -> closeListener.invoke(isAdSuccess) }
            // asCustom attaches the builder's settings, including the dark theme, to the view
            // before it is shown.
            builder.asCustom(view)
            view.show()
            onPopupShown(view)
        }

        private fun onPopupShown(view: BasePopupView) {

        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(contentView)
        // An amount of exactly "0" is shown as "0.00"; any other string, including null, passes
        // through unchanged.
        if (TextUtils.equals(amount, "0")) {
            amount = "0.00"
        }

        // 底部广告
        showBottomAd(
            binding?.flBottomAd,
            BottomADParam(
                true,
                "答题首页支付宝提现成功弹窗底部",
                ""
            )
        )

        if (binding != null) {
            binding?.setClickHandler(ClickHandler())

            // 配置背景和标题
            if (withdrawChannel == 1) {
                // Channel 1 gets the WeChat background, title, colour and icon; every other value,
                // including 0, falls to the Alipay branch.
                binding!!.clRoot.setBackgroundResource(R.drawable.bg_wechat_withdraw)
                binding!!.tvTitle.text = "微信提现"
                binding!!.tvTitle.setTextColor(Color.parseColor("#2FC422"))
                binding!!.ivIcon.setImageResource(R.mipmap.icon_withdraw_wechat)
            } else {
                binding!!.clRoot.setBackgroundResource(R.drawable.bg_alipay_withdraw)
                binding!!.tvTitle.text = "支付宝提现"
                binding!!.tvTitle.setTextColor(Color.parseColor("#1A8EFB"))
                binding!!.ivIcon.setImageResource(R.mipmap.icon_withdraw_alipay)
            }

            // 提现金额高亮显示
            binding!!.tvMessage.text = Html.fromHtml(
                "恭喜成功提现<font color='#FEDC32'>" + amount + "元</font>",
                Html.FROM_HTML_MODE_LEGACY
            )

            // 按钮图标
            binding!!.ivButton.setImageResource(
                when (rewardType) {
                    // Types 2 and 3 share one image; 0 and any unlisted value use the else image.
                    1 -> R.mipmap.btn_tomorrow_take
                    2 -> R.mipmap.btn_take_jxtx
                    3 -> R.mipmap.btn_take_jxtx
                    4 -> R.mipmap.btn_continue_earn
                    else -> R.mipmap.btn_alert_tomorrow
                }
            )
        }

        // 金额数字颜色背景
        applyAmountStyle()
    }

    // 为金额的每一位（小数点除外）添加渠道主色背景
    private fun applyAmountStyle() {

        // Example: "12.50" has length 5, so spans go on indices 0, 1, 3 and 4, while the '.' at
        // index 2 keeps plain styling.
        val amountText = SpannableString(amount)
        val amountLen = amountText.length

        // The colour follows the same channel rule as the title: 1 takes the first colour,
        // anything else the second.
        val bgColor = context.getColor(
            if (withdrawChannel == 1) R.color.color_22AC1A
            else R.color.color_0077E6
        )

        val textSize = 24.dp
        val cornerRadius = 4.dp

        val paddingHorizontal = 3.dp

        for (i in 0 until amountLen) {
            val ch = amountText[i]
            if (ch == '.') continue
            // Each span covers exactly one character, so every digit draws its own rounded box
            // instead of one box around the whole number.
            amountText.setSpan(
                RoundedBackgroundSpan(
                    backgroundColor = bgColor,
                    cornerRadius = cornerRadius.toFloat(),
                    textSize = textSize.toFloat(),
                    borderThickness = paddingHorizontal.toFloat(),
                ),
                i,
                i + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // This runs outside the null check in onCreate; with no binding the styled text is simply
        // dropped.
        binding?.tvAmount?.text = amountText
    }

    inner class ClickHandler {

        // 确认按钮点击
        fun onConfirmClick() {
            // Dismissal is requested first, so the caller's listener runs with the popup already
            // closing.
            dismiss()
            // Only reward type 0 adds calendar reminders, and the listener then receives the
            // negation of what addRemindEvents returned; every other type reports false.
            if (rewardType == 0) {
                val hasPermission = SignRemindCalendarUtil.addRemindEvents(hostActivity)
                closeListener.invoke(!hasPermission)
            } else {
                closeListener.invoke(false)
            }
        }

        // 关闭按钮点击
        fun onCloseClick() {
            // Closing never adds reminders and always reports false.
            dismiss()
            closeListener.invoke(false)
        }

    }

}
