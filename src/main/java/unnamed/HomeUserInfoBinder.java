/*
 * Binds the header of the home list. Each bind fills the nickname, step count and gold from the
 * HomeMainUserInfo, then rebuilds the task strip from scratch with one white TextView per header
 * task. Tapping a task calls MessageCallback.onTaskClick with that task. The Activity supplies the
 * string formatting and the context for the new views.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The header of the home list: the user's name, today's steps, the gold, and the header tasks with
 * the seconds left on each; a tapped task goes to the listener.
 */
public class HomeUserInfoBinder extends ItemViewBinder<HomeMainUserInfo, HomeUserInfoBinder.Holder> {

    private final MessageCallback listener;
    private final Activity activity;
    private final ActivityResultLauncher<Intent> loginLauncher;

    public HomeUserInfoBinder(MessageCallback listener, Activity activity, ActivityResultLauncher<Intent> loginLauncher) {
        this.listener = listener;
        this.activity = activity;
        this.loginLauncher = loginLauncher;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView steps;
        final TextView gold;
        final LinearLayout tasks;

        Holder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname_tv);
            steps = itemView.findViewById(R.id.step_tv);
            gold = itemView.findViewById(R.id.gold_tv);
            tasks = itemView.findViewById(R.id.task_lay);
        }
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_user_info_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeMainUserInfo info) {
        // The data bean must be present, because getNickname is called on it without a check.
        HomeMainUserDataBean data = info.getData();
        holder.nickname.setText(data.getNickname());
        holder.steps.setText(activity.getString(R.string.home_steps, info.getStepSum()));
        holder.gold.setText(activity.getString(R.string.home_gold, data.getGold()));
        // Holders are recycled, so clearing first matters; without it a reused header would show
        // the previous tasks followed by the new ones.
        holder.tasks.removeAllViews();
        // If there is no task list, the strip stays empty after the clear above.
        if (info.getTaskBeanList() == null) return;
        for (MainHeaderTaskBean task : info.getTaskBeanList()) {
            TextView view = new TextView(activity);
            // Padding is in raw pixels: 16 above and 32 to the right of each task.
            view.setPadding(0, 16, 32, 0);
            view.setTextColor(Color.WHITE);
            // Only a times value above 1 uses the home_countdown text with title and times; a
            // value of 0 or 1 shows just the title.
            view.setText(task.getTimes() > 1
                    ? activity.getString(R.string.home_countdown, task.getTitle(), task.getTimes()) : task.getTitle());
            // Each lambda captures its own loop task, so a tap reports the bean that view was
            // built from.
            view.setOnClickListener(v -> listener.onTaskClick(task));
            holder.tasks.addView(view);
        }
    }
}
