/*
 * Tests the sign-in page reached from the launcher. openFromLauncher first asserts that
 * BackendTestRule.startApp points at LoginActivity, then builds and sets up that activity. waitFor
 * polls the main looper for up to 10 s and fails if the condition still does not hold, and
 * waitForToast waits for a given latest toast text. openedHome counts a sign-in as finished only
 * when a HomeActivity start is queued and the page is finishing. Failures come from pointing
 * HttpManager at a stopped BackendStandIn server or from not installing the WeChat app.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.garrilix.backend.BackendStandIn;
import com.garrilix.walk.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvano.zoulubao.wxapi.WXEntryActivity;
import com.welvano.zoulubao.wxapi.WechatReplyTest;
import com.zzxy.httplibrary.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AdSettings;
import unnamed.BackendTestRule;
import unnamed.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendTestRule rule = new BackendTestRule();

    /** Starts the launcher, which opens the sign-in page the first time. */
    private static ActivityController<LoginActivity> openFromLauncher() throws InterruptedException {
        Intent next = BackendTestRule.startApp(new Intent());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Unlike HomePageTest.waitUntil, each pass runs only the tasks already due and does
            // not move the clock forward by a fixed step.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // The final check makes a timeout fail here rather than at some later assertion.
        assertTrue(done.getAsBoolean());
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean openedHome(Activity page) {
        // peek leaves the intent queued, so openedHome can be polled repeatedly inside waitFor.
        Intent next = shadowOf(page).peekNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) && page.isFinishing();
    }

    @Test
    public void launcherSignsTheDeviceInAndOpensSignInUntilItWasShownThenHome() throws Exception {
        LoginActivity login = openFromLauncher().get();
        // The device is signed in before any tap: the page already holds the backend's uid.
        assertEquals(rule.backend.state.uid, ConfigManager.getInstance().getUid());
        login.findViewById(R.id.tvBtnJump).performClick();
        assertTrue(openedHome(login));
        // After the skip tap, the launcher routes to HomeActivity instead.
        assertEquals(HomeActivity.class.getName(), BackendTestRule.startApp(new Intent()).getComponent().getClassName());
    }

    @Test
    public void pageShowsNewUserMoneyWithBadgeAndWechatAfterThreeSeconds() throws Exception {
        rule.backend.state.gold = 15000;
        LoginActivity login = openFromLauncher().get();
        TextView money = login.findViewById(R.id.tvNewMoney);
        // 15000 gold is shown as 1.50元.
        assertEquals("1.50元", money.getText().toString());
        // Only the 元 at index 4 gets an AbsoluteSizeSpan, of size 20; the four characters of 1.50
        // have none.
        AbsoluteSizeSpan[] yuan = ((Spanned) money.getText()).getSpans(4, 5, AbsoluteSizeSpan.class);
        assertEquals(20, yuan[0].getSize());
        assertEquals(0, ((Spanned) money.getText()).getSpans(0, 4, AbsoluteSizeSpan.class).length);
        assertNotNull(login.findViewById(R.id.ivLoginBadge).getAnimation());
        View wechat = login.findViewById(R.id.gpWechatLogin);
        assertEquals(View.GONE, wechat.getVisibility());
        // Advancing the clock by 3 s reveals the WeChat sign-in group.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, wechat.getVisibility());
    }

    @Test
    public void alipaySignInOpensHomeOnceThePageIsBack() throws Exception {
        ActivityController<LoginActivity> page = openFromLauncher();
        page.get().findViewById(R.id.dctvAlipayLogin).performClick();
        // The page is paused before the reply arrives. It still shows the toast and clears the
        // sign-in flag, but opens home only after it resumes.
        page.pause();
        waitForToast("支付宝登录成功");
        assertFalse(AdSettings.appConfig.isIs_show_zfb_sign_in());
        assertNull(shadowOf(page.get()).peekNextStartedActivity());
        page.resume();
        assertTrue(openedHome(page.get()));
    }

    @Test
    public void alipaySignInFailureShowsItsMessage() throws Exception {
        LoginActivity login = openFromLauncher().get();
        // This server is started and stopped at once, so the sign-in request fails; the page then
        // shows the failure toast and stays open.
        BackendStandIn gone = BackendStandIn.start(0, "key");
        gone.stop();
        HttpManager.getInstance().setBaseUrl(gone.baseUrl());
        login.findViewById(R.id.dctvAlipayLogin).performClick();
        waitForToast("支付宝登录失败");
        assertFalse(login.isFinishing());
    }

    @Test
    public void targetUserIsPaidOnceAfterAlipaySignIn() throws Exception {
        rule.backend.state.settings.put("is_rta_target", true);
        rule.backend.state.settings.put("zfb_rta_switch", true);
        LoginActivity login = openFromLauncher().get();
        login.findViewById(R.id.dctvAlipayLogin).performClick();
        // A target user is paid 0.3 once the Alipay sign-in succeeds; rta_is_tx is then set, and
        // home opens.
        waitForToast("支付宝成功打款0.3元");
        assertTrue(AdSettings.appConfig.isRta_is_tx());
        assertTrue(openedHome(login));
    }

    @Test
    public void wechatSignInThroughTheWechatApp() throws Exception {
        WechatReplyTest.installWechat();
        LoginActivity login = openFromLauncher().get();
        // Advancing by 3 s first makes the WeChat button visible, as the badge test above checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        login.findViewById(R.id.sclWechatLogin).performClick();
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-code";
        // The response carries the request's state, read back from the extras of the intent sent
        // to WeChat, and WXEntryActivity delivers it as the reply.
        resp.state = new SendAuth.Req(toWechat.getExtras()).state;
        Robolectric.buildActivity(WXEntryActivity.class, WechatReplyTest.reply(resp)).setup();
        // the sign-in pages of earlier tests are still on EventBus and may toast first
        waitFor(() -> openedHome(login));
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatSignInWithoutWechatFails() throws Exception {
        LoginActivity login = openFromLauncher().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Without installWechat the tap fails at once: the failure toast shows and the page stays
        // open.
        login.findViewById(R.id.sclWechatLogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
