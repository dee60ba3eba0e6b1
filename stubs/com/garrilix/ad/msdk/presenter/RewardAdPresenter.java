// Stand-in for the ad module's reward-video presenter (com.garrilix.ad.msdk, not rebuilt): it shows
// no video and reports each one watched to the backend (RewardReport), then the way its callers
// wait for it: the GoldCallback with the backend's gold, then the event of the video's position or type.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

import com.garrilix.common.event.AnswerHomeSignInEvent;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.EventBusKeys;
import com.garrilix.common.event.HomeSignInEvent;
import com.garrilix.common.event.SleepRecordResultUnLockEvent;
import com.garrilix.common.event.SleepRecordUnLockEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.GoldCallback;

public class RewardAdPresenter {
    private int position;
    private GoldCallback callback;
    private boolean forceShow;

    public static RewardAdPresenter getInstance(Activity activity) {
        return new RewardAdPresenter();
    }

    public void init(int position, String taskId, String did) {
        this.position = position;
    }

    public void setCallback(GoldCallback callback) {
        this.callback = callback;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void showWithType(int type, int showType, Activity activity) {
        show(type, activity);
    }

    public void show(int type, Activity activity) {
        RewardReport.send(position, callback, () -> reportWatched(type));
    }

    private void reportWatched(int type) {
        EventBus bus = EventBus.getDefault();
        if (type == 23000) {
            bus.post(new SleepRecordUnLockEvent());
        } else if (type == 24000) {
            bus.post(new SleepRecordResultUnLockEvent());
        } else if (position == EventBusKeys.SIGN_IN_POSITION) {
            bus.post(new AnswerHomeSignInEvent(position));
        } else if (position == EventBusKeys.HOME_SIGN_IN) {
            bus.post(new HomeSignInEvent(position));
        } else if (position == EventBusKeys.REWARD_COIN) {
            bus.post(new HomeSignInEvent(EventBusKeys.AD_VIDEO_END));
        } else {
            bus.post(new ContinueEvent(position));
        }
    }
}
