/*
 * Checks the home screen's 我的 tab against the backend that BackendTestRule provides: the rows it
 * loads, the page each row opens, and whether the update row carries a new-version notice. meRows
 * waits for the rows to arrive, and notice reads one row's notice by its title. The home screen is
 * opened through ToolPagesTest.openTab, whose class's @After does not run for these tests.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.SetMobileFlowActivity;
import com.garrilix.ydyb.activity.ToolReportActivity;
import com.garrilix.ydyb.activity.ToolSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import unnamed.BackendTestRule;

@RunWith(RobolectricTestRunner.class)
public class ToolUserPageTest {

    /**
     * Public, as JUnit requires for a rule field. The second test changes the latest version in
     * its backend state.
     */
    @Rule
    public BackendTestRule backend = new BackendTestRule();

    /** The rows of the "me" tab, once they have come from the backend. */
    private static LinearLayout meRows(HomeActivity home) throws InterruptedException {
        LinearLayout rows = home.findViewById(R.id.taskLay);
        // Rows are filled in asynchronously once the backend answers. This idles the main looper
        // and sleeps 5 ms at a time for up to 10 s, and after the timeout it returns the rows even
        // if they are still empty.
        long end = System.currentTimeMillis() + 10000;
        while (rows.getChildCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return rows;
    }

    @Test
    public void mePageRowsFromTheBackendOpenTheirPages() throws Exception {
        BackendTestRule.startApp(new Intent());
        HomeActivity home = ToolPagesTest.openTab("我的");
        LinearLayout rows = meRows(home);
        // The build text shows version name 1.0 and version code 1.
        assertEquals("Build:1.0(1)", ((TextView) home.findViewById(R.id.text2)).getText().toString());
        assertEquals(8, rows.getChildCount());
        Map<String, Class<?>> pages = new HashMap<>();
        pages.put("流量套餐", SetMobileFlowActivity.class);
        pages.put("悬浮球", FloatingBallSettingActivity.class);
        pages.put("设置", ToolSettingActivity.class);
        pages.put("账号管理", UserSettingActivity.class);
        pages.put("每日任务", DispatchActivity.class);
        pages.put("使用帮助", WebViewActivity.class);
        // Every row is clicked, including those with no page in the map. Each row's tag is the
        // backend item it was built from, and that item's text is the title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String title = ((HomeMeFeatures.DataBean.ListBean) row.getTag()).getText();
            row.performClick();
            if (pages.containsKey(title)) {
                // getNextStartedActivity pops the intent, so each check sees only what that row
                // started. The title serves as the failure message.
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(title, pages.get(title).getName(), next.getComponent().getClassName());
                // The help row passes its address in the Url extra.
                if (next.hasExtra("Url")) {
                    assertEquals("https://www.example.com/help", next.getStringExtra("Url"));
                }
            }
        }
        // The clicks leave a toast with the current version and, once the backend has answered, an
        // update dialog. The dialog is polled for up to 10 s.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前版本1.0", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("发现新版本 v1.1", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // The settings icon and the health info area open their own pages.
        home.findViewById(R.id.homeMeSetIv).performClick();
        assertEquals(ToolSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.health_info).performClick();
        assertEquals(ToolReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUpdateRowTellsOfANewVersionOnlyWhenTheAppIsOlder() throws Exception {
        BackendTestRule.startApp(new Intent());
        // The backend's default latest version, v1.1 in the first test, is newer than the app's
        // 1.0, so the update row carries 有新版本. With the latest version set to 1.0 it is no longer
        // newer, and the notice is null.
        assertEquals("有新版本", notice(meRows(ToolPagesTest.openTab("我的")), "检查更新"));
        backend.backend.state.latestVersion = "1.0";
        // Each openTab builds a new home screen, which loads the rows again and sees the changed
        // version.
        assertNull(notice(meRows(ToolPagesTest.openTab("我的")), "检查更新"));
    }

    /**
     * Throws instead of returning null when no row has the title, so a missing row cannot pass the
     * assertNull above.
     */
    private static String notice(LinearLayout rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            HomeMeFeatures.DataBean.ListBean row = (HomeMeFeatures.DataBean.ListBean) rows.getChildAt(i).getTag();
            if (title.equals(row.getText())) return row.getNotice();
        }
        throw new AssertionError("no row " + title);
    }
}
