/*
 * Tests the withdrawal result popups one at a time on a HomeActivity. show hands a popup to XPopup
 * and idles the main looper. After that, text and click act on ShadowDialog.getLatestDialog(), so
 * each read reaches only the popup shown most recently, and the checks must follow the order in
 * which popups are shown. config swaps AdSettings.appConfig for a parsed JSON object. Callback
 * values are captured in locals and compared with the backend's recorded withdrawals.
 */
package com.garrilix.walk.dialog

import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.common.withdraw.tixian.until
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.widget.RoundedBackgroundSpan
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AdSettings
import unnamed.AgreementChecker
import unnamed.BackendTestRule
import unnamed.SpHelper
import unnamed.ValueProvider

@RunWith(RobolectricTestRunner::class)
class WithdrawPopupsTest {

    @get:Rule
    val rule = BackendTestRule()
    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        SpHelper.putString("KEY_UID", "10001")
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /**
     * Throws a NullPointerException if the latest dialog has no view with this id.
     */
    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    private fun show(popup: BasePopupView) {
        XPopup.Builder(activity).asCustom(popup).show()
        // Runs the main-thread work that show() queued, so the popup's views are in place before
        // they are read.
        ShadowLooper.idleMainLooper()
    }

    private fun config(json: String) {
        AdSettings.appConfig = Gson().fromJson(json, AppConfigBean::class.java)
    }

    @Test
    fun resultPopupsShowTheirValuesAndReportTheirButtons() {
        // Each popup adds its own offset to the code it reports. The tip popup gives 0, the new
        // success popup gives 1 plus 10, and the fail popup gives 2 plus 20. A 30 would mean the
        // fail popup's second callback ran, so the expected list 0, 11, 22 also shows which
        // buttons fired.
        val got = mutableListOf<Int>()
        show(WithdrawTipDialog(activity, 0) { got.add(it) })
        assertEquals("账户红包余额不足", text(R.id.tvTipTitle))
        click(R.id.tvGoGet)
        show(WithdrawSuccessNewDialog(activity, 0.3f, "已到账", "明日再提<b>0.5</b>元", 2) { got.add(10 + it) })
        assertEquals("+0.3", text(R.id.moneyTv))
        // The bold tags in the message are rendered rather than shown as text, and a fixed first
        // line is added above it.
        assertEquals("收到一个新的提现任务\n明日再提0.5元", text(R.id.contentTv))
        click(R.id.returnTv)
        show(WithdrawFailDialog(activity, 2, { got.add(20 + it) }, { got.add(30) }))
        assertEquals("支付宝打款失败", text(R.id.titleTv))
        click(R.id.confirmBtn)
        assertEquals(listOf(0, 11, 22), got)
    }

    @Test
    fun successPopupMarksEachDigitAndAsksForTheCalendarOnlyForRewardType0() {
        val closed = mutableListOf<Boolean>()
        WithdrawSuccessDialog.show(activity, "12.50", 0, 1) { closed.add(it) }
        ShadowLooper.idleMainLooper()
        assertEquals("微信提现", text(R.id.tvTitle))
        val amount = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvAmount).text as Spanned
        // "12.50" has four digits and one dot, so four spans mean one RoundedBackgroundSpan per
        // digit.
        assertEquals(4, amount.getSpans(0, amount.length, RoundedBackgroundSpan::class.java).size)
        click(R.id.ivButton)
        WithdrawSuccessDialog.show(activity, "1", 1, 2) { closed.add(it) }
        ShadowLooper.idleMainLooper()
        assertEquals("支付宝提现", text(R.id.tvTitle))
        click(R.id.ivButton)
        // The first popup's button reports true and the second's reports false. The third argument
        // picks the title: 0 for the WeChat one and 1 for the Alipay one.
        assertEquals(listOf(true, false), closed)
    }

    @Test
    fun homeRtaPopupBindsAlipayShowsTheVideoThenPays() {
        config("{\"rta_money\":\"0.3\"}")
        var paid: String? = null
        show(HomeRtaWithdrawDialog(activity, true, ValueProvider {}, { paid = it }))
        assertEquals("立即提现至支付宝", text(R.id.actionBtn))
        click(R.id.confirmBtn)
        until { paid != null }
        // The amount paid is the rta_money string from the config, and afterwards the config marks
        // Alipay as bound.
        assertEquals("0.3", paid)
        assertTrue(AdSettings.appConfig.isBind_zfb)
        // single() also checks that exactly one withdrawal was recorded.
        assertEquals("已到账", rule.backend.state.withdrawals.single()["status"])
    }

    @Test
    fun targetPopupSignsInWithAlipayThenPays() {
        AgreementChecker.check()
        config("{\"rta_money\":\"1\",\"is_show_zfb_sign_in\":true}")
        val paid = mutableListOf<String>()
        TargetWithdrawDialog.show(activity, { paid.add(it) }, {})
        ShadowLooper.idleMainLooper()
        assertEquals("1元", text(R.id.moneyTv))
        click(R.id.qdtxBtn)
        until { paid.isNotEmpty() }
        assertEquals("支付宝成功打款1元", ShadowToast.getTextOfLatestToast())
        // Paying cleared the sign-in flag that the config above set to true.
        assertFalse(AdSettings.appConfig.isIs_show_zfb_sign_in)
        assertEquals(1, rule.backend.state.withdrawals.size)

        // shown again later, the popup waits for its own tap
        TargetWithdrawDialog.show(activity, { paid.add(it) }, {})
        ShadowLooper.idleMainLooper()
        // The popup stays up and paid still holds only the earlier amount, so no payment happened
        // without a tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("1"), paid)
    }
}
