package unnamed;

import com.garrilix.common.bean.walk.HomeLotteryTask;

/** The lottery row of the home list: its title. */
public class HomeLotteryTaskBinder extends HomeRowBinder<HomeLotteryTask> {

    @Override
    protected void bind(Holder holder, HomeLotteryTask item) {
        // Null data shows an empty title instead of the recycled row's text.
        holder.title.setText(item.getData() == null ? "" : item.getData().getTitle());
    }
}
