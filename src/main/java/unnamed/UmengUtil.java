/*
 * Sends analytics events through MobclickAgent, each with a one-entry parameter map: a
 * caller-given key and value, a caller-given type, or a type of old or new from
 * AdCodeIdUtils.isOldUser. Each method returns without sending when the context or a required
 * string is missing. Otherwise it switches to the application context and prints any failure
 * instead of throwing it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {
    private static UmengUtil instance = null;

    public static void onEvent(Context context, String id, String key, String value) {
        if (context == null) return;
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(id)) return;
        try {
            Map<String, String> params = new HashMap<>();
            params.put(key, value);
            // The application context is passed on, so the analytics call gets the process-wide
            // context whatever the caller supplied.
            context = context.getApplicationContext();
            MobclickAgent.onEvent(context, id, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UmengUtil getInstance() {
        if (instance == null) {
            synchronized (UmengUtil.class) {
                if (instance == null) {
                    instance = new UmengUtil();
                }
            }
        }
        return instance;
    }

    public void onEventWithType(Context context, String id, String type) {
        if (context == null) return;
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) return;
        Logger.logDebug("UmengUtil", "id = " + id + ", type = " + type);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            context = context.getApplicationContext();
            MobclickAgent.onEvent(context, id, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventWithUserType(Context context, String id) {
        if (context == null) return;
        if (TextUtils.isEmpty(id)) return;
        Logger.logDebug("UmengUtil", "id = " + id);
        try {
            boolean oldUser = AdCodeIdUtils.isOldUser();
            Map<String, String> params = new HashMap<>();
            // The user type goes in as the type parameter, so one event id can be split between
            // old and new users.
            params.put("type", oldUser ? "old" : "new");
            context = context.getApplicationContext();
            MobclickAgent.onEvent(context, id, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
