package unnamed;

import com.garrilix.common.bean.walk.HomeImageTask;

/** The image task row of the home list: its title. */
public class HomeImageTaskBinder extends HomeRowBinder<HomeImageTask> {

    @Override
    protected void bind(Holder holder, HomeImageTask item) {
        // No data gives an empty title, which also clears a recycled row.
        holder.title.setText(item.getData() == null ? "" : item.getData().getTitle());
    }
}
