/*
 * Feeds a RecyclerView of month pages, one MonthView per CalendarMonth. The list starts as the
 * previous, given and next month and grows at either end through prependMonth and appendMonth.
 * Display settings and the day-cell adapter are stored here and passed into each MonthView when it
 * is created, while binding only sets the year and month. So setters must run before the
 * RecyclerView creates its views. A change in the day-cell adapter's data rebinds every page
 * through the observer registered in setVagueAdapter.
 */
package com.garrilix.ydyb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.view.MonthView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarMonth;
import unnamed.CalendarUtil;
import unnamed.OnDateClickListener;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthViewHolder> {

    /**
     * Ordered oldest to newest, so index 0 is the earliest month. The list is never emptied here,
     * so prepend and append can always read an end element.
     */
    private List<CalendarMonth> dates;
    private int dateDividerColor;
    private DayCellAdapter vagueAdapter;//模糊日期的UI
    private OnDateClickListener dateClickListener;//日期点击监听
    private final Context context;
    private float dividerSize;
    private boolean showOverflowDate = true;//默认显示隐藏日期


    /**
     * Builds a three-month window around the given month, which sits at position 1; for example,
     * given March the list is February, March, April.
     */
    public CalendarAdapter(Context context, CalendarMonth calendarMonth) {
        this.context = context;
        dates = new ArrayList<>();
        //当前月份
        dates.add(CalendarUtil.prevMonth(calendarMonth));
        dates.add(calendarMonth);
        dates.add(CalendarUtil.nextMonth(calendarMonth));
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setDateDividerColor(int dateDividerColor) {
        this.dateDividerColor = dateDividerColor;
    }

    public void setDateDividerSize(float dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setOnDateClickedListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    /**
     * Inserting at 0 shifts every existing position up by one, so callers tracking the current
     * page must add one, e.g. March moves from 1 to 2.
     */
    public void prependMonth() {
        dates.add(0, CalendarUtil.prevMonth(dates.get(0)));
        notifyItemInserted(0);
    }


    /**
     * Returns the live list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<CalendarMonth> getDates() {
        return dates;
    }

    /**
     * The new month is derived from the last entry and announced at the new last index.
     */
    public void appendMonth() {
        dates.add(CalendarUtil.nextMonth(dates.get(dates.size() - 1)));
        notifyItemInserted(dates.size() - 1);
    }

    /**
     * 设置模糊日期的UI
     */
    public void setVagueAdapter(DayCellAdapter vagueAdapter) {
        // Each call registers one more observer on the given adapter, and a null argument fails at
        // addObserver. Any later notifyObservers on that adapter rebinds all months.
        this.vagueAdapter = vagueAdapter;
        vagueAdapter.addObserver(new DataChangeListener() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Settings are copied only here, so values set after views exist reach only MonthViews
        // created afterwards.
        MonthView monthView = new MonthView(context);
        monthView.setDateDividerColor(dateDividerColor);
        monthView.setDateDividerSize(dividerSize);
        monthView.setVagueAdapter(vagueAdapter);
        monthView.setOnDateClickedListener(dateClickListener);
        monthView.setShowOverflowDate(showOverflowDate);
        return new MonthViewHolder(monthView);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        CalendarMonth monthDate = dates.get(position);
        MonthView monthView = (MonthView) holder.itemView;
        // Only the month changes on rebind; a recycled MonthView keeps the settings it got at
        // creation.
        monthView.setMonth(monthDate.getYear(), monthDate.getMonth());
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {

        MonthViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
