package com.today.step.lib;

// Stand-in for TodayStepCounter's manager (obfuscated name as called): its init starts the step
// service, so steps are counted from then on.

import android.app.Application;
import android.content.Intent;

public class uab0 {

    public static void డ(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
