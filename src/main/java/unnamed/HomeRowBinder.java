package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A home list row of a title and a detail line (layout home_task_row); subclasses fill them in and
 * may act on a tap of the row.
 */
public abstract class HomeRowBinder<T> extends ItemViewBinder<T, HomeRowBinder.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            detail = itemView.findViewById(R.id.detail_content);
        }
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_task_row, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        // Cleared first, so a recycled row doesn't keep another item's detail when bind leaves it
        // alone.
        holder.detail.setText("");
        bind(holder, item);
        // Set on every bind, so a tap acts on this item and not on the one the row last showed.
        holder.itemView.setOnClickListener(v -> onClick(v, item));
    }

    protected abstract void bind(Holder holder, T item);

    /**
     * Does nothing by default; rows without a tap action need not override it.
     */
    protected void onClick(View view, T item) {
    }
}
