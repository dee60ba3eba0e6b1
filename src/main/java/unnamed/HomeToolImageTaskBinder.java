package unnamed;

import android.view.View;

import com.garrilix.common.bean.walk.HomeToolImageTask;

/** The tool row of the home list: its title; a tap has the home page loaded again. */
public class HomeToolImageTaskBinder extends HomeRowBinder<HomeToolImageTask> {

    private final Runnable refreshHome;

    /**
     * The runnable is run on every tap, so it must not be null.
     */
    public HomeToolImageTaskBinder(Runnable refreshHome) {
        this.refreshHome = refreshHome;
    }

    @Override
    protected void bind(Holder holder, HomeToolImageTask item) {
        holder.title.setText(item.getData() == null ? "" : item.getData().getTitle());
    }

    @Override
    protected void onClick(View view, HomeToolImageTask item) {
        // Any tap reloads the whole home page, whatever the row shows.
        refreshHome.run();
    }
}
