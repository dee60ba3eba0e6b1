/*
 * Builds a header (previous button, title, next button), a seven-column week row and a horizontal
 * list of months that snaps to one page. Every change of month, from a button tap or from a swipe
 * coming to rest, goes through showMonth, so the title, the position field and the month listener
 * stay in step with the list. setVagueAdapter must run before any paging, because it creates the
 * adapter and shows page 1.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.adapter.CalendarAdapter;
import com.garrilix.ydyb.adapter.DayCellAdapter;

import unnamed.CalendarMonth;
import unnamed.CalendarUtil;
import unnamed.OnMonthChangedListener;

/**
 * A calendar paging one month at a time: a title with last/next month buttons, the week-day row
 * and the months, which grow at either end as the user pages.
 */
public class CalendarView extends LinearLayout {

    private final TextView titleView;
    private final TextView lastButton;
    private final TextView nextButton;
    private final RecyclerView monthList;
    private final LinearLayoutManager layoutManager;
    private CalendarAdapter adapter;
    private OnMonthChangedListener monthChangedListener;
    /**
     * When false, both touch overrides below return false, so swipes neither page the list nor are
     * consumed by it, while taps still reach the day cells and the buttons still page.
     */
    private boolean canDrag = true;
    private boolean scaleEnable;
    private boolean showOverflowDate = true;
    /**
     * Adapter index of the month on screen; after any showMonth call it is at least 1, because
     * page 0 is turned into a prepend.
     */
    private int position = 1;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        lastButton = headerText(header, "<");
        titleView = headerText(header, "");
        nextButton = headerText(header, ">");
        addView(header);
        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView day = new TextView(context);
            day.setText(name);
            day.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row into seven equal columns, the same way
            // MonthView lays out its cells.
            week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        monthList = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return canDrag && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return canDrag && super.onTouchEvent(e);
            }
        };
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        monthList.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(monthList);
        monthList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION comes back when no month is fully in view; comparing with
                    // position skips a rest on the same month, so the listener isn't told twice.
                    int shown = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (shown != RecyclerView.NO_POSITION && shown != position) {
                        showMonth(shown);
                    }
                }
            }
        });
        addView(monthList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastButton.setOnClickListener(v -> showMonth(position - 1));
        nextButton.setOnClickListener(v -> showMonth(position + 1));
    }

    private TextView headerText(LinearLayout header, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        header.addView(view);
        return view;
    }

    /** Moves to the month at the given page, adding a month where the list ends. */
    private void showMonth(int page) {
        // At page 0 a month is added in front, which moves every existing month up one index, so
        // page++ keeps the same month. Example: on page 1 the last button asks for 0, a month is
        // prepended, and the list lands on index 1, the month that was at 0.
        if (page <= 0) {
            adapter.prependMonth();
            page++;
        }
        // Keeps one month beyond the one shown: with 3 months, asking for page 2 appends a fourth.
        if (page >= adapter.getItemCount() - 1) {
            adapter.appendMonth();
        }
        position = page;
        // Jumps without animation; after a prepend this keeps the same month on screen at its new
        // index.
        monthList.scrollToPosition(page);
        CalendarMonth month = adapter.getDates().get(page);
        // Month is zero-based, so month 0 shows as 1月.
        titleView.setText(month.getYear() + "年" + (month.getMonth() + 1) + "月");
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(month);
        }
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /** Whether the user may fold the month to its week; this calendar always shows whole months. */
    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    /**
     * Read only when setVagueAdapter builds the adapter, so set it before that call.
     */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setNextMonthButtonVisibility(int visibility) {
        nextButton.setVisibility(visibility);
    }

    public void setLastMonthButtonVisibility(int visibility) {
        lastButton.setVisibility(visibility);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthChangedListener = listener;
    }

    /** Shows this month, its days filled by the given adapter. */
    public void setVagueAdapter(DayCellAdapter<?> vagueAdapter) {
        // Each call builds a fresh adapter from the current month and resets the list to page 1.
        adapter = new CalendarAdapter(getContext(), CalendarUtil.getCurrentMonth());
        adapter.setShowOverflowDate(showOverflowDate);
        adapter.setVagueAdapter(vagueAdapter);
        monthList.setAdapter(adapter);
        showMonth(1);
    }
}
