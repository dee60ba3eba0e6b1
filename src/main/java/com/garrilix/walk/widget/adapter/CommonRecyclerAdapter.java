/*
 * Inflates layoutRes for each row without attaching it to the parent. On bind, it hands the
 * holder, the item and its position to convert. setData swaps in the new list object as it is and
 * rebinds all rows. The click listener is attached to a row only when that row is bound, so a
 * listener set later reaches each row at its next bind.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill each row in convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    private final Context context;
    private final int layoutRes;
    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Context context, int layoutRes) {
        // Starts with an empty ArrayList, so add-free callers get zero rows rather than a null
        // list.
        this(context, layoutRes, new ArrayList<>());
    }

    public CommonRecyclerAdapter(Context context, int layoutRes, List<T> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.data = data;
    }

    /** Fills one row. */
    public abstract void convert(CommonViewHolder holder, T item, int position);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (onItemClickListener != null) {
            // The position is read at click time, not at bind time, so it follows later inserts
            // and moves. It is NO_POSITION (-1) while the row is being removed.
            holder.itemView.setOnClickListener(v ->
                    onItemClickListener.onItemClick(holder, v, holder.getAdapterPosition()));
        }
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row from it.
        return data == null ? 0 : data.size();
    }
}
