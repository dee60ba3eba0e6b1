package com.garrilix.common.app;

import android.app.Application;

import com.garrilix.common.R;
import com.zzxy.httplibrary.HttpManager;

import unnamed.IdentifierHelper;
import unnamed.ThreadPool;

/**
 * The application: holds the app-wide state the pages share.
 */
public class AppConfig extends Application {

    /**
     * Null until onCreate runs. Code that runs earlier cannot reach the application through it.
     */
    public static AppConfig appContext;

    /** The step count today, as the step service last reported it. */
    public static int stepCount;

    /** Ads are off for this user: popups request no bottom ads. */
    public boolean isAdFree;

    /** Steps added to the step service's count; none unless set. */
    public static int stepOffset;

    /** The sign-in page is showing or a sign-in is under way. */
    public boolean loginState;

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything started below can already reach the application statically.
        appContext = this;
        // Registered before any activity exists, so AppManager sees every activity from the first
        // one.
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        HttpManager.getInstance().setBaseUrl(getString(R.string.api_base_url));
        // Runs on a pool thread. oaid is volatile so readers see the new value, and getOaid
        // returns "" until it is set.
        ThreadPool.execute(() -> oaid = IdentifierHelper.getIdentifier(this));
    }

    /** Activities of the app now started: above zero while the app is on screen. */
    public int getCount() {
        return AppManager.getInstance().getStartedCount();
    }

    /** Whether the web page opened next asks the user to sign in. */
    private boolean needLogin;

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /** The distribution channel, a setting. */
    public String getChannel() {
        return getString(R.string.channel);
    }

    /**
     * The device's OAID, as IdentifierHelper gives it; fetched once at start off the main thread,
     * "" till then.
     */
    private volatile String oaid = "";

    public String getOaid() {
        return oaid;
    }

    /** A withdrawal's captcha or verification is on screen; other popups wait. */
    private boolean captchaShowing;
    /** The sign-in withdrawal is busy with its captcha or Alipay bind. */
    private boolean captchaLoading;
    /** An Alipay bind was asked for by the home withdraw popup. */
    public boolean isNeedBindAlipay;
    /** Something runs that the user waits for (an Alipay authorisation). */
    public static boolean loading;

    public void setCaptchaShowing(boolean captchaShowing) {
        this.captchaShowing = captchaShowing;
    }

    public void setCaptchaLoading(boolean captchaLoading) {
        this.captchaLoading = captchaLoading;
    }

    public boolean isDebug() {
        // True only for a build marked debuggable. A release build normally gives false.
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void showLoading(boolean show) {
        loading = show;
    }

    private boolean flag;

    /** A flag the sleep-recording page sets each time it comes to the front. */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
