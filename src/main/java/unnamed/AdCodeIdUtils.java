/*
 * Picks the ad unit ID string for each ad format, drawing on up to three sources in a fixed order
 * per getter. Where a getter checks AdSettings.INSTANCE.isUseTestAd(), a true result returns a
 * fixed test ID first. Next comes the server-side AdIdConfigBean held in cachedAdConfig, used only
 * when its matching field is non-empty. Otherwise a built-in constant is chosen by the old/new
 * user flag read through SpHelper. The static initializer restores cachedAdConfig from SpHelper
 * storage, and saveAdConfig replaces it and writes it back as Base64 text of a Java-serialized
 * object, so a saved config is read again the next time the class loads.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.bean.AdIdConfigBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * 存放各广告AdCodeId
 */
public class AdCodeIdUtils {
    public static int nativeAdType = 402622;
    public static int interstitialAdType = 402623;
    public static int rewardAdType = 402621;
    public static String apiKey = "YOUR_API_KEY";

    static {
        // Runs once when the class loads. It reads the Base64 text written by saveAdConfig,
        // decodes it and deserializes it. Any failure, such as malformed Base64, an incompatible
        // stored class or a failed cast, is only printed. That leaves cachedAdConfig null, so the
        // getters fall back to their constants. An empty string, the default when nothing was
        // saved, skips decoding entirely.
        try {
            String adJson = SpHelper.getString("AD_CACHE_CONFIG", "");
            if (!TextUtils.isEmpty(adJson)) {
                byte[] decodeBase64 = Base64.getDecoder().decode(adJson);
                ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(decodeBase64));
                cachedAdConfig = (AdIdConfigBean) objectInputStream.readObject();
                objectInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static block above assigns this field even though it is declared below. Because this
     * declaration has no initializer, the restored value is not overwritten when class
     * initialization reaches this line; an explicit initializer here would reset it after the
     * block runs.
     */
    private static AdIdConfigBean cachedAdConfig;

    /**
     * 获取开屏广告id
     */
    public static String getSplashAdId() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getSplashAdIdTestAlt();
        }
        // A config that exists but holds an empty splash ID counts as no config and falls through
        // to the constant.
        if (cachedAdConfig != null && cachedAdConfig.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getSplash_id())) {
            return cachedAdConfig.getAid_list().getSplash_id();
        }
        return "YOUR_SPLASH_AD_ID";
    }

    /**
     * 根据用户类型获取开屏广告ID
     */
    public static String getSplashAdIdByUserType() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getSplashAdIdTestAlt();
        }
        if (cachedAdConfig != null && cachedAdConfig.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getSplash_id())) {
            return cachedAdConfig.getAid_list().getSplash_id();
        }
        // Same order as getSplashAdId, but the last fallback splits by user type. For example,
        // with no config and a stored old-user flag of true, the old-user constant is returned.
        if (isOldUser()) {
            return "YOUR_SPLASH_AD_ID_OLD_USER";
        }
        return "YOUR_SPLASH_AD_ID_NEW_USER";
    }

    /**
     * 获取全屏广告ID
     */
    public static String getFullScreenAdId() {
        AdIdConfigBean config = cachedAdConfig;
        if (config != null && config.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getFull_screen_id())) {
            return cachedAdConfig.getAid_list().getFull_screen_id();
        }
        if (isOldUser()) {
            return "YOUR_FULL_SCREEN_AD_ID_OLD_USER";
        }
        return "YOUR_FULL_SCREEN_AD_ID_NEW_USER";
    }

    /**
     * 工具开关是否打开
     */
    public static boolean isToolSwitchOn() {
        // Defaults to 1, so the switch counts as on until another value is stored; any value other
        // than 1 turns it off.
        int toolSwitch = SpHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        Logger.logDebug("AdCodeIdUtils", "AdCodeUtils toolSwitch = " + toolSwitch);
        return toolSwitch == 1;
    }

    /**
     * 获取原生广告ID
     */
    public static String getNativeAdId() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getNativeAdIdTest();
        }
        if (isOldUser()) {
            return "YOUR_NATIVE_AD_ID_OLD_USER";
        } else {
            return "YOUR_NATIVE_AD_ID_NEW_USER";
        }
    }

    /**
     * 获取横幅广告Id
     */
    public static String getBannerAdId() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getSplashAdIdTest();
        }
        // The tool switch is checked before the user flag, so while it is on, old and new users
        // get the same banner ID.
        if (isToolSwitchOn()) {
            return "YOUR_BANNER_AD_ID_TOOL";
        }
        if (isOldUser()) {
            return "YOUR_BANNER_AD_ID_OLD_USER";
        }
        return "YOUR_BANNER_AD_ID_NEW_USER";
    }

    /**
     * 获取激励广告ID
     */
    public static String getRewardAdId() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getRewardAdIdTest();
        }
        if (cachedAdConfig != null && cachedAdConfig.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getReward_id())) {
            return cachedAdConfig.getAid_list().getReward_id();
        }
        if (isOldUser()) {
            return "YOUR_REWARD_AD_ID_OLD_USER";
        } else {
            return "YOUR_REWARD_AD_ID_NEW_USER";
        }
    }

    /**
     * 获取插屏广告id
     */
    public static String getInterstitialAdId() {
        // No test or config check here; the result depends only on the stored user flag.
        if (isOldUser()) {
            return "YOUR_INTERSTITIAL_AD_ID_OLD_USER";
        } else {
            return "YOUR_INTERSTITIAL_AD_ID_NEW_USER";
        }
    }

    public static boolean isOldUser() {
        // Defaults to false, so a user with no stored flag is treated as new.
        boolean isOldUser = SpHelper.getBoolean("KEY_IS_OLD_USER", false);
        Logger.logDebug("AdCodeIdUtils", "AdCodeUtils isOldUser = " + isOldUser);
        return isOldUser;
    }

    /**
     * 获取信息流广告ID
     */
    public static String getFeedAdId() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getFeedAdIdTest();
        }
        AdIdConfigBean config = cachedAdConfig;
        if (config != null && config.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getFeed_id())) {
            return cachedAdConfig.getAid_list().getFeed_id();
        }
        if (isOldUser()) {
            return "YOUR_FEED_AD_ID_OLD_USER";
        } else {
            return "YOUR_FEED_AD_ID_NEW_USER";
        }
    }

    /**
     * 获取Cqp广告ID
     */
    public static String getCqpAdId() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getCqpAdIdTest();
        }
        if (cachedAdConfig != null && cachedAdConfig.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getCqp_id())) {
            return cachedAdConfig.getAid_list().getCqp_id();
        }
        if (isOldUser()) {
            return "YOUR_CQP_AD_ID_OLD_USER";
        }
        return "YOUR_CQP_AD_ID_NEW_USER";
    }

    public static void saveAdConfig(AdIdConfigBean adConfig) {
        // Assigned before serializing, so later getter calls see the new config even if writing it
        // to storage fails. Such a failure is only printed, and the stored copy keeps its previous
        // value until the next successful save.
        cachedAdConfig = adConfig;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(cachedAdConfig);
            String base64 = Base64.getEncoder().encodeToString(bos.toByteArray());
            SpHelper.putString("AD_CACHE_CONFIG", base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取开屏广告ID（不读取配置）
     */
    public static String getSplashAdIdSimple() {
        if (AdSettings.INSTANCE.isUseTestAd()) {
            return getSplashAdIdTest();
        }
        return "YOUR_SPLASH_AD_ID_SIMPLE";
    }

    /**
     * 与getInterstitialAdId相同
     */
    public static String getInterstitialAdIdAlias() {
        // Delegates, so any change to getInterstitialAdId applies here too.
        return getInterstitialAdId();
    }

    /**
     * 获取全屏广告ID（带备用逻辑）
     */
    public static String getFullScreenAdIdFallback() {
        AdIdConfigBean config = cachedAdConfig;
        if (config != null && config.getAid_list() != null && !TextUtils.isEmpty(cachedAdConfig.getAid_list().getFull_screen_id())) {
            return cachedAdConfig.getAid_list().getFull_screen_id();
        }
        if (isOldUser()) {
            return "YOUR_FULL_SCREEN_AD_ID_FALLBACK_OLD_USER";
        }
        return "YOUR_FULL_SCREEN_AD_ID_FALLBACK_NEW_USER";
    }

    /**
     * 获取视频广告ID
     */
    public static String getVideoAdId() {
        if (isOldUser()) {
            return "YOUR_VIDEO_AD_ID_OLD_USER";
        } else {
            return "YOUR_VIDEO_AD_ID_NEW_USER";
        }
    }

    /**
     * 测试用id
     **/
    public static String getRewardAdIdTest() {
        return "YOUR_TEST_REWARD_AD_ID";
    }

    /**
     * 测试用id
     **/
    public static String getNativeAdIdTest() {
        return "YOUR_TEST_NATIVE_AD_ID";
    }

    public static String getCqpAdIdTest() {
        return "YOUR_TEST_CQP_AD_ID";
    }

    public static String getAppIdTest() {
        return "YOUR_TEST_APP_ID";
    }

    public static String getFeedAdIdTest() {
        return "YOUR_TEST_FEED_AD_ID";
    }

    public static String getSplashAdIdTest() {
        return "YOUR_TEST_SPLASH_AD_ID";
    }

    public static String getSplashAdIdTestAlt() {
        return "YOUR_TEST_SPLASH_AD_ID_ALT";
    }
}
