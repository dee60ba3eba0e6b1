/*
 * Tests the step page of HomeActivity against a TodayStepService fed by a shadow step-counter
 * sensor. The service is created and registered for binding, and sensor events then report counts
 * since boot. The page shows steps, distance, time and calories measured against the target stored
 * in KEY_TOOL_TARGET_STEP, and picks up new counts on a 3-second poll. The test also checks the
 * check-in task list, the links to the target and calendar pages, and that leaving the tab drops
 * one service binding.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.ydyb.activity.ToolCalendarClockInActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.today.step.lib.TodayStepService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.BackendTestRule;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class StepPageTest {

    @Rule
    public BackendTestRule rule = new BackendTestRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * The sensor is added to the manager inside the test, so the service can find it.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /** The step-counter sensor reports its count since boot. */
    private void walkedSinceBoot(int steps) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void stepPageShowsTheSensorsStepsAgainstTheTargets() throws Exception {
        shadowOf(sensors).addSensor(counter);
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(new Intent()));
        // Readings of 1000 and then 7500 since boot give the page 7500 - 1000 = 6500 steps.
        walkedSinceBoot(1000);
        walkedSinceBoot(7500);
        // The step target of 8000 and the distance maximum of 5000 both come from this stored
        // string.
        SpHelper.putString("KEY_TOOL_TARGET_STEP", "8000_5000_300");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                BackendTestRule.startApp(new Intent())).setup();
        HomeActivity home = controller.get();
        ViewGroup tabs = home.findViewById(com.welvano.zoulubao.R.id.home_tabs);
        // The step page is the tab at index PAGE_FLOAT_WINDOW.
        tabs.getChildAt(HomeActivity.PAGE_FLOAT_WINDOW).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("6500", text(home, R.id.stepCountTv));
        // For 6500 steps, these figures match 0.7 m, 0.04 kcal and 0.6 s per step: 4550 m, 260
        // kcal and 65 minutes.
        assertEquals("4.55 公里", text(home, R.id.stepMileageTv));
        assertEquals("1 小时 5 分钟", text(home, R.id.todayStepTv));
        assertEquals("260.00 千卡", text(home, R.id.caloriesTv));
        assertEquals("目标 8000 步", text(home, R.id.targetStepTv));
        ProgressBar distance = home.findViewById(R.id.targetDisProgress);
        assertEquals(5000, distance.getMax());
        // Progress is the distance in metres, 4550 out of 5000.
        assertEquals(4550, distance.getProgress());

        // The page polls the service every 3 seconds.
        walkedSinceBoot(7600);
        // Waits just over one period on the real clock, then idles the main looper; the count
        // rises to 7600 - 1000 = 6600.
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6600", text(home, R.id.stepCountTv));

        RecyclerView tasks = home.findViewById(R.id.recyclerView);
        // Pressing the first task's button checks in, and the day count updates in place.
        tasks.getChildAt(0).findViewById(R.id.btnTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已坚持1天", ((TextView) tasks.getChildAt(0).findViewById(R.id.dayTv)).getText().toString());
        assertEquals(3, tasks.getAdapter().getItemCount());

        home.findViewById(R.id.setStepTargetTv).performClick();
        assertEquals(ToolSetTargetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.clock_in_tv).performClick();
        assertEquals(ToolCalendarClockInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Leaving the page lets go of its binding to the step service.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to tab 1 leaves one fewer bound connection than the count taken just before.
        assertEquals(bound - 1, shadowOf(app).getBoundServiceConnections().size());
        controller.pause().stop().destroy();
    }
}
