/*
 * Runs a daily clock-in calendar. The user taps a button to record today, the new record's streak
 * count is derived from yesterday's record, and the calendar marks each stored day. One
 * ClockInHelper is created in initViews, shared by refreshClockIn and onClick, and closed in
 * onDestroy. After each save, refreshClockIn rebuilds the day map for the SignInVagueAdapter,
 * rewrites the streak text and disables the button once the latest record is today's. A second
 * button cycles through health tips read from a string array.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.adapter.SignInVagueAdapter;
import com.garrilix.ydyb.view.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CalendarMonth;
import unnamed.CalendarUtil;
import unnamed.ClockInHelper;
import unnamed.DateFormatType;
import unnamed.OnMonthChangedListener;

public class ToolCalendarClockinFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, captured in onCreateView before initViews, which needs it to construct
     * ClockInHelper.
     */
    private FragmentActivity activity;
    private CalendarView calendarView;
    private SignInVagueAdapter checkInAdapter;
    private TextView alwaysCountText;
    private TextView healthyInfoText;
    private ImageView checkInBtn;

    private String[] healthyInfos;
    /**
     * Index of the next tip to show; showNextHealthInfo wraps it back to 0 once it passes the end
     * of the array.
     */
    private int healthyInfoIndex = 0;

    private ClockInHelper clockInStore;

    /**
     * Stores the hideBack flag in the arguments; nothing in this class reads it back.
     */
    public static ToolCalendarClockinFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolCalendarClockinFragment fragment = new ToolCalendarClockinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Marks the stored clock-in days on the calendar and updates the streak text
    private void refreshClockIn() {
        // Outer key is a year-month string, inner key a full date.
        Map<String, Map<String, ToolClockInBean>> checkInMonths = new HashMap<>();
        Map<String, ToolClockInBean> checkInDays = new HashMap<>();
        CalendarMonth today = CalendarUtil.getToday();
        int year = today.getYear();
        int month = today.getMonth();
        int day = today.getDay();
        String date = CalendarUtil.formatDate(year, month, day, DateFormatType.FULL_DATE);
        // Only the current year-month key is created, and every stored date goes into its inner
        // map whatever month that date falls in.
        checkInMonths.put(CalendarUtil.formatDate(year, month, day, DateFormatType.YEAR_MONTH), checkInDays);
        // Streak text and button state change only when the helper exists; with a null helper the
        // calendar still receives an empty current month.
        if (clockInStore != null) {
            List<ToolClockInBean> clockIns = clockInStore.getAllClockIns();
            if (!clockIns.isEmpty()) {
                for (ToolClockInBean bean : clockIns) {
                    // Each date maps to a new empty bean, so only the date key carries information
                    // to the adapter, and duplicate dates collapse into one entry.
                    checkInDays.put(bean.getDate(), new ToolClockInBean());
                }
            }
            ToolClockInBean bean = clockInStore.getLatestClockIn();
            if (bean != null) {
                alwaysCountText.setText("您已连续打卡" + bean.getCountDay() + "天");
                // The button stays enabled unless the latest record is dated today, which keeps it
                // from clocking in twice on the same day.
                checkInBtn.setEnabled(!bean.getDate().equals(date));
            } else {
                alwaysCountText.setText("您已连续打卡0天");
                checkInBtn.setEnabled(true);
            }
        }

        if (checkInAdapter != null) {
            checkInAdapter.setData(checkInMonths);
            checkInAdapter.notifyObservers();
        }
    }

    /**
     * healthyInfos must be loaded before this runs; initViews fills it just before the first call.
     */
    private void showNextHealthInfo() {
        if (healthyInfoText != null && healthyInfos.length > 0) {
            // With three tips, the index reaches 3 after tip 2 is shown, so the next call resets
            // it and shows tip 0.
            if (healthyInfoIndex >= healthyInfos.length) {
                healthyInfoIndex = 0;
            }
            healthyInfoText.setText(healthyInfos[healthyInfoIndex]);
            healthyInfoIndex++;
        }
    }

    private void initViews(View view) {
        // The helper is opened with the first view and closed in onDestroy.
        if (clockInStore == null) {
            clockInStore = new ClockInHelper(activity);
        }
        calendarView = view.findViewById(R.id.calendar_view);
        checkInBtn = view.findViewById(R.id.chickInBtnIV);
        alwaysCountText = view.findViewById(R.id.alwaysCountTv);
        healthyInfoText = view.findViewById(R.id.healthyInfoTv);
        ImageView changeInfoBtn = view.findViewById(R.id.changeInfoIv);

        checkInBtn.setOnClickListener(this);
        changeInfoBtn.setOnClickListener(this);

        // setupCalendar must run before refreshClockIn so that checkInAdapter exists to receive
        // the data.
        setupCalendar();

        healthyInfos = getResources().getStringArray(R.array.healthy_info);
        showNextHealthInfo();

        refreshClockIn();
    }

    private void setupCalendar() {
        // Dragging is disabled and both month buttons are hidden, so this class offers no control
        // for switching months.
        calendarView.setCanDrag(false);
        calendarView.setScaleEnable(true);
        calendarView.setShowOverflowDate(false);
        calendarView.setNextMonthButtonVisibility(View.GONE);
        calendarView.setLastMonthButtonVisibility(View.GONE);
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(CalendarMonth calendarMonth) {

            }
        });

        checkInAdapter = new SignInVagueAdapter(R.layout.item_checkin_calendar);
        // Starts with an empty map so the calendar has data before the first refreshClockIn.
        checkInAdapter.setData(new HashMap<>());
        calendarView.setVagueAdapter(checkInAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_clockin_calendar, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.autoDarkModeEnable(true, 0.2f);
        immersionBar.init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chickInBtnIV:
                CalendarMonth today = CalendarUtil.getToday();
                String todayString = CalendarUtil.formatDate(today.getYear(), today.getMonth(), today.getDay(), DateFormatType.FULL_DATE);
                if (clockInStore != null) {

                    ToolClockInBean model = new ToolClockInBean();
                    model.setDate(todayString);
                    // The streak continues only if yesterday was clocked in
                    CalendarMonth yesterday = CalendarUtil.getYesterday();
                    String yesterdayString = CalendarUtil.formatDate(yesterday.getYear(), yesterday.getMonth(), yesterday.getDay(), DateFormatType.FULL_DATE);
                    ToolClockInBean yesterdayClockModel = clockInStore.getClockInByDate(yesterdayString);
                    if (yesterdayClockModel != null) {
                        // If yesterday's record has countDay 4, today's record is saved with 5; a
                        // missed day restarts the count at 1.
                        model.setCountDay(yesterdayClockModel.getCountDay() + 1);
                    } else {
                        model.setCountDay(1);
                    }

                    clockInStore.saveClockIn(model);
                }
                // Runs even with a null helper, in which case only the empty current month is sent
                // to the calendar.
                refreshClockIn();
                break;
            case R.id.changeInfoIv:
                showNextHealthInfo();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view, and with it the helper, was
        // ever created.
        if (clockInStore != null) {
            clockInStore.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
