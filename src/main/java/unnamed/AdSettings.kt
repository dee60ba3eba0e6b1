package unnamed

import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean

/**
 * Ad and feature settings: the server's app config bean, the test-ad switch, and whether Alipay
 * is installed.
 */
object AdSettings {

    @JvmField
    var appConfig = AppConfigBean()

    /** Ask the ad SDK for its test placements instead of the real ones. */
    var isUseTestAd = false

    /** 1 when the Alipay app is installed, else 0. */
    fun getInstallZfbStatus(): Int = try {
        // Throws NameNotFoundException when the package is absent. Any exception here counts as
        // not installed and gives 0.
        AppConfig.appContext.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        1
    } catch (e: Exception) {
        0
    }
}
