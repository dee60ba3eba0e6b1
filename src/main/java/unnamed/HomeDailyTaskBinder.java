package unnamed;

import android.view.View;

import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.event.HomeDailyTaskEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A daily task row of the home list: its title, and the seconds left while it counts down; a tap
 * when it is ready is posted for the home page.
 */
public class HomeDailyTaskBinder extends HomeRowBinder<HomeTask.DataBean.ListBean> {

    /** The reward position of the tasks and the list they are shown in. */
    public HomeDailyTaskBinder(int taskPosition, int listType) {
    }

    @Override
    protected void bind(Holder holder, HomeTask.DataBean.ListBean item) {
        holder.title.setText(item.getTitle());
        // With no countdown, the detail stays empty, as the base class cleared it.
        if (item.getCountdown() > 0) {
            holder.detail.setText(item.getCountdown() + "s");
        }
    }

    @Override
    protected void onClick(View view, HomeTask.DataBean.ListBean item) {
        // Taps are ignored while the countdown runs; only ready tasks are posted.
        if (item.getCountdown() <= 0) {
            EventBus.getDefault().post(new HomeDailyTaskEvent(item));
        }
    }
}
