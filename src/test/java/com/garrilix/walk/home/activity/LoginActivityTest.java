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

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.garrilix.ydyb.activity.WelcomeActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvano.zoulubao.wxapi.WXEntryActivity;
import com.welvano.zoulubao.wxapi.WechatReplyTest;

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
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendTestRule rule = new BackendTestRule();

    /** The server's config, and the user signed up as the backend knows it (or no user). */
    private static void given(String config, String uid) {
        AdSettings.appConfig = new Gson().fromJson(config, AppConfigBean.class);
        SpHelper.putString("KEY_UID", uid);
    }

    /** Starts the launcher, which opens the sign-in page the first time. */
    private static ActivityController<LoginActivity> openFromLauncher() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean openedHome(Activity page) {
        Intent next = shadowOf(page).peekNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) && page.isFinishing();
    }

    @Test
    public void launcherOpensSignInUntilItWasShownThenHome() {
        given("{}", "");
        LoginActivity login = openFromLauncher().get();
        login.findViewById(R.id.tvBtnJump).performClick();
        assertTrue(openedHome(login));
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageShowsNewUserMoneyWithBadgeAndWechatAfterThreeSeconds() {
        given("{\"user_data\":{\"new_money_text\":\"1.5\"}}", "");
        LoginActivity login = openFromLauncher().get();
        TextView money = login.findViewById(R.id.tvNewMoney);
        assertEquals("1.5元", money.getText().toString());
        AbsoluteSizeSpan[] yuan = ((Spanned) money.getText()).getSpans(3, 4, AbsoluteSizeSpan.class);
        assertEquals(20, yuan[0].getSize());
        assertEquals(0, ((Spanned) money.getText()).getSpans(0, 3, AbsoluteSizeSpan.class).length);
        assertNotNull(login.findViewById(R.id.ivLoginBadge).getAnimation());
        View wechat = login.findViewById(R.id.gpWechatLogin);
        assertEquals(View.GONE, wechat.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, wechat.getVisibility());
    }

    @Test
    public void alipaySignInOpensHomeOnceThePageIsBack() throws Exception {
        given("{\"is_show_zfb_sign_in\":true}", "10001");
        ActivityController<LoginActivity> page = openFromLauncher();
        page.get().findViewById(R.id.dctvAlipayLogin).performClick();
        page.pause();
        waitForToast("支付宝登录成功");
        assertFalse(AdSettings.appConfig.isIs_show_zfb_sign_in());
        assertNull(shadowOf(page.get()).peekNextStartedActivity());
        page.resume();
        assertTrue(openedHome(page.get()));
    }

    @Test
    public void alipaySignInFailureShowsItsMessage() throws Exception {
        given("{}", "");
        LoginActivity login = openFromLauncher().get();
        login.findViewById(R.id.dctvAlipayLogin).performClick();
        waitForToast("支付宝登录失败");
        assertFalse(login.isFinishing());
    }

    @Test
    public void targetUserIsPaidOnceAfterAlipaySignIn() throws Exception {
        given("{\"is_rta_target\":true,\"zfb_rta_switch\":true,\"rta_money\":\"0.3\"}", "10001");
        LoginActivity login = openFromLauncher().get();
        login.findViewById(R.id.dctvAlipayLogin).performClick();
        waitForToast("支付宝成功打款0.3元");
        assertTrue(AdSettings.appConfig.isRta_is_tx());
        assertTrue(openedHome(login));
    }

    @Test
    public void wechatSignInThroughTheWechatApp() throws Exception {
        WechatReplyTest.installWechat();
        given("{}", "10001");
        LoginActivity login = openFromLauncher().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        login.findViewById(R.id.sclWechatLogin).performClick();
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-code";
        resp.state = new SendAuth.Req(toWechat.getExtras()).state;
        Robolectric.buildActivity(WXEntryActivity.class, WechatReplyTest.reply(resp)).setup();
        waitForToast("微信登录成功");
        assertTrue(openedHome(login));
    }

    @Test
    public void wechatSignInWithoutWechatFails() {
        given("{}", "10001");
        LoginActivity login = openFromLauncher().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        login.findViewById(R.id.sclWechatLogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
