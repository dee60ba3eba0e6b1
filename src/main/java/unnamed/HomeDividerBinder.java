/*
 * Binds the divider row of the home list from its own layout. The row carries no data, so binding
 * leaves the inflated view as it is.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** The divider row of the home list. */
public class HomeDividerBinder extends ItemViewBinder<HomeMeDivider, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it only
        // holds the inflated view.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_divider_item, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMeDivider item) {
    }
}
