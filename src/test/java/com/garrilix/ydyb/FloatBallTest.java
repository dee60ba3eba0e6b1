/*
 * Tests the float ball, whose polling service runs on main-looper time, reads Robolectric's
 * traffic counters, and updates gold, overlay windows and a notification. freshProcessState clears
 * static fields and counters that would otherwise carry over between tests in the same process.
 * switchOn registers a created PollingService for binding and flips the settings switch. tick()
 * raises the cumulative received bytes and advances the looper by 3 s. window() finds an overlay
 * of a given type among the shadow window manager's views, and touch() sends events whose raw
 * point moves while the local point stays at (10,10).
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.INetworkStatsService;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrilix.common.app.AppManager;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.WelcomeActivity;
import com.garrilix.ydyb.service.PollingService;
import com.garrilix.ydyb.view.BigWindowView;
import com.garrilix.ydyb.view.SmallWindowView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import unnamed.FloatWindow;
import unnamed.GoldFlowEvent;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private int rx;
    private GoldFlowEvent lastFlow;

    /**
     * Receives events only while the test is registered with EventBus, and keeps the last one.
     */
    @Subscribe
    public void onGoldFlow(GoldFlowEvent event) {
        lastFlow = event;
    }

    @Before
    public void freshProcessState() {
        // Static fields of FloatWindow and the settings activity, plus AppManager's started count,
        // are reset, so a window or service left from an earlier test does not carry over.
        ReflectionHelpers.setStaticField(FloatWindow.class, "instance", null);
        ReflectionHelpers.setStaticField(FloatingBallSettingActivity.class, "service", null);
        ReflectionHelpers.setField(AppManager.getInstance(), "startedCount", 0);
        // The counters restart at 0, so rx tracks the same total that TrafficStats reports.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
    }

    /** Turns the float ball on, with the polling service created as the system would bind it. */
    private void switchOn(FloatingBallSettingActivity setting) {
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        // Binding to PollingService returns this service's binder, instead of leaving the bind
        // unanswered.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PollingService.class), service.onBind(new Intent()));
        setting.findViewById(R.id.floatBallSwitch).performClick();
    }

    /** Lets a 3-second tick pass, with this many more bytes received in it. */
    private void tick(int received) {
        // rx is kept as a running total because TrafficStats reports cumulative bytes.
        rx += received;
        ShadowTrafficStats.setTotalRxBytes(rx);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private View window(Class<?> type) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        // Returns null when no window of that type is shown, which lets a test check that the
        // small window is gone.
        return null;
    }

    private static void touch(View view, int action, float rawX, float rawY) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        // The window moves with the finger, so the point inside it stays where it was pressed.
        event.offsetLocation(10 - rawX, 10 - rawY);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void switchOnRunsFlowAndChargingGoldUpToTheLimit() {
        // Two ticks at 100K/s add 1 gold each, but the total stops at 300: it goes 298.5 to 299.5
        // to 300, not 300.5, and the event then reports the limit as reached.
        SpHelper.putDouble("KEY_FLOW_REWARD_GOLD", 298.5);
        // A sticky battery broadcast with AC plugged in makes charging gold accrue, reaching 0.3
        // after the two ticks.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        EventBus.getDefault().register(this);
        ActivityController<FloatingBallSettingActivity> setting = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup();
        switchOn(setting.get());
        // Without overlay permission, switching on opens the overlay-permission settings screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(setting.get()).getNextStartedActivity().getAction());

        tick(3 * 100 * 1024);
        assertEquals(299.5, SpHelper.getDouble("KEY_FLOW_REWARD_GOLD", 0), 1e-9);
        // The stored flow count is the total bytes received, here 307200.
        assertEquals(3 * 100 * 1024, SpHelper.getLong("KEY_FLOW_COUNT", 0));
        tick(3 * 100 * 1024);
        assertEquals(300, lastFlow.gold, 1e-9);
        assertTrue(lastFlow.reached);
        // The event's flowCount covers both ticks: 2 × 307200 = 614400.
        assertEquals(2 * 3 * 100 * 1024, lastFlow.flowCount);
        assertEquals(0.3, SpHelper.getDouble("KEY_POWER_REWARD_GOLD", 0), 1e-9);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void windowShowsSpeedsIsDraggedAndATapOpensTheApp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<FloatingBallSettingActivity> setting = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup();
        switchOn(setting.get());
        // 15 KB received over one 3-second tick is shown as 5K/s.
        tick(3 * 5 * 1024);
        View small = window(SmallWindowView.class);
        assertEquals(View.VISIBLE, small.getVisibility());
        assertEquals("5K/s", ((TextView) small.findViewById(R.id.tv_net_down)).getText().toString());
        // The settings page is destroyed before any touch, and the window stays in place and keeps
        // responding.
        setting.pause().stop().destroy();

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) small.getLayoutParams();
        int x = params.x;
        // The finger moves by (200, 300) between press and release, with a 250 ms pause before the
        // release.
        touch(small, MotionEvent.ACTION_DOWN, 100, 100);
        touch(small, MotionEvent.ACTION_MOVE, 300, 400);
        Thread.sleep(250);
        touch(small, MotionEvent.ACTION_UP, 300, 400);
        shadowOf(Looper.getMainLooper()).idle();
        // A drag opens no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The window's x moved by the finger's 200 and was saved to SP_X.
        assertEquals(x + 200, params.x);
        assertEquals(x + 200, SpHelper.getInt("SP_X", -1));

        // Both taps open WelcomeActivity, but only the first carries JumpPage.
        for (int tap = 0; tap < 2; tap++) {
            touch(small, MotionEvent.ACTION_DOWN, 300, 400);
            touch(small, MotionEvent.ACTION_UP, 300, 400);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
            // The page is asked for once in 3 hours.
            assertEquals(tap == 0 ? HomeActivity.PAGE_FLOAT_WINDOW : -1, opened.getIntExtra("JumpPage", -1));
        }
    }

    @Test
    @Config(shadows = ToolPagesTest.ShadowStats.class)
    public void eachTickShowsASignedInUserTodaysAndThisMonthsTraffic() {
        SpHelper.putString("KEY_UID", "10001");
        // A NetworkStatsManager built by reflection with a null service is installed, so queries
        // go to the ShadowStats that @Config enables, which supplies its bytes field.
        ShadowContextImpl system = Shadow.extract(((ContextWrapper) app).getBaseContext());
        system.setSystemService(Context.NETWORK_STATS_SERVICE, ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(INetworkStatsService.class, null)));
        // The two ticks see 1 MB and then 2 MB from the shadow, and the notification reflects the
        // second tick.
        ToolPagesTest.ShadowStats.bytes = 1024 * 1024;
        Robolectric.buildService(PollingService.class).create();
        tick(0);
        ToolPagesTest.ShadowStats.bytes = 2 * 1024 * 1024;
        tick(0);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("今日流量 4.00MB，本月流量 4.00MB", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void doubleTapSwitchesToTheBigWindowWithItsTrafficOnTheChosenBackground() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<FloatingBallSettingActivity> controller = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup();
        FloatingBallSettingActivity setting = controller.get();
        // The double-tap and transparent-background options are turned on before the ball is
        // switched on, so the windows take them up when they are created.
        setting.findViewById(R.id.floatDoubleTapCb).performClick();
        setting.findViewById(R.id.floatTransBgCb).performClick();
        switchOn(setting);
        // With mobile at 1 MB down and 1 KB up, and totals of 3 MB and 3 KB, the big window shows
        // WLAN as total minus mobile: 2.00MB and 2.00KB.
        ShadowTrafficStats.setMobileRxBytes(1024 * 1024);
        ShadowTrafficStats.setMobileTxBytes(1024);
        ShadowTrafficStats.setTotalTxBytes(3 * 1024);
        tick(3 * 1024 * 1024);
        View small = window(SmallWindowView.class);
        assertEquals(R.drawable.trans_bg, shadowOf(small.getBackground()).getCreatedFromResId());
        controller.pause().stop().destroy();

        touch(small, MotionEvent.ACTION_DOWN, 100, 100);
        touch(small, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        touch(small, MotionEvent.ACTION_DOWN, 100, 100);
        touch(small, MotionEvent.ACTION_UP, 100, 100);
        // The second tap comes within the double-tap time and switches windows; idling 300 ms lets
        // that wait run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(window(SmallWindowView.class));
        View big = window(BigWindowView.class);
        assertEquals("1.00MB 1.00KB 2.00MB 2.00KB", text(big, R.id.tvMobileRx) + " " + text(big, R.id.tvMobileTx)
                + " " + text(big, R.id.tvWlanRx) + " " + text(big, R.id.tvWlanTx));
        tick(1024 * 1024);
        // Another 1 MB tick raises WLAN received from 2 MB to 3 MB.
        assertEquals("3.00MB", text(big, R.id.tvWlanRx));

        // A single tap opens the app once the double-tap time has passed.
        touch(big, MotionEvent.ACTION_DOWN, 100, 100);
        touch(big, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra(HomeActivity.EXTRA_FROM_FLOAT, false));
        // Switched off, the big window hides at the next tick.
        setting.findViewById(R.id.floatBallSwitch).performClick();
        tick(0);
        assertEquals(View.GONE, big.getVisibility());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
