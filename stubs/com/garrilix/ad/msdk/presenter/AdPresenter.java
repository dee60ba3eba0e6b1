// Stand-in for the ad module's banner presenter (com.garrilix.ad.msdk, not rebuilt): it puts no ad
// in the container it is given.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdPresenter {
    public static AdPresenter getInstance(Activity activity) {
        return new AdPresenter();
    }

    public void setParams(boolean isDialog, String moduleType, String did) {
    }

    public void showBanner(Activity activity, FrameLayout container) {
    }
}
