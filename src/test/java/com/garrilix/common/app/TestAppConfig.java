package com.garrilix.common.app;

import android.content.ComponentName;

import com.today.step.lib.TodayStepService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The application as Robolectric runs it in tests: the system's part of binding the step service
 * is played here, with the service Robolectric creates, so pages that bind it get its binder.
 */
public class TestAppConfig extends AppConfig {

    @Override
    public void onCreate() {
        super.onCreate();
        // A service instance that is created but not started supplies the binder.
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        // Without this, a bind in Robolectric gives no binder and pages that bind the step service
        // get none.
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, TodayStepService.class), service.onBind(null));
    }
}
