/*
 * Holds one data object and a cell layout id, and supplies default rendering for each kind of day
 * cell. Overflow and vague days show the day number at half opacity, normal days at full opacity,
 * and blank or hidden days are left untouched. Listeners such as CalendarAdapter learn of new data
 * only when notifyObservers is called after setData.
 */
package com.garrilix.ydyb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.garrilix.ydyb.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarMonth;

/**
 * DayOfMonth模糊
 **/
public class DayCellAdapter<T> {

    protected T data;

    /**
     * Listeners are kept in insertion order, duplicates included, and each one receives every
     * notification.
     */
    private List<DataChangeListener> observers = new ArrayList<>();

    private int layoutId;

    public DayCellAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 添加观察者
     */
    public void addObserver(DataChangeListener observer) {
        this.observers.add(observer);
    }

    public void notifyObservers() {
        for (DataChangeListener listener : observers) {
            listener.onChanged();
        }
    }

    /**
     * 传入数据
     */
    public void setData(T data) {
        // Does not notify observers; call notifyObservers afterwards so the views redraw.
        this.data = data;
    }

    public int getLayoutId() {
        return layoutId;
    }


    public void bindBlankDay(View itemView, int vagueYear, int vagueMonth, int day) {
        //Nothing to do
    }

    public void bindOverflowDay(View itemView, int vagueYear, int vagueMonth, int day) {
        try {
            // If the cell layout lacks this TextView, findViewById returns null and setText
            // throws; the catch turns that into a RuntimeException naming the missing id. The same
            // holds in bindVagueDay and bindNormalDay.
            final TextView tv_dayOfMonth = itemView.findViewById(R.id.tv_day_of_month);
            tv_dayOfMonth.setText(String.valueOf(day));
            tv_dayOfMonth.setAlpha(0.5f);
        } catch (NullPointerException e) {
            throw new RuntimeException("Missing ID is tv_day_of_month's TextView!");
        }
    }

    public void bindVagueDay(View itemView, int vagueYear, int vagueMonth, int day) {

        try {
            final TextView tv_dayOfMonth = itemView.findViewById(R.id.tv_day_of_month);
            tv_dayOfMonth.setText(String.valueOf(day));
            tv_dayOfMonth.setAlpha(0.5f);
        } catch (NullPointerException e) {
            throw new RuntimeException("Missing ID is tv_day_of_month's TextView!");
        }
    }

    public void bindNormalDay(View itemView, int vagueYear, int vagueMonth, int day) {
        try {
            final TextView tv_dayOfMonth = itemView.findViewById(R.id.tv_day_of_month);
            tv_dayOfMonth.setText(String.valueOf(day));
            tv_dayOfMonth.setAlpha(1f);
        } catch (NullPointerException e) {
            throw new RuntimeException("Missing ID is tv_day_of_month's TextView!");
        }
    }

    public void applySelectedStyle(View itemView) {
        // throw null raises a NullPointerException, so a subclass must override this before it is
        // called; bindSignInMark and applyDefaultStyle behave the same way.
        throw null;
    }

    public void bindSignInMark(View itemView, int vagueYear, int vagueMonth, int day) {
        throw null;
    }

    public void bindHiddenDay(View itemView, int vagueYear, int vagueMonth, int day) {
    }


    public void applyDefaultStyle(View itemView, final CalendarMonth previousMonth) {
        throw null;
    }


}
