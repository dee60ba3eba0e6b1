// Stand-in for the ad module's full-screen ad presenter (com.garrilix.ad.msdk, not rebuilt): it
// shows no ad.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

public class AdPresenter2 {
    public static AdPresenter2 get(Activity activity) {
        return new AdPresenter2();
    }

    public void show(Activity activity, int adId) {
    }
}
