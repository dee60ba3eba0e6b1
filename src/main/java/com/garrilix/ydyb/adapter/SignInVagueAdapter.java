/*
 * Renders sign-in marks in a calendar. The data is keyed first by a year-month string and then by
 * a full-date string, and each leaf is the ToolClockInBean for that day. It overrides the three
 * base methods that otherwise throw: selected cells get an outlined background, and others are
 * reset to a transparent background, both with the same dark text.
 */
package com.garrilix.ydyb.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.ydyb.R;

import java.util.Map;

import unnamed.CalendarMonth;
import unnamed.CalendarUtil;
import unnamed.DateFormatType;

/**
 * 日历模糊UI
 **/
public class SignInVagueAdapter extends DayCellAdapter<Map<String, Map<String, ToolClockInBean>>> {

    public SignInVagueAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    public void applySelectedStyle(View itemView) {
        final TextView tv_dayOfMonth = itemView.findViewById(R.id.tv_day_of_month);
        tv_dayOfMonth.setBackgroundResource(R.drawable.bg_shape_6290ff_ova_line);
        tv_dayOfMonth.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 还原默认
     */
    @Override
    public void applyDefaultStyle(View itemView, CalendarMonth previousMonth) {
        // previousMonth is not used, so every cell gets the same reset.
        final TextView tv_dayOfMonth = itemView.findViewById(R.id.tv_day_of_month);
        tv_dayOfMonth.setBackgroundColor(Color.TRANSPARENT);
        tv_dayOfMonth.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 判断是否打卡
     */
    @Override
    public void bindSignInMark(View itemView, int vagueYear, int vagueMonth, int day) {
        final TextView tvOfDaySignIn = itemView.findViewById(R.id.tv_day_signIn);
        // With no data the mark's visibility is left as it was rather than hidden.
        if (data == null) {
            return;
        }
        // Both keys come from CalendarUtil.formatDate, so they must match the format used when the
        // map was built. A month with no entry hides the mark.
        Map<String, ToolClockInBean> months
                = data.get(CalendarUtil.formatDate(vagueYear, vagueMonth, day, DateFormatType.YEAR_MONTH));
        if (months == null) {
            tvOfDaySignIn.setVisibility(View.GONE);
            return;
        }
        ToolClockInBean toolClockInBean = months.get(CalendarUtil.formatDate(vagueYear, vagueMonth, day, DateFormatType.FULL_DATE));
        if (toolClockInBean == null) {
            tvOfDaySignIn.setVisibility(View.GONE);
        } else {
            // A recorded day shows its own number on a filled background with white text.
            tvOfDaySignIn.setVisibility(View.VISIBLE);
            tvOfDaySignIn.setText(day + "");
            tvOfDaySignIn.setBackgroundResource(R.drawable.bg_shape_6290ff_ova);
            tvOfDaySignIn.setTextColor(Color.WHITE);
        }
    }

}
