package unnamed;

import android.app.Activity;

import com.garrilix.ad.msdk.presenter.RewardAdPresenter;
import com.garrilix.common.bean.RewardVideoParam;

/**
 * Reward videos started from pages that are not popups; the ad module reports each one's end by
 * the event of its position.
 */
public class RewardDialogHelper {

    public static void showRewardVideo(Activity activity, RewardVideoParam param) {
        RewardAdPresenter presenter = RewardAdPresenter.getInstance(activity);
        presenter.init(param.getPosition(), param.getTaskId(), param.getDid());
        presenter.setForceShow(param.isForceShow());
        presenter.show(param.getType(), activity);
    }
}
