/*
 * Tests reward popups hosted by HomeActivity: the gold dialog's texts, saved total and double
 * button; the sleep record dialogs, locked behind a video until uses are saved; the queue dialog
 * with its content; the cash rule dialog with its countdown; and the notice dialog.
 * DialogFragments are shown through the host's fragment manager and the others through XPopup,
 * with the main looper idled after shows and clicks so views and callbacks are ready before
 * assertions.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.widget.bar.StripeProgressBar
import com.garrilix.walk.R
import com.common.withdraw.tixian.until
import com.garrilix.walk.home.activity.HomeActivity
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdSettings
import unnamed.BackendTestRule
import unnamed.SpHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardPopupsTest {

    @get:Rule
    val rule = BackendTestRule()
    private val host = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows the fragment tagged with its class name and returns its view, which exists only after
     * the looper has idled.
     */
    private fun DialogFragment.open(): View {
        show(this@RewardPopupsTest.host.supportFragmentManager, javaClass.simpleName)
        idle()
        return requireView()
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun goldDialogShowsGoldAndProgressKeepsTheTotalAndOffersTheDouble() {
        // The saved total starts at 10000; adding the dialog's 2345 gives 12345, shown as 1.23
        // money, 10000 gold to 1 with two decimals.
        SpHelper.putString("KEY_USER_GOLD", "10000")
        val gold = GoldBean().apply { this.gold = "2345"; remain = 1; btn_text = "翻倍领取"; jiaobiao_text = "x2"; jindu_num = 40 }
        val results = mutableListOf<Int>()
        val dialog = ShowYDGoldDialogFragment.create()
        dialog.setGoldData(gold, 0, "test")
        dialog.setOnResultListener(object : ShowYDGoldDialogFragment.OnResultListener {
            override fun onResult(result: Int) {
                results.add(result)
            }
        })
        val view = dialog.open()

        assertEquals("恭喜获得2345金币", view.findViewById<TextView>(R.id.goldTv).text.toString())
        assertEquals("翻倍领取", view.findViewById<TextView>(R.id.doubleBtnIv).text.toString())
        assertEquals("x2", view.findViewById<TextView>(R.id.tagTv).text.toString())
        assertEquals(40, view.findViewById<StripeProgressBar>(R.id.progress).progress)
        assertEquals("1.23元", view.findViewById<TextView>(R.id.userMoneyTv).text.toString())
        assertEquals("12345", SpHelper.getString("KEY_USER_GOLD", ""))
        view.click(R.id.doubleBtnLay)
        // The double button reports 2 and dismisses the fragment, which then has no dialog.
        assertEquals(listOf(2), results)
        assertTrue(dialog.dialog == null)
    }

    @Test
    fun sleepRecordOpensAtOnceWhileUsesRemainElseAfterAVideo() {
        BackendTestRule.startApp(Intent())
        // The switch is on with kspjssmjlgn_num 3, and with 0 uses saved the dialog starts locked.
        AdSettings.appConfig = Gson().fromJson("{\"kspjssmjlgn_switch\":true,\"kspjssmjlgn_num\":3}", AppConfigBean::class.java)
        SpHelper.putInt("KEY_USE_TIMES_SLEEP_RECORD", 0)
        val opened = mutableListOf<Int>()

        val locked = SleepRecordDialogFragment.create().apply { setOpenAction("test") { opened.add(it) } }.open()
        assertEquals("看视频解锁功能", locked.findViewById<TextView>(R.id.btnTv).text.toString())
        // The video path opens with 1 and saves 3 uses.
        locked.click(R.id.btnLay)
        until { opened.isNotEmpty() }
        assertEquals(listOf(1), opened)
        assertEquals(3, SpHelper.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0))

        // With uses saved the same dialog opens at once, without a video.
        val free = SleepRecordDialogFragment.create().apply { setOpenAction("test") { opened.add(it) } }.open()
        assertEquals("开始记录睡眠", free.findViewById<TextView>(R.id.btnTv).text.toString())
        free.click(R.id.btnLay)
        assertEquals(listOf(1, 1), opened)

        // Adding 10 tells this dialog's opens apart from the others: its 1 becomes 11.
        val audio = SleepRecordResultAdDialogFragment.create().apply { setOpenAction("test") { opened.add(it + 10) } }.open()
        audio.click(R.id.btnLay)
        until { opened.size == 3 }
        assertEquals(listOf(1, 1, 11), opened)
    }

    @Test
    fun queueHostsItsContentCashRuleConfirmsAfterTheCountdownNoticeReports() {
        var bound: View? = null
        QueueDialogFragment.create().apply {
            setQueueParam(object : QueueDialogFragment.QueueContent {
                override fun getLayout() = R.layout.dialog_tx_notify_re
                override fun bindDialog(dialog: Dialog, view: View) {
                    bound = view
                }
            })
        }.open()
        // The content's layout was inflated and its view handed to bindDialog.
        assertNotNull(bound!!.findViewById(R.id.sqBtnIv))

        var confirmed = 0
        val url = "https://example.test/rule.html"
        val rule = CashRedRuleDialog(host, url) { confirmed++ }
        XPopup.Builder(host).asCustom(rule).show()
        idle()
        val web = rule.findViewById<FrameLayout>(R.id.ruleWebView).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The load is reported by hand, as Robolectric's WebView loads no page.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        idle()
        val okBtn = rule.findViewById<TextView>(R.id.okBtn)
        // Before the countdown ends a click does not confirm.
        okBtn.performClick()
        assertEquals(0, confirmed)
        // Three seconds of looper time end the countdown; the text changes and a click then
        // confirms and dismisses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("我已经知晓", okBtn.text.toString())
        okBtn.performClick()
        assertEquals(1, confirmed)
        assertTrue(rule.isDismiss)

        val answers = mutableListOf<Int>()
        val notice = TxNotifyReDialog(host) { answers.add(it) }
        XPopup.Builder(host).asCustom(notice).show()
        // The notice reports 1 on sqBtnIv and closes.
        notice.findViewById<View>(R.id.sqBtnIv).performClick()
        assertEquals(listOf(1), answers)
        assertTrue(notice.isDismiss)
    }
}
