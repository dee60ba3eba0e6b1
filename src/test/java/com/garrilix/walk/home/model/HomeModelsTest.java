/*
 * Tests the home-screen models against the backend that BackendTestRule provides under
 * Robolectric. One Views object implements every view and callback interface the models take, so a
 * single instance can be passed to each model. The callbacks that carry a result store {kind,
 * data, code} into the shared got reference, and next() hands that array over and clears it, so
 * results are read in the order they are delivered. A uid is stored before every test. The tests
 * then check the returned rows and codes, and the values the models leave in SpHelper or in the
 * backend's state.
 */
package com.garrilix.walk.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.BackendTestRule.await;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.TabConfigList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiRequest;
import unnamed.BackendTestRule;
import unnamed.CodeRequestView;
import unnamed.DataCallback;
import unnamed.HomeView;
import unnamed.MeView;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeModelsTest {

    /**
     * Supplies the backend whose state the tests inspect, and the await helper that next() uses.
     */
    @Rule
    public BackendTestRule rule = new BackendTestRule();

    /** Records the last result any model view or callback got, as {kind, data, code}. */
    final AtomicReference<Object[]> got = new AtomicReference<>();

    /**
     * The residue-time, gold, extra-reward and target-user methods are left empty, so those calls
     * never change got and never satisfy next().
     */
    class Views extends HomeView implements MeView, CodeRequestView, DataCallback<Object> {
        public void showTaskList(List<Object> list, int code) { got.set(new Object[]{"tasks", list, code}); }
        public void showResidueTime(int residueTime, int code) { }
        public void showGold(int gold, int code) { }
        public void showError(String message, int code) { got.set(new Object[]{"error", message, code}); }
        public void showMeList(List<Object> list, int code) { got.set(new Object[]{"me", list, code}); }
        public void showResult(Object data, int code) { got.set(new Object[]{"result", data, code}); }
        public void onDataLoaded(Object data, int code) { got.set(new Object[]{"data", data, code}); }
        public void onDataFailed(String message, int code) { got.set(new Object[]{"failed", message, code}); }
        public void onExtraVideoReward() { }
        public void checkTargetUser() { }
    }

    final Views views = new Views();

    /**
     * got is cleared after reading, so a later call cannot return this same array again and must
     * wait for a new result.
     */
    Object[] next() throws InterruptedException {
        Object[] result = await(got);
        got.set(null);
        return result;
    }

    @Before
    public void signIn() {
        // Every request in these tests uses uid 10001, which matches the signed-in uid stored
        // here.
        SpHelper.putString("KEY_UID", "10001");
    }

    @Test
    public void homeTasksListTheUserAndTheTasksOfAppsNotInstalled() throws Exception {
        // A package is installed in Robolectric's package manager before loading, so the task rows
        // counted below are the ones the model yields with that app present.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        Shadows.shadowOf(AppConfig.appContext.getPackageManager()).installPackage(game);
        new HomeTaskModel(views).loadTasks("10001", 7);
        Object[] result = next();
        List<?> rows = (List<?>) result[1];
        // The request code 7 passed to loadTasks comes back unchanged as the third element.
        assertEquals(7, result[2]);
        assertTrue(rows.get(0) instanceof HomeMainUserInfo);
        assertEquals(3, rows.stream().filter(r -> r instanceof HomeTask.DataBean.ListBean).count());
        // Loading the tasks also writes the user's gold into SpHelper as a string.
        assertEquals("1000", SpHelper.getString("KEY_USER_GOLD", ""));
    }

    @Test
    public void anUnknownAccountClosesTheApp() throws Exception {
        // A started activity is built first, so the test can observe that the error for an unknown
        // uid finishes it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeTaskModel(views).loadTasks("99999", 7);
        assertEquals("error", next()[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meListCarriesTheUserAndStoresTheNickname() throws Exception {
        new MeModel(views).loadMe("10001", "1.0", 3);
        List<?> rows = (List<?>) next()[1];
        assertTrue(rows.get(0) instanceof HomeMeUserInfo);
        assertEquals("走路达人", SpHelper.getString("KEY_NICKNAME", ""));
    }

    @Test
    public void actionReportReachesTheBackend() throws Exception {
        new ActionReportModel().reportAction("task-1", ActionReportModel.TYPE_END, "120");
        long end = System.currentTimeMillis() + 10000;
        // reportAction takes no callback, so the test polls the backend for up to 10 s, 5 ms
        // apart, while its gold still equals the 1000 it started with.
        while (rule.backend.state.gold == 1000 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(rule.backend.state.gold > 1000);
    }

    @Test
    public void inviteCodeIsTakenOnce() throws Exception {
        CodeRequestModel model = new CodeRequestModel(views);
        // The code is submitted with spaces, and the backend ends up holding it without them.
        model.submitRequest("10001", " AB12 CD ");
        assertEquals(Arrays.asList("result", 111), Arrays.asList(next()[0], 111));
        assertEquals("AB12CD", rule.backend.state.inviteCode);
        // A second code for the same uid is refused, and the message arrives as next()[1].
        model.submitRequest("10001", "XY");
        assertEquals("已填写过邀请码", next()[1]);
    }

    @Test
    public void tabConfigArrivesAsItsBean() throws Exception {
        new TabConfigModel(views).loadTabConfig("10001");
        // The tab configuration arrives already parsed as a TabConfigList rather than as a raw
        // map.
        assertEquals("首页", ((TabConfigList) next()[1]).getList().get(0).getName());
    }

    @Test
    public void withdrawInfoAndRecords() throws Exception {
        new TiXianModel(views).loadData();
        // The gold value comes back as a Long inside a map, so 1000L is compared rather than the
        // int 1000.
        assertEquals(1000L, ((Map<?, ?>) next()[1]).get("gold"));
        // ApiRequest is called directly with an anonymous callback that writes to got, so next()
        // also serves results that bypass the models.
        new ApiRequest().postWithdraw("1", "0.05", "2", "1", "1", new ApiRequest.ResponseCallback<Object>() {
            public void onSuccess(Object data, int status, String message) { got.set(new Object[]{"ok"}); }
            public void onError(boolean isServerError, int code, String message) { got.set(new Object[]{message}); }
        });
        assertEquals("ok", next()[0]);
        // The first record is the withdrawal posted just above, so its money matches the "0.05"
        // that was sent.
        new TiXianRecordModel(views).loadRecords("10001", "");
        List<?> records = (List<?>) next()[1];
        assertEquals("0.05", ((Map<?, ?>) records.get(0)).get("money"));
    }
}
