package unnamed;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;

/** The title row of a task group in the home list. */
public class HomeTaskCategoryTitleBinder extends HomeRowBinder<HomeTaskCategoryTitle> {

    @Override
    protected void bind(Holder holder, HomeTaskCategoryTitle item) {
        // A group without data shows an empty title, clearing the recycled text.
        holder.title.setText(item.getData() == null ? "" : item.getData().getTitle());
    }
}
