/*
 * Robolectric checks of the extra-withdrawal popup in two forms, a dialog fragment and an XPopup
 * view, each hosted on a HomeActivity built after a user id and 10000 gold are seeded. Each test
 * sets the backend's count of recorded extra videos, follows progress through statuses, which maps
 * the popup's rows to their status codes, and then checks what the backend recorded.
 */
package com.garrilix.walk.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.withdraw.tixian.until
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawCoinViewModel
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.AdSettings
import unnamed.BackendTestRule
import unnamed.SpHelper

@RunWith(RobolectricTestRunner::class)
class WithdrawExtraTest {

    @get:Rule
    val rule = BackendTestRule()
    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        SpHelper.putString("KEY_UID", "10001")
        rule.backend.state.gold = 10000
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /**
     * The as casts are not null-safe, so a recycler without an adapter throws here instead of
     * yielding an empty list.
     */
    private fun statuses(root: View) =
        ((root.findViewById<RecyclerView>(R.id.recycler).adapter as WithdrawExtraItemAdapter).data).map(WithdrawExtraProgressBean::status)

    @Test
    fun extraWithdrawalPlaysTheLastVideoByItselfThenWithdraws() {
        // Two recorded videos give statuses 2, 2, 1; the third row reaches 2 only after the
        // countdown checked below.
        rule.backend.state.extraVideos = 2
        AdSettings.appConfig = Gson().fromJson("{\"ksptxtc_qwcan_djs\":2,\"ksptxtc_gban_djs\":5}", AppConfigBean::class.java)
        val fragment = WithdrawExtraDialogFragment.newInstance()
        fragment.showDialog(activity.supportFragmentManager)
        // view is null until the fragment builds its layout, so the condition reads false instead
        // of throwing before then.
        until { fragment.view?.let(::statuses) == listOf(2, 2, 1) }
        val binding = fragment.mDatabind
        assertEquals(View.GONE, binding.closeBtn.visibility)
        assertEquals("去完成（1s）", binding.submitBtn.text.toString())
        // The third row turns to 2 with no tap, once the one-second countdown shown on the submit
        // button has run out.
        until { binding.submitBtn.text.toString() == "去提现" }
        assertEquals(listOf(2, 2, 2), statuses(fragment.requireView()))
        until { binding.closeBtn.visibility == View.VISIBLE }
        // Once the close button is back, one tap on the watch button records exactly one
        // withdrawal and replaces the fragment with a cash dialog.
        binding.watchVideoBtn.performClick()
        until { rule.backend.state.withdrawals.size == 1 }
        until { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.desTv) != null }
        assertFalse(fragment.isAdded)
        val cash = ShadowDialog.getLatestDialog()
        assertEquals("+0.3", cash.findViewById<TextView>(R.id.moneyTv).text.toString())
        assertEquals("提现记录可到“支付宝余额”中查看", cash.findViewById<TextView>(R.id.desTv).text.toString())
    }

    @Test
    fun popupVersionReportsTheWatchClickWithItsCounts() {
        rule.backend.state.extraVideos = 1
        var got: List<Int>? = null
        XPopup.Builder(activity).asCustom(WithdrawExtraDialog(activity) { action, finished, needed -> got = listOf(action, finished, needed) }).show()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // With one recorded video the rows read 2, 1, 0, against 2, 2, 1 for two videos in the
        // test above.
        until { statuses(root) == listOf(2, 1, 0) }
        root.findViewById<View>(R.id.watchBtn).performClick()
        // The callback gets action 1, one finished video and three needed; the finished count
        // matches the single seeded video.
        assertEquals(listOf(1, 1, 3), got)
        val coins = WithdrawCoinViewModel()
        // The coin model reads back the 10000 gold seeded in setUp, so the watch click left the
        // gold unchanged.
        coins.requestWithdrawCoin("tx")
        until { coins.withdrawCoinLiveData.value != null }
        assertEquals(10000, coins.withdrawCoinLiveData.value!!.gold)
    }
}
