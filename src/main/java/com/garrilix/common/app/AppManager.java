/*
 * Android calls these lifecycle hooks for every activity of the app: creation adds it to the list
 * and destruction removes it, while start and stop move a counter up and down. exitApp and
 * getStartedCount read that shared state.
 */
package com.garrilix.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (AppConfig registers it), so the app can close them all.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    public static AppManager getInstance() {
        return instance;
    }

    /** Finishes every open activity. */
    public void exitApp() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /** Activities now started: above zero while the app is on screen. */
    public int getStartedCount() {
        return startedCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Start and stop come in pairs, so with A started, B started over it and A stopped, the
        // count is 1.
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
