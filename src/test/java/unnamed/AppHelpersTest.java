package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.AdIdConfigBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    public void dailyFlagIsSetOnlyByTodaysDate() {
        SpHelper.putString("KEY_CLOCK_IN_DATE", "2001-01-01");
        assertFalse(AppUtils.isSameDay(52));
        SpHelper.putString("KEY_CLOCK_IN_DATE", AppUtils.getCurrentDate());
        assertTrue(AppUtils.isSameDay(52));
        assertFalse(AppUtils.isSameDay(53));
    }

    @Test
    public void adIdsComeFromTestModeThenServerConfigThenUserType() throws Exception {
        assertEquals("YOUR_SPLASH_AD_ID_NEW_USER", AdCodeIdUtils.getSplashAdIdByUserType());
        AdCodeIdUtils.saveAdConfig(new Gson().fromJson("{\"aid_list\":{\"splash_id\":\"s1\"}}", AdIdConfigBean.class));
        assertEquals("s1", AdCodeIdUtils.getSplashAdIdByUserType());
        // the cache is read back when the class is loaded afresh, as in the next run of the app
        byte[] bytes = getClass().getClassLoader().getResourceAsStream("unnamed/AdCodeIdUtils.class").readAllBytes();
        ClassLoader nextRun = new ClassLoader(getClass().getClassLoader()) {
            { defineClass("unnamed.AdCodeIdUtils", bytes, 0, bytes.length); }
        };
        assertEquals("s1", nextRun.loadClass("unnamed.AdCodeIdUtils").getMethod("getSplashAdIdByUserType").invoke(null));
        AdSettings.INSTANCE.setUseTestAd(true);
        try {
            assertFalse("s1".equals(AdCodeIdUtils.getSplashAdIdByUserType()));
        } finally {
            AdSettings.INSTANCE.setUseTestAd(false);
            AdCodeIdUtils.saveAdConfig(null);
        }
    }
}
