/*
 * Drives WXEntryActivity the way WeChat would, without WeChat. installWechat registers a
 * com.tencent.mm package in Robolectric's package manager, signed with the signature the SDK
 * itself expects. reply turns an SDK response into a Bundle and sends it through MMessageActV2,
 * then takes the recorded intent instead of running it. answer builds WXEntryActivity from that
 * intent with a SendAuth response carrying a chosen error code. A test that wants WeChat present
 * must call installWechat before answer.
 */
package com.welvano.zoulubao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Plays WeChat's part: WeChat installed (or not) and its reply handed to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WechatReplyTest {

    /** Reports WeChat installed, signed as the SDK expects WeChat to be. */
    public static void installWechat() throws Exception {
        // The expected signature is read from the SDK's own static field by reflection, so the
        // registered package matches whatever the SDK checks against; setAccessible lifts Java's
        // access check on that field.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        Application app = RuntimeEnvironment.getApplication();
        // The package stays registered only for the current test, because Robolectric resets the
        // application between tests; withoutWechatTheCallbackSaysSoAndCloses relies on that.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** The intent WeChat sends back: the SDK's own response, through the SDK's own message channel. */
    public static Intent reply(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send only records the activity start under Robolectric, so the intent
        // WeChat would deliver is read back here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    private static WXEntryActivity answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // setup runs the activity through create, start and resume, so the reply has been handled
        // before get returns the activity to check.
        return Robolectric.buildActivity(WXEntryActivity.class, reply(resp)).setup().get();
    }

    @Test
    public void deniedAndCancelledRepliesToastAndClose() throws Exception {
        installWechat();
        // Each answer builds a new activity, and the latest toast is read right after it, so each
        // assertion sees the toast of its own reply.
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWechatTheCallbackSaysSoAndCloses() {
        // installWechat is not called, so a cancel reply still yields the not-installed toast: the
        // missing package decides the message, not the error code.
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());
    }
}
