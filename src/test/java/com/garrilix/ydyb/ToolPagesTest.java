/*
 * Drives the app's tool pages end to end under Robolectric: each test opens the home screen on one
 * tab through openTab, taps through it and through the pages it starts, and checks the texts shown
 * and the values saved. Robolectric only records the activities a page starts, so each follow-up
 * page is built by hand from the intent that shadowOf(home).getNextStartedActivity() pops. The
 * static controller last lets closeHome destroy the most recent home screen after each test.
 * ShadowStats replaces the device's network statistics for the data-plan test and records the
 * period start the page asks for.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.INetworkStatsService;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.ydyb.activity.SetMobileFlowActivity;
import com.garrilix.ydyb.activity.SleepPlayAddActivity;
import com.garrilix.ydyb.activity.ToolCalendarClockInActivity;
import com.garrilix.ydyb.activity.ToolCreateClockInActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.today.step.lib.TodayStepService;
import com.garrilix.ydyb.activity.ToolReportActivity;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AgreementChecker;
import unnamed.CalendarMonth;
import unnamed.CalendarUtil;
import unnamed.ClockInHelper;
import unnamed.DateFormatType;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {

    /**
     * Controller of the home screen most recently built by openTab; each call replaces it, so
     * closeHome tears down only that last one. It stays null in a test that never opens the home
     * screen.
     */
    private static ActivityController<HomeActivity> last;

    /** Starts the main screen and taps the tab with the given title. */
    static HomeActivity openTab(String title) {
        // setup() takes the activity through create, start, resume and visible, so the tab bar is
        // laid out before it is searched.
        last = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = last.get();
        // The tab bar comes from the com.welvano.zoulubao resources, not this package's R. Every
        // child is cast to TextView, so a child that is not a TextView throws. Each child whose
        // text equals the title is clicked, and a title that matches none leaves the default tab
        // showing.
        ViewGroup tabs = home.findViewById(com.welvano.zoulubao.R.id.home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Runs the work the click posted to the main looper, so the chosen tab's content is in
        // place when the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Stops the last main screen opened, and the step page's timer with it. */
    @After
    public void closeHome() {
        // Null when the test opened no home screen, as in the data-plan test.
        if (last != null) {
            last.pause().stop().destroy();
            // Cleared so that a later closeHome does not tear down a controller that is already
            // destroyed.
            last = null;
        }
    }

    /** The step page, its step-counter service bound. */
    static HomeActivity openStepPage() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate, so the binder that onBind returns comes from a
        // created service.
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        // Registers that binder with the application's shadow, so a bindService call for this
        // component from the step page connects to the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(new Intent()));
        return openTab("步数");
    }

    /**
     * The view with that id must exist and be a TextView, or this throws.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drinkWaterCountsCupsAndStartsAgainNextDay() {
        AgreementChecker.check();
        HomeActivity home = openTab("喝水");
        // Each tap on the sign-in area adds one cup. Three taps show 750 ml, so one cup counts 250
        // ml.
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.signInFl).performClick();
        }
        assertEquals("今日已喝 750 ml", text(home, R.id.dayDwTv));
        // A freshly built home screen still shows 750 ml, so the count outlives the activity and
        // is not only held in its views.
        assertEquals("今日已喝 750 ml", text(openTab("喝水"), R.id.dayDwTv));

        // Storing a past day under KEY_TOOL_DW makes the saved count look like an earlier day's,
        // so the next home screen starts again from 0 ml.
        SpHelper.putString("KEY_TOOL_DW", "2000-01-01");
        assertEquals("今日已喝 0 ml", text(openTab("喝水"), R.id.dayDwTv));
    }

    @Test
    public void healthInputOpensTheReport() {
        HomeActivity home = openTab("健康");
        // rows and values are matched by index: age 30, height 175, weight 70.
        int[] rows = {R.id.age_rl, R.id.height_rl, R.id.weight_rl};
        String[] values = {"30", "175", "70"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // Each row tap shows an input dialog. The latest dialog is the one just opened, and
            // its OK button takes the typed value.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.content_edt)).setText(values[i]);
            dialog.findViewById(R.id.btn_ok).performClick();
        }
        home.findViewById(R.id.female_btn).performClick();
        home.findViewById(R.id.check_report).performClick();

        // Pops the intent the report button sent, then builds the report page from it by hand.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ToolReportActivity.class.getName(), report.getComponent().getClassName());
        ToolReportActivity page = Robolectric.buildActivity(ToolReportActivity.class, report).setup().get();
        // The report page's content root holds a TextView as its first child, with one line per
        // value in the order age, height, weight, sex.
        String shown = ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertEquals("年龄 30岁\n身高 175cm\n体重 70Kg\n性别 女", shown);
        // The entered age is also kept as an int under KEY_AGE.
        assertEquals(30, SpHelper.getInt("KEY_AGE", 0));
    }

    /** Picks a date and then a time in the dialogs the tapped field opens. */
    static void pick(android.app.Activity page, int field, int year, int month, int day, int hour, int minute) {
        page.findViewById(field).performClick();
        // The field's tap shows a DatePickerDialog. Months are zero-based as in Calendar, so 0 is
        // January and 1 is February.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the date confirmation posted, so the time dialog is showing before
        // getLatestDialog fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the time confirmation posted, so the field holds the picked date and time
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepNightsAreRatedSavedListedAndShown() {
        HomeActivity home = openTab("睡眠");
        // The top time image opens the add page. Its intent is reused below to build a second add
        // page.
        home.findViewById(R.id.sleep_play_top_timeimg).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SleepPlayAddActivity add = Robolectric.buildActivity(SleepPlayAddActivity.class, intent).setup().get();
        // First night: 31 Jan 23:00 to 1 Feb 7:30, which is 8 h 30 min. It saves and the page
        // closes.
        pick(add, R.id.sleep_play_add_start, 2024, 0, 31, 23, 0);
        pick(add, R.id.sleep_play_add_end, 2024, 1, 1, 7, 30);
        add.findViewById(R.id.sleep_play_add_btn).performClick();
        assertTrue(add.isFinishing());

        add = Robolectric.buildActivity(SleepPlayAddActivity.class, intent).setup().get();
        // Second night: it starts at 22:00 and ends at 7:00 on the same day, so the end is before
        // the start. The page stays open and, once the looper runs, shows the error toast.
        pick(add, R.id.sleep_play_add_start, 2024, 1, 2, 22, 0);
        pick(add, R.id.sleep_play_add_end, 2024, 1, 2, 7, 0);
        add.findViewById(R.id.sleep_play_add_btn).performClick();
        assertFalse(add.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束时间必须大于开始时间哦！", ShadowToast.getTextOfLatestToast());
        // Moving the end to 3 Feb 4:00 gives a 6 h night, which saves.
        pick(add, R.id.sleep_play_add_end, 2024, 1, 3, 4, 0);
        add.findViewById(R.id.sleep_play_add_btn).performClick();
        assertTrue(add.isFinishing());

        // A new home screen reloads the saved nights, and the header shows the latest one: 6 h,
        // starting at 22:00.
        home = openTab("睡眠");
        assertEquals("6", text(home, R.id.sleep_play_top_time));
        assertEquals("22:00", text(home, R.id.sleep_center_left_t));
        RecyclerView list = home.findViewById(R.id.sleep_play_bot_recycler);
        // Rows are listed newest first. The starttime text holds start and end joined by " - ",
        // and the part after the separator is the end, given as month/day and then time.
        assertEquals("2/3  4:00", text(list.getChildAt(0), R.id.item_sleep_center_starttime).split(" - ")[1]);
        // Tapping the second row, which is the first night, switches the header to it: 8 h 30 min
        // shows as 8, and the start is 23:00.
        list.getChildAt(1).performClick();
        assertEquals("8", text(home, R.id.sleep_play_top_time));
        assertEquals("23:00", text(home, R.id.sleep_center_left_t));
        assertEquals("良好", text(list.getChildAt(1), R.id.item_sleep_right_remarksTip));
        // The end-time text carries padding, hence trim().
        assertEquals("7:30", text(home, R.id.sleep_center_rigth_t).trim());
    }

    /**
     * Same lookup as the Activity overload, for views inside list rows.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Idles first so a pending adapter change is laid out. findViewHolderForAdapterPosition
        // returns null for a position without a bound holder, and this then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void habitTasksAreSeededCheckedInDeletedAndCreated() {
        HomeActivity home = openTab("打卡");
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The habit list starts with four items.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("每天早晚上10点睡觉", text(row(list, 0), R.id.titleTv));
        // Checking in the first task turns its button to 已打卡 and sets its streak to one day.
        row(list, 0).findViewById(R.id.btnTv).performClick();
        assertEquals("已打卡", text(row(list, 0), R.id.btnTv));
        assertEquals("已坚持1天", text(row(list, 0), R.id.dayTv));

        // editTv switches the list to edit mode, where each row's button deletes the task instead
        // of checking it in.
        home.findViewById(R.id.editTv).performClick();
        assertEquals("删除", text(row(list, 1), R.id.btnTv));
        row(list, 1).findViewById(R.id.btnTv).performClick();
        // Deleting row 1 moves the former row 2 up to position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("每天早上6点起床", text(row(list, 1), R.id.titleTv));

        // Tapping the row now at position 2 opens the create page.
        row(list, 2).findViewById(R.id.itemViewLay).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ToolCreateClockInActivity create = Robolectric.buildActivity(ToolCreateClockInActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.inputTextEt)).setText("每天游泳");
        RecyclerView icons = create.findViewById(R.id.recyclerView);
        // Picks the eighth icon in the create page's icon grid before saving.
        row(icons, 7).performClick();
        create.findViewById(R.id.saveTv).performClick();
        assertTrue(create.isFinishing());
        // The RESULT_OK from the save is handed to the home screen by hand. Afterwards the list
        // holds the new task at position 2, still in edit mode, so its button reads 删除.
        shadowOf(home).receiveResult(intent, android.app.Activity.RESULT_OK, null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("每天游泳", text(row(list, 2), R.id.titleTv));
        assertEquals("删除", text(row(list, 2), R.id.btnTv));
    }

    @Test
    public void calendarChecksInTodayContinuingTheStreak() {
        // Seeds yesterday's check-in with a four-day streak in the clock-in store, and closes the
        // store before the page reads it.
        CalendarMonth yesterday = CalendarUtil.getYesterday();
        ToolClockInBean before = new ToolClockInBean();
        before.setDate(CalendarUtil.formatDate(yesterday.getYear(), yesterday.getMonth(), yesterday.getDay(), DateFormatType.FULL_DATE));
        before.setCountDay(4);
        ClockInHelper store = new ClockInHelper(RuntimeEnvironment.getApplication());
        store.saveClockIn(before);
        store.close();

        HomeActivity home = openStepPage();
        home.findViewById(R.id.clock_in_tv).performClick();
        ToolCalendarClockInActivity page = Robolectric.buildActivity(ToolCalendarClockInActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The tips come from the healthy_info array. The page starts on the first tip, and one
        // change tap moves it to the second.
        String[] tips = page.getResources().getStringArray(R.array.healthy_info);
        assertEquals(tips[0], text(page, R.id.healthyInfoTv));
        page.findViewById(R.id.changeInfoIv).performClick();
        assertEquals(tips[1], text(page, R.id.healthyInfoTv));

        assertEquals("您已连续打卡4天", text(page, R.id.alwaysCountTv));
        // Because yesterday holds a streak of 4, checking in today continues it to 5 instead of
        // starting over at 1. The button is then disabled, so today cannot be counted twice.
        page.findViewById(R.id.chickInBtnIV).performClick();
        assertEquals("您已连续打卡5天", text(page, R.id.alwaysCountTv));
        assertFalse(page.findViewById(R.id.chickInBtnIV).isEnabled());
        // Lets the calendar lay out its day cells before they are searched for marks.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> marked = new ArrayList<>();
        collectMarks(page.findViewById(R.id.calendar_view), marked);
        // Today's day number must be among the visible check-in marks.
        assertTrue(marked.contains(String.valueOf(CalendarUtil.getToday().getDay())));
    }

    /**
     * Walks the view tree depth first and collects the text of every tv_day_signIn view that is
     * visible and whose ancestors are all visible too, as isShown checks.
     */
    static void collectMarks(View view, List<String> marked) {
        if (view.getId() == R.id.tv_day_signIn && view.getVisibility() == View.VISIBLE && view.isShown()) {
            marked.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectMarks(((ViewGroup) view).getChildAt(i), marked);
            }
        }
    }

    @Test
    public void targetsAreSavedTogether() {
        HomeActivity home = openStepPage();
        home.findViewById(R.id.setStepTargetTv).performClick();
        ToolSetTargetActivity page = Robolectric.buildActivity(ToolSetTargetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The default step target is 5000, and two add taps reach 6000, so each tap adds 500.
        assertEquals("5000 步", text(page, R.id.stepTv));
        page.findViewById(R.id.stepAddIv).performClick();
        page.findViewById(R.id.stepAddIv).performClick();
        page.findViewById(R.id.caloriesLessIv).performClick();
        page.findViewById(R.id.submitBtn).performClick();
        // All three targets are saved together under KEY_TOOL_TARGET_STEP as one underscore-joined
        // string, step target first, after one calories-less tap.
        assertEquals("6000_1000_150", SpHelper.getString("KEY_TOOL_TARGET_STEP", ""));
        assertTrue(page.isFinishing());
    }

    /** The device's network statistics: a fixed mobile total, and the period last asked for. */
    @Implements(NetworkStatsManager.class)
    public static class ShadowStats {
        /**
         * Shared with the test through static fields: the test sets bytes before the page queries,
         * and every query writes start. Neither is reset, so a value carries over into any later
         * use of this shadow.
         */
        static long bytes;
        static long start;

        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int type, String subscriberId, long startTime, long endTime) {
            // Records only the period start the page asked for; type, subscriberId and endTime are
            // ignored.
            start = startTime;
            // Bucket's constructor is not public, so the bucket is built through reflection and
            // only its received-bytes field is set. Every other count stays 0.
            NetworkStats.Bucket bucket = ReflectionHelpers.callConstructor(NetworkStats.Bucket.class);
            ReflectionHelpers.setField(bucket, "mRxBytes", bytes);
            return bucket;
        }
    }

    @Test
    @Config(shadows = ShadowStats.class)
    public void dataPlanAsksForUsageAccessThenShowsTheCycle() {
        // Work scheduled on the io scheduler runs on the calling thread, so the page's query
        // finishes inside the click that starts it. The handler is reset at the end of the test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Context app = RuntimeEnvironment.getApplication();
        ShadowContextImpl system = Shadow.extract(((ContextWrapper) app).getBaseContext());
        // A NetworkStatsManager built with a null service is registered as the system service.
        // ShadowStats answers querySummaryForDevice, so that call never reaches the null service.
        system.setSystemService(Context.NETWORK_STATS_SERVICE, ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(INetworkStatsService.class, null)));
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT leaves usage access ungranted, so the page shows its dialog fragment tagged
        // flow_permission. Its OK button sends the user to the usage access settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        SetMobileFlowActivity page = Robolectric.buildActivity(SetMobileFlowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("flow_permission");
        ask.getDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // With the mode set to ALLOWED, a new page shows no permission dialog.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        page = Robolectric.buildActivity(SetMobileFlowActivity.class).setup().get();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("flow_permission"));
        ShadowStats.bytes = 300L * 1024 * 1024;
        page.findViewById(R.id.settingFlowTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingOpenTv).performClick();
        // The open button leads to the total input dialog. Entering 1 is read as 1 GB, which gives
        // the 1024 MB the later figures use.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.flowInputEt)).setText("1");
        input.findViewById(R.id.flowInputOkTv).performClick();
        // Confirming the total opens the day picker, and today's day of month is chosen as the
        // cycle's start day.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        ((NumberPicker) picker.findViewById(R.id.dayPicker)).setValue(day);
        picker.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 300 MB used of 1024 MB leaves 724 MB. 724 / 1024 is about 70.7 %, which shows as 70%.
        assertEquals("300.00MB", text(page, R.id.usedTrafficTv));
        assertEquals("724.00MB", text(page, R.id.lastTrafficTv));
        assertEquals("70%", text(page, R.id.scaleTv));
        // The period start that ShadowStats recorded is midnight on the chosen day.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(ShadowStats.start);
        assertEquals(day, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        // Days left run from the start to the same day next month, capped at that month's length.
        // For example, a start on 31 Jan 2024 ends on 29 Feb, 29 days, and a start on 15 Mar ends
        // on 15 Apr, 31 days.
        Calendar next = (Calendar) start.clone();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        assertEquals(String.valueOf((next.getTimeInMillis() - start.getTimeInMillis()) / 86400000L), text(page, R.id.lastDateTv));

        // The total row reopens the same input dialog. Entering 2 changes only the total, shown as
        // 2.0GB, and no day picker follows, so the latest dialog is still the input one.
        page.findViewById(R.id.flowTotalLay).performClick();
        ((EditText) input.findViewById(R.id.flowInputEt)).setText("2");
        input.findViewById(R.id.flowInputOkTv).performClick();
        assertSame(input, ShadowDialog.getLatestDialog());
        assertEquals("2.0GB", text(page, R.id.flowTotalTv));
        // Puts the io scheduler back for other tests.
        RxJavaPlugins.reset();
    }
}
