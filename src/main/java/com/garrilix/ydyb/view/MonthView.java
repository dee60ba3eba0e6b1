/*
 * Rebuilds its whole grid on each setMonth call: it drops the old rows, works out how many week
 * rows the month needs and inflates one cell per slot from the day-cell adapter's layout. Slots
 * outside the month carry days of the neighbouring months; days of the month get their mark, the
 * today or default style and a click listener. The setters only store values, so they must come
 * before setMonth to affect the grid.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrilix.ydyb.adapter.DayCellAdapter;

import unnamed.CalendarMonth;
import unnamed.CalendarUtil;
import unnamed.OnDateClickListener;

/**
 * One month as rows of seven day cells, Sunday first. The cells come from the day-cell adapter's
 * layout, which also fills them.
 */
public class MonthView extends LinearLayout {

    private int dateDividerColor;
    private float dateDividerSize;
    private DayCellAdapter<?> vagueAdapter;
    private OnDateClickListener dateClickListener;
    private boolean showOverflowDate = true;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDateDividerColor(int dateDividerColor) {
        this.dateDividerColor = dateDividerColor;
    }

    public void setDateDividerSize(float dateDividerSize) {
        this.dateDividerSize = dateDividerSize;
    }

    public void setVagueAdapter(DayCellAdapter<?> vagueAdapter) {
        this.vagueAdapter = vagueAdapter;
    }

    public void setOnDateClickedListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    /** Lays out the given month (month 0 = January). */
    public void setMonth(int year, int month) {
        // Without this, repeated setMonth calls would stack one grid under another.
        removeAllViews();
        CalendarMonth shown = new CalendarMonth(year, month, 1);
        CalendarMonth prev = CalendarUtil.prevMonth(shown);
        CalendarMonth next = CalendarUtil.nextMonth(shown);
        CalendarMonth today = CalendarUtil.getToday();
        int lead = CalendarUtil.getFirstWeekDay(year, month);
        int days = CalendarUtil.getDaysInMonth(year, month);
        int prevDays = CalendarUtil.getDaysInMonth(prev);
        // Rounds up to whole weeks: 3 lead cells and 31 days give (3 + 31 + 6) / 7 = 5 rows.
        int rows = (lead + days + 6) / 7;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int r = 0; r < rows; r++) {
            // Dividers go only between rows and only for a positive size; the cast truncates the
            // size to whole pixels.
            if (r > 0 && dateDividerSize > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(dateDividerColor);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, (int) dateDividerSize));
            }
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 7; c++) {
                // vagueAdapter must be set before setMonth; every cell is inflated fresh, nothing
                // is reused.
                View cell = inflater.inflate(vagueAdapter.getLayoutId(), row, false);
                // With lead 3, row 0 column 0 gives -2, which becomes day 28 of a 30-day previous
                // month; row 4 column 6 gives 32, which becomes day 1 of the next month.
                int day = r * 7 + c - lead + 1;
                if (day < 1 || day > days) {
                    CalendarMonth other = day < 1 ? prev : next;
                    int otherDay = day < 1 ? prevDays + day : day - days;
                    if (showOverflowDate) {
                        vagueAdapter.bindOverflowDay(cell, other.getYear(), other.getMonth(), otherDay);
                    } else {
                        vagueAdapter.bindHiddenDay(cell, other.getYear(), other.getMonth(), otherDay);
                        // INVISIBLE keeps the cell's width, so the month's days stay in their
                        // weekday columns.
                        cell.setVisibility(INVISIBLE);
                    }
                } else {
                    vagueAdapter.bindNormalDay(cell, year, month, day);
                    vagueAdapter.bindSignInMark(cell, year, month, day);
                    // All three fields must match, so the same day number in another month is not
                    // styled as today.
                    if (year == today.getYear() && month == today.getMonth() && day == today.getDay()) {
                        vagueAdapter.applySelectedStyle(cell);
                    } else {
                        vagueAdapter.applyDefaultStyle(cell, shown);
                    }
                    final int clicked = day;
                    cell.setOnClickListener(v -> {
                        // The listener is read at click time, so one set after setMonth still gets
                        // clicks; overflow cells get no listener.
                        if (dateClickListener != null) {
                            dateClickListener.onDateClicked(year, month, clicked);
                        }
                    });
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
