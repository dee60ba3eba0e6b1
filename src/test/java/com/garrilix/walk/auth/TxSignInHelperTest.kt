/*
 * Runs TxSignInHelper's withdrawal steps against the test backend, recording each code and data
 * its callback receives. The callback answers code 2 by starting the phone check, so one
 * checkWithdrawStep call can run a whole flow from verification to payout.
 */
package com.garrilix.walk.auth

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import com.common.withdraw.tixian.until
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdSettings
import unnamed.BackendTestRule
import unnamed.SpHelper
import unnamed.SuspendBlock

@RunWith(RobolectricTestRunner::class)
class TxSignInHelperTest {

    @get:Rule
    val rule = BackendTestRule()
    private lateinit var helper: TxSignInHelper
    private val codes = mutableListOf<Int?>()
    private var result: Any? = null

    @Before
    fun setUp() {
        SpHelper.putString("KEY_UID", "10001")
        rule.backend.state.gold = 10000
        // A fresh config bean, so a bind flag set by another test does not carry over.
        AdSettings.appConfig = AppConfigBean()
        helper = TxSignInHelper(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        helper.callback = SuspendBlock { code, data ->
            codes.add(code)
            result = data
            // Continues the flow the way a page would when told to verify the phone.
            if (code == 2) helper.startYiDunPhoneVerify()
        }
    }

    @Test
    fun withdrawStepsRunFromAlipayBindToPayout() {
        shadowOf(AppConfig.appContext).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The permission and line number let the one-click check find a number.
        shadowOf(AppConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13800000000")
        helper.checkWithdrawStep(SignInDataHomeBean.DailyGold().apply {
            money = "0.3"
            withdraw_id = "d1"
            type = "sign"
            is_verify_captcha = true
            captcha_id = "cid"
            is_verify_phone = true
        })
        until { 1 in codes }
        assertEquals(listOf(2, 1), codes)
        assertEquals(2, (result as WithdrawResult).txType)
        assertEquals("2", rule.backend.state.withdrawals.single()["pay_type"])
        // 10000 less 3000 for the 0.3 withdrawal.
        assertEquals(7000, rule.backend.state.gold)
    }

    @Test
    fun noOneClickNumberGivesCode3AndUsedUpCaptchasGiveCode0() {
        // Without the phone permission no number is found, which the helper reports as code 3.
        helper.startYiDunPhoneVerify()
        until { codes == listOf<Int?>(3) }
        // The toasts count the tries left down, 2 then 1; the third report reaches the limit and
        // gives code 0.
        for (left in 2 downTo 1) {
            helper.reportYiDunVerifyError()
            until { ShadowToast.getTextOfLatestToast() == "验证失败，还可以再试${left}次" }
        }
        helper.reportYiDunVerifyError()
        until { codes == listOf<Int?>(3, 0) }
    }
}
