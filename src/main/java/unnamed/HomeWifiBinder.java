package unnamed;

import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.walk.R;

/** The Wi-Fi row of the home list. */
public class HomeWifiBinder extends HomeRowBinder<HomeWifi> {

    @Override
    protected void bind(Holder holder, HomeWifi item) {
        // A fixed string resource; none of the item's contents are shown.
        holder.title.setText(R.string.home_wifi);
    }
}
