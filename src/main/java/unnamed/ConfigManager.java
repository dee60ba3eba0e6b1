package unnamed;

import android.content.pm.PackageInfo;

import com.garrilix.common.app.AppConfig;

/**
 * The signed-in user's identity (user id, token, head, nickname), the app key and the build
 * version. The values live in SpHelper, so they survive restarts.
 */
public class ConfigManager {

    /**
     * Created eagerly; it holds no state of its own, and every getter reads SpHelper afresh.
     */
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getUid() {
        // An empty string when nothing has been stored under the key.
        return SpHelper.getString("KEY_UID", "");
    }

    public void setUid(String uid) {
        SpHelper.putString("KEY_UID", uid);
    }

    public String getUserToken() {
        return SpHelper.getString("KEY_USER_TOKEN", "");
    }

    public String getAppKey() {
        return SpHelper.getString("KEY_APP_KEY", "");
    }

    public void setUserHead(String userHead) {
        SpHelper.putString("KEY_USER_HEAD", userHead);
    }

    public void setNickname(String nickname) {
        SpHelper.putString("KEY_NICKNAME", nickname);
    }

    /** The installed version name with its version code, e.g. "1.0.2(12)". */
    public String getBuildVersion() {
        try {
            PackageInfo info = AppConfig.appContext.getPackageManager()
                    .getPackageInfo(AppConfig.appContext.getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            return "";
        }
    }
}
