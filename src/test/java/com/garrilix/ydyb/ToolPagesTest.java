package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.ydyb.activity.SleepPlayAddActivity;
import com.garrilix.ydyb.activity.ToolReportActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AgreementChecker;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {

    /** Starts the main screen and taps the tab with the given title. */
    static HomeActivity openTab(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = home.findViewById(com.welvano.zoulubao.R.id.home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drinkWaterCountsCupsAndStartsAgainNextDay() {
        AgreementChecker.check();
        HomeActivity home = openTab("喝水");
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.signInFl).performClick();
        }
        assertEquals("今日已喝 750 ml", text(home, R.id.dayDwTv));
        assertEquals("今日已喝 750 ml", text(openTab("喝水"), R.id.dayDwTv));

        SpHelper.putString("KEY_TOOL_DW", "2000-01-01");
        assertEquals("今日已喝 0 ml", text(openTab("喝水"), R.id.dayDwTv));
    }

    @Test
    public void healthInputOpensTheReport() {
        HomeActivity home = openTab("健康");
        int[] rows = {R.id.age_rl, R.id.height_rl, R.id.weight_rl};
        String[] values = {"30", "175", "70"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.content_edt)).setText(values[i]);
            dialog.findViewById(R.id.btn_ok).performClick();
        }
        home.findViewById(R.id.female_btn).performClick();
        home.findViewById(R.id.check_report).performClick();

        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ToolReportActivity.class.getName(), report.getComponent().getClassName());
        ToolReportActivity page = Robolectric.buildActivity(ToolReportActivity.class, report).setup().get();
        String shown = ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertEquals("年龄 30岁\n身高 175cm\n体重 70Kg\n性别 女", shown);
        assertEquals(30, SpHelper.getInt("KEY_AGE", 0));
    }

    /** Picks a date and then a time in the dialogs the tapped field opens. */
    static void pick(android.app.Activity page, int field, int year, int month, int day, int hour, int minute) {
        page.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepNightsAreRatedSavedListedAndShown() {
        HomeActivity home = openTab("睡眠");
        home.findViewById(R.id.sleep_play_top_timeimg).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SleepPlayAddActivity add = Robolectric.buildActivity(SleepPlayAddActivity.class, intent).setup().get();
        pick(add, R.id.sleep_play_add_start, 2024, 0, 31, 23, 0);
        pick(add, R.id.sleep_play_add_end, 2024, 1, 1, 7, 30);
        add.findViewById(R.id.sleep_play_add_btn).performClick();
        assertTrue(add.isFinishing());

        add = Robolectric.buildActivity(SleepPlayAddActivity.class, intent).setup().get();
        pick(add, R.id.sleep_play_add_start, 2024, 1, 2, 22, 0);
        pick(add, R.id.sleep_play_add_end, 2024, 1, 2, 7, 0);
        add.findViewById(R.id.sleep_play_add_btn).performClick();
        assertFalse(add.isFinishing());
        assertEquals("结束时间必须大于开始时间哦！", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.sleep_play_add_end, 2024, 1, 3, 4, 0);
        add.findViewById(R.id.sleep_play_add_btn).performClick();
        assertTrue(add.isFinishing());

        home = openTab("睡眠");
        assertEquals("6", text(home, R.id.sleep_play_top_time));
        assertEquals("22:00", text(home, R.id.sleep_center_left_t));
        RecyclerView list = home.findViewById(R.id.sleep_play_bot_recycler);
        assertEquals("2/3  4:00", text(list.getChildAt(0), R.id.item_sleep_center_starttime).split(" - ")[1]);
        list.getChildAt(1).performClick();
        assertEquals("8", text(home, R.id.sleep_play_top_time));
        assertEquals("23:00", text(home, R.id.sleep_center_left_t));
        assertEquals("良好", text(list.getChildAt(1), R.id.item_sleep_right_remarksTip));
        assertEquals("7:30", text(home, R.id.sleep_center_rigth_t).trim());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
