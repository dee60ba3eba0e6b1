package com.garrilix.common.app;

import android.app.Application;

/**
 * The application: holds the app-wide state the pages share.
 */
public class AppConfig extends Application {

    public static AppConfig appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
