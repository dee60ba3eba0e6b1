/*
 * Tests NewerSignInDialog shown through XPopup over HomeActivity: the day grid and what a click on
 * it does, the video step before paying, the ad area when ads are off, and the calendar reminder
 * switch. A content provider on an in-memory SQLite database stands in for the device calendar,
 * and permission requests go through launchers the test supplies, so the dialog's calendar writes
 * can be counted. Every show and click idles the main looper so views and callbacks are in place
 * before assertions.
 */
package com.garrilix.walk.dialog

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.widget.SmallTrackSwitch
import com.common.withdraw.tixian.until
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.HomeActivity
import com.lxj.xpopup.XPopup
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AgreementChecker
import unnamed.BackendTestRule

@RunWith(RobolectricTestRunner::class)
class NewerSignInDialogTest {

    @get:Rule
    val rule = BackendTestRule()
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    /**
     * What the dialog's callbacks received: each day signed in, and the number of cancels.
     */
    private val signedIn = mutableListOf<SignInDataHomeBean.DailyGold>()
    private var cancelled = 0

    /** The calendar provider of a device, on an in-memory database. */
    class CalendarProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // create(null) opens a database held only in memory, empty each time the provider is
            // created.
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, ownerAccount, calendar_access_level, visible, sync_events)")
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, hasAlarm, eventTimezone)")
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)")
            return true
        }
        /**
         * The first path segment picks the table, so an events URI reads the events table.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            db.query(uri.pathSegments[0], projection, selection, args, null, null, order)
        /**
         * The new row id is appended to the URI, as a provider's insert is expected to return.
         */
        override fun insert(uri: Uri, values: ContentValues?) =
            ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[0], null, values))
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(uri.pathSegments[0], selection, args)
        /**
         * Updates change nothing and report 0 rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Before
    fun setUp() {
        // Work on RxJava's IO scheduler runs at once on the calling thread, so it has finished by
        // the time a click returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AgreementChecker.check()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Clears the ad-free flag so it does not carry into a later test.
        AppConfig.appContext.isAdFree = false
    }

    /**
     * A day entry: whether it is today, its money, and jlsp_num, 0 unless given.
     */
    private fun day(today: Boolean, money: String, video: Int = 0) = SignInDataHomeBean.DailyGold().apply {
        is_today = today
        this.money = money
        jlsp_num = video
    }

    private fun show(days: List<SignInDataHomeBean.DailyGold>, launcher: ActivityResultLauncher<Array<String>>? = null): NewerSignInDialog {
        val data = SignInDataHomeBean().apply { daily_gold = days; bind_zfb = true }
        // Signing in records the day; a cancel counts up.
        val dialog = NewerSignInDialog(activity, data, launcher ?: noLauncher, { signedIn.add(it) }, { cancelled++ })
        XPopup.Builder(activity).asCustom(dialog).show()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Fails any test whose dialog asks for permissions when none was expected.
     */
    private val noLauncher = object : ActivityResultLauncher<Array<String>>() {
        override fun launch(input: Array<String>, options: ActivityOptionsCompat?) = throw AssertionError("no permission asked")
        override fun unregister() {}
        override fun getContract() = ActivityResultContracts.RequestMultiplePermissions()
    }

    private fun NewerSignInDialog.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun daysGridWithdrawsTodaysRewardAndCloses() {
        // Only the second day is today, so a click must sign in days[1].
        val days = (1..7).map { day(it == 2, "$it") }
        val dialog = show(days)

        val grid = dialog.findViewById<RecyclerView>(R.id.rv_sign_in)
        assertEquals(7, grid.adapter!!.itemCount)
        assertEquals("登录7日领32", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.click(R.id.content_layout)
        assertEquals(listOf(days[1]), signedIn)
        assertTrue(dialog.isDismiss)

        show(days).click(R.id.iv_close)
        assertEquals(1, cancelled)

        // With no day marked today the click signs nothing in and the dialog stays open.
        val noToday = show(listOf(day(false, "1")))
        noToday.click(R.id.content_layout)
        assertEquals(listOf(days[1]), signedIn)
        assertFalse(noToday.isDismiss)
    }

    @Test
    fun dayAskingForVideoPaysAfterTheVideoAndAdFreeHidesTheBottomAd() {
        BackendTestRule.startApp(Intent())
        // Ad free must hide the bottom ad container, while action_text stays shown for this day.
        AppConfig.appContext.isAdFree = true
        val today = day(true, "0.3", video = 1)
        val dialog = show(listOf(today))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.fl_ad_container).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.action_text).visibility)

        dialog.click(R.id.content_layout)
        until { signedIn.isNotEmpty() }
        assertEquals(listOf(today), signedIn)
        // The day's bind_zfb is set by the time it reaches the callback.
        assertTrue(today.bind_zfb)
        assertTrue(dialog.isDismiss)
    }

    @Test
    fun reminderSwitchWritesTheRemindersThenRemovesThem() {
        // Registers the in-memory calendar under the calendar authority, so the dialog's queries
        // and writes reach it.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        lateinit var dialog: NewerSignInDialog
        val launcher = object : ActivityResultLauncher<Array<String>>() {
            // Stands in for the permission prompt: grants all that was asked, then tells the
            // dialog as a real result would.
            override fun launch(input: Array<String>, options: ActivityOptionsCompat?) {
                shadowOf(activity.application).grantPermissions(*input)
                dialog.updateCalendarSwitch()
            }
            override fun unregister() {}
            override fun getContract() = ActivityResultContracts.RequestMultiplePermissions()
        }
        dialog = show(listOf(day(true, "1")), launcher)
        val switch = dialog.findViewById<SmallTrackSwitch>(R.id.sts_switch_alert)
        val status = dialog.findViewById<TextView>(R.id.tv_alert_word)
        assertEquals("关", status.text.toString())

        // Turning the switch on asks for permissions through the launcher, then writes 14 events
        // into the provider.
        dialog.click(R.id.sts_switch_alert)
        assertTrue(switch.isChecked)
        assertEquals("开", status.text.toString())
        assertEquals("已成功添加至日历", ShadowToast.getTextOfLatestToast())
        assertEquals(14, events())

        // Turning it off first opens a confirmation dialog; confirming removes every event.
        dialog.click(R.id.sts_switch_alert)
        val confirm = dialogTexts().single { it.text == "确定关闭" }
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, switch.isChecked)
        assertEquals("关", status.text.toString())
        assertEquals("已从日历中删除", ShadowToast.getTextOfLatestToast())
        assertEquals(0, events())
    }

    /**
     * Counts the rows the provider's events table holds.
     */
    private fun events() = activity.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use { it.count }

    /**
     * Collects each TextView under the newest dialog's window, depth first, so a button can be
     * found by its text; single() then needs exactly one match.
     */
    private fun dialogTexts(): List<TextView> {
        val root = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        val found = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v is TextView) found.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }
}
