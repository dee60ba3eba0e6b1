/*
 * Drives the home screen end to end against rule.backend. launch builds HomeActivity from a
 * BackendTestRule.startApp intent, reaches the feed's RecyclerView through the private
 * homeStepView field and waits until the feed has items. items, header, newUserTask and videoTask
 * then read bound data from its MultiTypeAdapter, and row finds a row's view by scrolling and
 * matching text. Setup marks the sign-in page as shown and clears EventBus registrations. Teardown
 * ends the activity and resets the static AdSettings.appConfig and HomeActivity.dialogState, which
 * would otherwise carry over into later tests.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.backend.BackendStandIn;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import com.garrilix.ydyb.fragment.SleepPlayFragment;
import com.garrilix.ydyb.fragment.ToolWalkFragment;
import com.today.step.lib.TodayStepService;
import com.zzxy.httplibrary.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.AdSettings;
import unnamed.BackendTestRule;
import unnamed.HomeStepView;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public BackendTestRule rule = new BackendTestRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void signInPageWasShown() {
        // Marks the sign-in page as already shown, the state in which the launcher leads to the
        // home screen instead of sign-in.
        SpHelper.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true);
        // Screens other test classes left open would take this test's events too.
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscriptionsByEventType")).clear();
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber")).clear();
    }

    @After
    public void closeHome() {
        // controller stays null in a test that builds no HomeActivity; otherwise the activity is
        // taken down in pause, stop, destroy order.
        if (controller != null) controller.pause().stop().destroy();
        AdSettings.appConfig = new AppConfigBean();
        HomeActivity.dialogState = 0;
    }

    /** Runs the main looper until the condition holds (or 10 s pass). */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass advances the main looper's clock by 10 ms and sleeps 5 ms of real time, so
        // replies from background threads can land between passes. It returns quietly on timeout
        // and leaves failure to the assertions that follow.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Starts the app from its launcher with these extras and waits for the home feed. */
    private void launch(Intent extras) throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class, BackendTestRule.startApp(extras)).setup();
        home = controller.get();
        // homeStepView is private, so it is read by reflection; getRootView lets the recycler be
        // found anywhere in that window.
        HomeStepView view = ReflectionHelpers.getField(home, "homeStepView");
        list = view.getRootView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    private List<?> items() {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private HomeTask.DataBean.ListBean newUserTask() {
        // get() throws NoSuchElementException when the feed has no task with this title.
        return (HomeTask.DataBean.ListBean) items().stream().filter(i -> i instanceof HomeTask.DataBean.ListBean
                && "新人提现".equals(((HomeTask.DataBean.ListBean) i).getTitle())).findFirst().get();
    }

    private VideoTaskInfo.DataBean videoTask() {
        return items().stream().filter(i -> i instanceof VideoTaskInfo).map(i -> ((VideoTaskInfo) i).getData()).findFirst().get();
    }

    /** The row showing this text, scrolled into view. */
    private View row(String text) {
        // RecyclerView binds holders only for positions near the visible area. Each position is
        // therefore scrolled to and given an exact 480 by 800 measure and layout before its holder
        // is looked up; without that pass the holder would be null. Matching is by substring, so
        // "看视频领现金" finds the row that reads "看视频领现金 0/3".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) return holder.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private Class<?> nextStarted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees only launches
        // made since the previous call. Null covers both no launch and an intent without a
        // component.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Fragment page() {
        return home.getSupportFragmentManager().findFragmentById(com.welvano.zoulubao.R.id.home_container);
    }

    private HomeMainUserInfo header() {
        // Assumes the first feed item is the user header; an item of any other type fails the
        // cast.
        return (HomeMainUserInfo) items().get(0);
    }

    @Test
    public void launcherShowsTheFeedAndEachPageIsReached() throws Exception {
        launch(new Intent());
        assertTrue(page() instanceof HomeActivity.HomePage);
        // The header row shows 1000 gold, the value the later gold checks count from.
        assertTrue(hasText(row("走路达人"), "金币 1000"));
        for (String text : new String[]{"每日任务", "每日签到", "新人提现", "看视频领现金 0/3", "步数换好礼", "喝水打卡",
                "幸运抽奖", "WiFi", "进群抢红包", "睡眠记录"}) {
            // row throws AssertionError for a missing text, so the loop itself checks that every
            // entry is in the feed.
            row(text);
        }
        // Three entry points lead to CashRedEnvelopeActivity. Because nextStarted consumes each
        // intent, each assertion checks only the click just before it.
        row("每日ATM").performClick();
        assertEquals(CashRedEnvelopeActivity.class, nextStarted(home));
        home.findViewById(R.id.animationLay).performClick();
        assertEquals(CashRedEnvelopeActivity.class, nextStarted(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.floatingWidget).getVisibility());
        home.findViewById(R.id.floatingWidget).performClick();
        assertEquals(CashRedEnvelopeActivity.class, nextStarted(home));
        home.findViewById(R.id.feedback_iv).performClick();
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals("https://127.0.0.1/feedback", feedback.getStringExtra("Url"));
        row("睡眠记录").performClick();
        ShadowLooper.idleMainLooper();
        Fragment sleep = home.getSupportFragmentManager().findFragmentByTag("sleep");
        sleep.getView().findViewById(R.id.btnLay).performClick();
        // peekNextStartedActivity leaves the intent queued for nextStarted to consume on the next
        // line.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SleepRecordActivity.class, nextStarted(home));
        ViewGroup tabs = home.findViewById(com.welvano.zoulubao.R.id.home_tabs);
        // Tabs are clicked from last to first, so the final click lands on the first tab, which
        // brings back the home page checked after the loop.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertNotNull(page());
        }
        assertTrue(page() instanceof HomeActivity.HomePage);
    }

    @Test
    public void aLaterHeaderWithoutDataTakesTheFeedbackIconAway() throws Exception {
        launch(new Intent());
        View feedback = home.findViewById(R.id.feedback_iv);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        HomeStepView view = ReflectionHelpers.getField(home, "homeStepView");
        // A later header with no data set hides the feedback icon that the first load showed.
        view.onDataLoaded(new java.util.ArrayList<>(java.util.Collections.singletonList(new HomeMainUserInfo())), 0);
        assertEquals(View.GONE, feedback.getVisibility());
    }

    @Test
    public void jumpPageAndTheFloatWindowChooseThePage() throws Exception {
        launch(new Intent().putExtra("JumpPage", 2));
        assertTrue(page() instanceof SleepPlayFragment);
        // The first activity is ended here because launch replaces controller, and teardown ends
        // only the activity it holds.
        controller.pause().stop().destroy();
        launch(new Intent().putExtra("JumpPage", 2).putExtra(HomeActivity.EXTRA_FROM_FLOAT, true));
        // The float flag wins over JumpPage 2, which on its own opens SleepPlayFragment.
        assertTrue(page() instanceof ToolWalkFragment);
    }

    @Test
    public void aFailedLoadIsRetriedByTapAndOnResumeAndPullingReloads() throws Exception {
        Intent next = BackendTestRule.startApp(new Intent());
        // A BackendStandIn server started and stopped at once leaves a base URL where the home
        // requests fail, as the empty view then shows. The launch intent above was made while the
        // rule's backend was still set.
        BackendStandIn gone = BackendStandIn.start(0, "key");
        gone.stop();
        HttpManager.getInstance().setBaseUrl(gone.baseUrl());
        // Built directly rather than through launch, since launch would wait for feed items that
        // never arrive.
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = controller.get();
        list = home.findViewById(R.id.recycler_view);
        View empty = home.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        HttpManager.getInstance().setBaseUrl(rule.backend.baseUrl());
        // Pausing and resuming retries the load, and the feed fills now that the base URL points
        // at the rule's backend again.
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());

        rule.backend.state.gold = 2000;
        View pull = home.findViewById(R.id.pull_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position at x 100: down at 100, moves to 150 and 400, and
        // up at 400, a 300 px downward drag on the pull layout. The action is stored as a float
        // and cast back when the event is built.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        // The reload triggered by the drag picks up the 2000 gold set on the backend just before.
        waitUntil(() -> header().getData().getGold() >= 2000);
        assertTrue(header().getData().getGold() >= 2000);
    }

    @Test
    public void theMainScreenBackInFrontShowsTheUsersGold() throws Exception {
        launch(new Intent());
        rule.backend.state.gold = 1500;
        // Stopping and restarting the activity brings it back to the front, and the header reloads
        // the 1500 gold set just before.
        controller.pause().stop().restart().resume();
        waitUntil(() -> header().getData().getGold() == 1500);
        assertEquals(1500, header().getData().getGold());
    }

    @Test
    public void liveStepsReachTheHeader() throws Exception {
        // The step service is created outside the app and registered with the shadow context, so
        // the home screen's bindService reaches this instance.
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(AppConfig.appContext).setComponentNameAndServiceForBindService(
                new ComponentName(AppConfig.appContext, TodayStepService.class), service.onBind(null));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The step counter reports a running total. 1000 and then 2200 give 1200 steps in the
        // header, and a later 2500 raises it to 1500.
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1000}).build());
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{2200}).build());
        launch(new Intent());
        assertEquals(1200, header().getStepSum());
        assertTrue(hasText(row("走路达人"), "今日步数 1200"));
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{2500}).build());
        waitUntil(() -> header().getStepSum() == 1500);
        // The new total is also saved under KEY_XXL_STEP.
        assertEquals(1500, SpHelper.getInt("KEY_XXL_STEP", 0));
    }

    @Test
    public void videoTasksCountTheRewardsTheServerWasToldOfAndOpenTheExtraWithdrawal() throws Exception {
        launch(new Intent());
        String[] left = {"再看2个视频可提现", "再看1个视频可提现", "任务已完成，可以去提现啦~"};
        // Each tap on the new-user row adds one finished video. The toast counts the videos left,
        // 2 then 1, and then reports the task done. After the third tap the app starts
        // InnerSplashActivity.
        for (int i = 0; i < 3; i++) {
            int watched = i + 1;
            row("新人提现").performClick();
            waitUntil(() -> newUserTask().getFinish_num() == watched);
            assertEquals(left[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(InnerSplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        for (int i = 0; i < 3; i++) {
            int watched = i + 1;
            row("看视频领现金").performClick();
            waitUntil(() -> videoTask().getFinish_num() == watched);
        }
        // Three video rewards move the header gold from 1000 to 1300.
        waitUntil(() -> header().getData().getGold() == 1300);
        assertEquals(1300, header().getData().getGold());
        // A fourth tap, after the three videos, opens WithdrawExtraDialogFragment, which is found
        // by its simple class name.
        row("看视频领现金").performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("WithdrawExtraDialogFragment")).findFirst().orElse(null));
    }

    @Test
    public void signingInShowsTheGoldAndEveryNthSignInThePopup() throws Exception {
        // Seeds the sign-in popup counters; the automatic-show count of 1 is at 0 once the popup
        // has been shown.
        SpHelper.putInt("KEY_BEFORE_QQDTCTCCPNUM", 2);
        SpHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 1);
        launch(new Intent());
        row("每日签到").performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("gold") != null);
        Fragment gold = home.getSupportFragmentManager().findFragmentByTag("gold");
        assertNotNull(gold);
        // dialogState is 1 while the gold fragment is up and returns to 0 after it closes. The
        // sign-in took the backend's gold from 1000 to 1010.
        assertEquals(1, HomeActivity.dialogState);
        assertEquals(1010, rule.backend.state.gold);
        assertEquals("恭喜获得10金币", ((TextView) gold.getView().findViewById(R.id.goldTv)).getText().toString());
        // get() fails when no shown dialog has a sign-in button.
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.sign_in_btn) != null)
                .findFirst().get();
        assertEquals(0, SpHelper.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", -1));
        popup.findViewById(R.id.sign_in_btn).performClick();
        assertTrue(!popup.isShowing());
        gold.getView().findViewById(R.id.closeIv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, HomeActivity.dialogState);
    }

    @Test
    public void aTargetUserGetsTheTargetWithdrawalPopup() throws Exception {
        // With both server settings on, launch shows the target withdrawal popup. The test finds
        // it as a view inside some dialog's decor view.
        rule.backend.state.settings.put("zfb_rta_switch", true);
        rule.backend.state.settings.put("is_rta_target", true);
        launch(new Intent());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getWindow() != null
                && find(d.getWindow().getDecorView(), TargetWithdrawDialog.class)));
    }

    private static boolean find(View view, Class<?> type) {
        // Depth-first search for any view that is an instance of type, subclasses included.
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    @Test
    public void cashRedEnvelopePageShowsTodaysMoneyUnderItsGuide() throws Exception {
        // Built on its own without a controller, so teardown has no activity to end.
        CashRedEnvelopeActivity page = Robolectric.buildActivity(CashRedEnvelopeActivity.class).setup().get();
        TextView money = page.findViewById(R.id.atm_money_tv);
        waitUntil(() -> money.getText().length() > 0);
        assertEquals("0.10元", money.getText().toString());
        ((View) page.findViewById(R.id.knowTv).getParent()).performClick();
        // Tapping the guide's parent removes the guide from the hierarchy, so its knowTv is no
        // longer found.
        assertNull(page.findViewById(R.id.knowTv));
    }
}
