package com.today.step.lib;

// Stand-in for TodayStepCounter's TodayStepManager (com.today.step.lib, not served): its init starts
// the step service, so steps are counted from then on.

import android.app.Application;
import android.content.Intent;

public class TodayStepManager {

    public static void init(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
