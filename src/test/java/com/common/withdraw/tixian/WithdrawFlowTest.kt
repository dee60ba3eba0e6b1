/*
 * Drives the withdrawal dialog's view model end to end on Robolectric against the backend
 * BackendTestRule provides: each test starts a flow, waits with until for the step codes the view
 * model reports, then checks the backend's state (gold, withdrawals, phone, SMS codes) and the
 * dialogs, toasts or pages shown. until, shared with other test classes, lets replies land by
 * turning the main looper and its clock while the test thread waits.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.EditText
import android.widget.TextView
import com.common.withdraw.R
import com.garrilix.common.activity.MessageAuthActivity
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.dialog.WithdrawExtraDialogFragment
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import unnamed.AdSettings
import unnamed.BackendTestRule
import unnamed.SpHelper

/** Runs until the condition holds, the main looper (where replies arrive) and its clock going on meanwhile. */
fun until(condition: () -> Boolean) {
    // Ten seconds of real time, not looper time, bound the wait.
    val end = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < end) {
        // Each pass moves the simulated clock 50 ms, so delayed posts such as countdowns fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The short real sleep gives work on other threads time to post its replies.
        Thread.sleep(5)
    }
    // Fails the test if the condition still does not hold once the time is up.
    assertTrue("timed out", condition())
}

@RunWith(RobolectricTestRunner::class)
class WithdrawFlowTest {

    @get:Rule
    val rule = BackendTestRule()
    private lateinit var activity: HomeActivity
    private lateinit var vm: WithdrawExtraViewModel
    private val codes = mutableListOf<Int>()
    /**
     * Read through the rule each time, so it is the backend of the running test.
     */
    private val state get() = rule.backend.state

    @Before
    fun setUp() {
        SpHelper.putString("KEY_UID", "10001")
        // 10000 gold is enough for the 0.3 withdrawals below.
        state.gold = 10000
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = WithdrawExtraDialogFragment.newInstance()
        fragment.showDialog(activity.supportFragmentManager)
        // Lets the shown dialog fragment be created, so its view model exists before it is read.
        ShadowLooper.idleMainLooper()
        vm = fragment.mViewModel
        // Only codes are kept, in arrival order, so the tests compare whole sequences such as 8
        // then 9.
        vm.callback = { code, _ -> codes.add(code) }
    }

    /**
     * Every withdrawal uses id w1 and type daily; only money and the bind flag change.
     */
    private fun param(money: Float, bindZfb: Boolean) = WithdrawParam().apply {
        withdrawId = "w1"
        this.money = money
        type = "daily"
        isBindZfb = bindZfb
    }

    /**
     * The pay_type of each withdrawal the backend recorded, in the backend's list order.
     */
    private fun payTypes() = state.withdrawals.map { it["pay_type"] }

    /**
     * Clicks a view of the newest dialog, so the expected dialog must already be showing.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    @Test
    fun preAuthorisedWithdrawalWaitsForTheVideoStepThenShowsItsSuccess() {
        val bean = param(0.3f, true).apply { isNeedWatchVideo = true }
        vm.verifyAndWithdraw(bean)
        until { 9 in codes }
        assertEquals(listOf("1"), payTypes())
        // 0.3 yuan paid in gold, and the bind video's reward earned
        assertEquals(7050, state.gold)
        // The success value is waited for on its own after code 9, and must be the very bean
        // passed in.
        until { vm.withdrawSuccessLiveData.value != null }
        assertSame(bean, vm.withdrawSuccessLiveData.value)
        assertEquals(listOf(9), codes)
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(com.garrilix.walk.R.id.titleTv)
        assertEquals("走路宝提现已到账", title.text.toString())
    }

    @Test
    fun chosenPayTypeIsKeptAfterTheCaptcha() {
        // The pay type dialog comes first; btnWithdraw in it starts the withdrawal, which then
        // asks for the captcha.
        vm.showPayTypeDialog = true
        vm.verifyAndWithdrawBySelectType(param(0.3f, true).apply { isVerifyCaptcha = true; captchaId = "cid" })
        click(R.id.btnWithdraw)
        until { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.verify_btn) != null }
        click(R.id.verify_btn)
        until { 9 in codes }
        assertEquals(listOf("2"), payTypes())
        assertEquals(listOf(7, 9), codes)
    }

    @Test
    fun failedCaptchasEndTheFlowAtTheServersLimit() {
        // A token the backend does not accept fails the first check with code 0 and a toast.
        vm.yiDunVerify("forged", "cid")
        until { codes == listOf(0) }
        assertEquals("验证失败，请重新验证!", ShadowToast.getTextOfLatestToast())
        // Each reported error counts toward the server's limit: the toasts give 2, then 1 tries
        // left, and the third report ends the flow with a second code 0.
        vm.reportYiDunVerifyError()
        until { ShadowToast.getTextOfLatestToast() == "验证失败，还可以再试2次" }
        vm.reportYiDunVerifyError()
        until { ShadowToast.getTextOfLatestToast() == "验证失败，还可以再试1次" }
        vm.reportYiDunVerifyError()
        until { codes == listOf(0, 0) }
        assertEquals("今日验证次数已用完，请明天再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusedWithdrawalEndsTheFlowWithTheServersMessage() {
        // With no gold the backend refuses; its message is toasted and no withdrawal is recorded.
        state.gold = 0
        vm.verifyAndWithdraw(param(0.3f, true))
        until { codes == listOf(0) }
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast())
        assertTrue(state.withdrawals.isEmpty())
    }

    @Test
    fun phoneIsVerifiedByOneClickLoginWhenThePermissionIsHeld() {
        // With the permission and a line number the one-click check finds a phone, so no page
        // opens.
        shadowOf(AppConfig.appContext).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13800000000")
        vm.verifyAndWithdraw(param(0.3f, true).apply { isVerifyPhone = true })
        until { 9 in codes }
        assertEquals(listOf(8, 9), codes)
        assertEquals(listOf("1"), payTypes())
    }

    @Test
    fun withoutOneClickNumberTheSmsPageVerifiesThePhone() {
        // Without the permission no number is found and the SMS page is started; the test builds
        // it from that intent and fills it in as a user would.
        vm.verifyAndWithdraw(param(0.3f, false).apply { isVerifyPhone = true })
        until { shadowOf(AppConfig.appContext).peekNextStartedActivity() != null }
        val intent = shadowOf(AppConfig.appContext).nextStartedActivity
        assertEquals(MessageAuthActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
        page.findViewById<EditText>(R.id.phoneEt).setText("13900000000")
        page.findViewById<TextView>(R.id.sendCodeBtn).performClick()
        // The backend keeps each sent code by phone number, which the test reads back as if from
        // the message.
        until { state.smsCodes.containsKey("13900000000") }
        page.findViewById<EditText>(R.id.codeEt).setText(state.smsCodes["13900000000"])
        page.findViewById<TextView>(R.id.confirmBtn).performClick()
        until { 9 in codes }
        assertEquals("13900000000", state.phone)
        assertTrue(page.isFinishing)
        assertEquals(listOf(8, 9), codes)
    }

    @Test
    fun unboundAlipayIsBoundFromThePromptThenPaid() {
        // skipVerify leaves the checks out, so the unbound account is the only step left.
        vm.skipVerify = true
        vm.verifyAndWithdraw(param(0.1f, false))
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTagName) != null }
        assertEquals("支付宝打款失败", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTagName).text.toString())
        // Confirming the prompt binds the account, which sets isBind_zfb, then the withdrawal runs
        // again and pays.
        click(R.id.tvConfirm)
        until { 9 in codes }
        assertEquals(listOf("2"), payTypes())
        assertEquals(listOf(5, 9), codes)
        assertTrue(AdSettings.appConfig.isBind_zfb)
    }
}
