/*
 * Binds HomeSingleImageTask items in a multitype RecyclerView list. onBindViewHolder picks the row
 * background by adapter position and shows either a sleep layout or a title/detail layout,
 * depending on the url of the task data. The holder keeps the bound task so its click handler can
 * post an EventBus event for the red-packet group page or the sleep record. The attach and detach
 * callbacks only log.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.SleepRecordEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeSingleImageItemViewBinder extends ItemViewBinder<HomeSingleImageTask, HomeSingleImageItemViewBinder.HomeSingleImageHolder> {


    /**
     * Belongs to the binder, not the holders, so the sleep-banner show event is reported at most
     * once per binder instance, however many rows bind.
     */
    private boolean isShowSleepBannerEvent = false;

    @Override
    protected void onViewDetachedFromWindow(@NonNull HomeSingleImageHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.logError("HomeSingleImageItemViewBinder", "onViewDetachedFromWindow ");
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull HomeSingleImageHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger.logError("HomeSingleImageItemViewBinder", "onViewAttachedToWindow  ");

    }

    @NonNull
    @Override
    protected HomeSingleImageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeSingleImageHolder(inflater.inflate(R.layout.home_signle_image_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeSingleImageHolder holder, @NonNull HomeSingleImageTask task) {
        // Stored so that onClick acts on the task of the latest bind, because holders are recycled
        // between items.
        holder.task = task;

        // Only position 1 gets the drawable. Every other position, including -1 when the holder
        // isn't placed, gets a fully transparent color, which also clears a drawable left from a
        // recycled bind.
        int position = holder.getAbsoluteAdapterPosition();
        if (position == 1) {
            holder.rootView.setBackgroundResource(R.drawable.bg_shape_home_top_redpacket);
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }

        HomeSingleImageTask.DataBean data = task.getData();
        // With null data nothing below runs, so the visibility and text from the previous bind
        // stay on the view.
        if (data != null) {
            // Comparing from the literal makes a null url safe; it falls through to the content
            // branch.
            if ("shuimian".equals(data.getUrl())) {
                holder.itemView.findViewById(R.id.sleepContentLay).setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                if (!isShowSleepBannerEvent) {
                    isShowSleepBannerEvent = true;
                    UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "sleepbanner-show");
                }
            } else {
                // Both branches set both visibilities because a recycled holder may have been
                // showing the other layout.
                holder.itemView.findViewById(R.id.sleepContentLay).setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setBackgroundResource(R.drawable.bg_home_hbq);
                holder.titleView.setText(task.getData().getTitle());
                holder.detailView.setText(task.getData().getContent());
            }
        }

    }


    static class HomeSingleImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView titleView;
        private TextView detailView;
        private View rootView, contentView;
        private HomeSingleImageTask task;


        HomeSingleImageHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            detailView = itemView.findViewById(R.id.detail_content);
            rootView = itemView.findViewById(R.id.root_lay);
            contentView = itemView.findViewById(R.id.contentLay);
            // Only root_lay listens for clicks, not the whole itemView.
            rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (itemView.getContext() == null) {
                return;
            }
            // A holder clicked before any bind, or one bound to a task without data, does nothing.
            if (task == null || task.getData() == null) {
                return;
            }
            // Urls other than these two ignore the click.
            if ("qunhongbao".equals(task.getData().getUrl())) {
                EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
            } else if ("shuimian".equals(task.getData().getUrl())) {
                EventBus.getDefault().post(new SleepRecordEvent());
                // Unlike the show event, the click event is sent on every sleep-banner click.
                UmengUtil.getInstance().onEventWithUserType(AppConfig.appContext, "sleepbanner-click");

            }
        }
    }

}
