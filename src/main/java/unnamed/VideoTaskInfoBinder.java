package unnamed;

import android.view.View;

import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.HomeExtraVideoTaskClickEvent;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The extra-video row of the home list: the videos watched of those needed, or the seconds left
 * before the next; a tap when none are left is posted for the home page.
 */
public class VideoTaskInfoBinder extends HomeRowBinder<VideoTaskInfo> {

    @Override
    protected void bind(Holder holder, VideoTaskInfo item) {
        VideoTaskInfo.DataBean data = item.getData();
        // Without data the row is left as it is.
        if (data == null) return;
        holder.title.setText(holder.itemView.getContext().getString(R.string.home_video_progress,
                data.getTitle(), data.getFinish_num(), data.getTotal_num()));
        // Zero or less means the wait is over, and detail is not set here.
        if (data.getRemain_time() > 0) {
            // For example 45 shows "45s".
            holder.detail.setText(data.getRemain_time() + "s");
        }
    }

    @Override
    protected void onClick(View view, VideoTaskInfo item) {
        VideoTaskInfo.DataBean data = item.getData();
        // Taps during a countdown, or without data, do nothing.
        if (data != null && data.getRemain_time() <= 0) {
            EventBus.getDefault().post(new HomeExtraVideoTaskClickEvent(data.getFinish_num(), data.getTotal_num()));
        }
    }
}
