// Stand-in for the ad module's pay presenter (com.garrilix.ad.msdk, not rebuilt): it shows no
// video, reports it to the backend (RewardReport) and then watched, with an EventMessage carrying the
// code the request was made with.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

import com.garrilix.common.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import unnamed.GoldCallback;

public class PayManager {
    private int code;
    private GoldCallback listener;

    public static PayManager getInstance(Activity activity) {
        return new PayManager();
    }

    public void go(int code, String taskId, String did) {
        this.code = code;
    }

    public void setListener(GoldCallback listener) {
        this.listener = listener;
    }

    public void show(int type, Activity activity) {
        RewardReport.send(code, listener, () -> EventBus.getDefault().post(new EventMessage(code)));
    }
}
