package unnamed;

import android.app.Activity;
import android.view.View;

import com.garrilix.ad.msdk.presenter.RewardAdPresenter;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.NumberUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reward videos started from pages that are not popups; the ad module reports each one's end by
 * the event of its position.
 */
public class RewardDialogHelper {

    public static void showRewardVideo(Activity activity, RewardVideoParam param) {
        RewardAdPresenter presenter = RewardAdPresenter.getInstance(activity);
        // The presenter comes from getInstance, so each call sets the position, task and did again
        // before showing.
        presenter.init(param.getPosition(), param.getTaskId(), param.getDid());
        presenter.setForceShow(param.isForceShow());
        presenter.show(param.getType(), activity);
    }

    /**
     * The sign-in popup: its button plays a reward video at the position and hands onSign the gold
     * it gave; closing it, or a video that fails, hands onClose 0. onShow is told once it shows.
     */
    public static void showSignInDialog(Activity activity, int position, Function1<Object, Object> onShow,
                                        Function1<Integer, Unit> onClose, Function1<Integer, Unit> onSign) {
        CommonDialog dialog = new CommonDialog(activity, false);
        View view = View.inflate(activity, R.layout.home_sign_in_dialog, null);
        dialog.setCustomView(view);
        view.findViewById(R.id.sign_in_close).setOnClickListener(v -> {
            dialog.dismiss();
            onClose.invoke(0);
        });
        view.findViewById(R.id.sign_in_btn).setOnClickListener(v -> {
            // The popup closes before the video starts, so its buttons cannot fire twice for one
            // sign-in.
            dialog.dismiss();
            RewardAdPresenter presenter = RewardAdPresenter.getInstance(activity);
            // The sign-in video has no task id or did.
            presenter.init(position, "", "");
            presenter.setCallback(new GoldCallback() {
                @Override
                public void onSuccess(GoldBean rsp, String msg) {
                    // The gold arrives as text and reaches onSign as an int.
                    onSign.invoke(NumberUtil.parseInt(rsp.getGold()));
                }

                @Override
                public void onFailure(String msg) {
                    onClose.invoke(0);
                }
            });
            // Shows with the fixed type 5000, where showRewardVideo takes the type from the param.
            presenter.show(5000, activity);
        });
        dialog.show();
        // onShow gets null once the popup is on screen.
        onShow.invoke(null);
    }
}
