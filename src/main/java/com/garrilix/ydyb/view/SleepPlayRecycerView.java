/*
 * Shows a vertical list of sleep records, one row per SleepPlayBean. The view keeps its own list,
 * and its inner adapter reads that same list both for the row count and for binding.
 * setSleepDateLists replaces the list contents and refreshes every row. Each row shows its dates,
 * duration and remark text, with the remark color set by interval type. A tap on a row passes that
 * row's bean to the listener given to setOnClickItemListener, which may be set before or after the
 * data.
 */
package com.garrilix.ydyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.SleepPlayBean;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.R;

import java.util.ArrayList;

public class SleepPlayRecycerView extends RecyclerView {


    /**
     * The adapter reads this list directly, so it is refilled in place and never reassigned, which
     * keeps the adapter and this view looking at the same object.
     */
    ArrayList<SleepPlayBean> sleepDateList = new ArrayList<>();
    /**
     * Null until setOnClickItemListener is called; it is checked when a row is tapped, not when
     * the row is bound.
     */
    OnSleepItemClickListener listener;

    public SleepPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor forwards here with defStyleAttr 0, so init runs once for either
     * constructor.
     */
    public SleepPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    /**
     * The adapter is attached at construction, so the view shows zero rows until data arrives
     * instead of having no adapter.
     */
    private void init() {
        LinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        layoutManager.setOrientation(VERTICAL);
        setLayoutManager(layoutManager);
        setAdapter(new SleepPlayAdapter());

    }


    public void setOnClickItemListener(OnSleepItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Copies the elements, so later edits to the caller's list are not seen until this is called
     * again; dataLists must not be null because addAll throws on null. Example: 5 rows, then a
     * call with 3 beans, gives clear to 0, then 3, and a count of 3.
     */
    public void setSleepDateLists(ArrayList<SleepPlayBean> dataLists) {
        if (sleepDateList != null) {
            sleepDateList.clear();
        }
        sleepDateList.addAll(dataLists);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            // A full refresh is used because the whole list may have changed, so every visible row
            // is bound again.
            adapter.notifyDataSetChanged();
        }
    }

    class SleepPlayAdapter extends Adapter<SleepItemViewHolder> {

        @Override
        public int getItemCount() {
            return sleepDateList == null ? 0 : sleepDateList.size();
        }

        @NonNull
        @Override
        public SleepItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed with attachToRoot false, so the root's layout params are made
            // for the parent while RecyclerView attaches the view itself.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_sleep_play_layout, parent, false);
            rootView.setPadding(0,0,0,0);
            return new SleepItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull SleepItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Any position outside 0 to size-1 leaves the holder as it was.
            if (position < 0 || sleepDateList == null || position > sleepDateList.size() - 1) {
                return;
            }

            holder.tvTopTime.setText(sleepDateList.get(position).getCreateDate());

            // Start and end are joined with " - ", for example "23:10" and "07:05" become "23:10 -
            // 07:05".
            holder.tvCenterStartTime.setText(sleepDateList.get(position).getStartDate() + " - " + sleepDateList.get(position).getEndDate());
            holder.tvBotDuration.setText(sleepDateList.get(position).getDurationTime());
            holder.tvRightRemarksTip.setText(sleepDateList.get(position).getRemarksTip());
            // Interval types "1" to "4" each pick one remark color; any other value sets no color
            // here.
            if (sleepDateList.get(position).getIntervalType().equals("1")) {
                holder.tvRightRemarksTip.setTextColor(Color.parseColor("#2EB5EF"));
            }
            if (sleepDateList.get(position).getIntervalType().equals("2")) {
                holder.tvRightRemarksTip.setTextColor(Color.parseColor("#2EF0C3"));
            }

            if (sleepDateList.get(position).getIntervalType().equals("3")) {
                holder.tvRightRemarksTip.setTextColor(Color.parseColor("#FFA127"));
            }

            if (sleepDateList.get(position).getIntervalType().equals("4")) {
                holder.tvRightRemarksTip.setTextColor(Color.parseColor("#F03E26"));
            }


            // The position is captured at bind time, and the listener is read at tap time.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(sleepDateList.get(position));
                    }
                }
            });
        }
    }


    /**
     * Looks up the four text views once per inflated row, so binding does not search the layout
     * again.
     */
    class SleepItemViewHolder extends ViewHolder {
        private TextView tvTopTime;
        private TextView tvCenterStartTime;
        private TextView tvBotDuration;
        private TextView tvRightRemarksTip;

        public SleepItemViewHolder(View itemView) {
            super(itemView);
            tvTopTime = itemView.findViewById(R.id.item_sleep_Top_time);
            tvCenterStartTime = itemView.findViewById(R.id.item_sleep_center_starttime);
            tvBotDuration = itemView.findViewById(R.id.item_sleep_bot_duration);
            tvRightRemarksTip = itemView.findViewById(R.id.item_sleep_right_remarksTip);
        }
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface OnSleepItemClickListener{
        void onItemClick(SleepPlayBean sleepData);
    }
}
