/*
 * Records one sleep interval: the user taps the start or end field and picks a date and then a
 * time, and each choice is kept as display text plus a numeric day and minute value. On submit,
 * saveSleepPlay checks that both ends are set and in order, then derives the duration text and a
 * quality rating from the whole hours. It inserts a SleepPlayBean through SleepPlayDbHelper, and
 * the activity is closed only if the insert succeeds.
 */
package com.garrilix.ydyb.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.SleepPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.SleepPlayDbHelper;
import unnamed.ToastUtil;

public class SleepPlayAddFragment extends BaseFragment implements View.OnClickListener{

    private String TAG = getClass().getName();

    private ImageView backView;
    private TextView startTimeView, endTimeView;
    private Button submitButton;

    /**
     * Display texts written by the pickers and saveSleepPlay and stored in the bean; endDateText
     * includes the year, and the start and end texts do not.
     */
    String endDateText;
    String startTimeText;
    String endTimeText;
    String durationText;
    String remarksTip;
    String intervalType;
    /**
     * Day numbers from dayNumber; only their difference is used.
     */
    int startDayKey,endDayKey ;
    /**
     * Minutes since midnight of the chosen time; -1 means no time has been picked yet.
     */
    int startMinutes = -1,endMinutes =-1;
    /**
     * The time dialog opens only after a date is set, and the type string decides which set of
     * fields the result fills.
     */
    private void showDateTimePicker(View view, String type){
        Calendar now = Calendar.getInstance();
        // 弹出日期对话框
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert
                , new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // 新建字符串对象用于显示选择的日期变量初始化
                StringBuffer dateTimeBuffer = new StringBuffer().append(year + "/" + (month + 1) + "/" + day);
                StringBuffer startTimeBuffer = new StringBuffer();
                StringBuffer endTimeBuffer = new StringBuffer();

                // DatePicker months run from 0, so the texts add 1, while dayNumber takes the
                // 0-based month as Calendar expects.
                if (type.equals("startTime")) {
                    startTimeBuffer.append((month + 1) + "/" + day);
                    // Day ordinal, only used for differences.
                    startDayKey = dayNumber(year, month, day);
                }
                if (type.equals("endTime")) {
                                endDateText = year + "/" + (month + 1) + "/" + day;
                                endTimeBuffer.append((month + 1) + "/" + day);
                                // The day key changes as soon as the date is set; if the time
                                // dialog is then dismissed, the minutes and text keep their
                                // earlier values.
                                endDayKey = dayNumber(year, month, day);
                }
                // 弹出时间对话框
                TimePickerDialog timeDialog = new TimePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert
                        , new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // The tapped field shows minutes without padding, e.g. 7:5, unlike the
                        // saved texts.
                        dateTimeBuffer.append("  " + hour + ":" + minute);
                        ((TextView) view).setText(dateTimeBuffer);
                        if (type.equals("startTime")) {
                            // Saved texts pad the minute to two digits, e.g. 23:05.
                            String minuteStr = minute < 10 ? "0" + minute : minute + "";
                            startTimeBuffer.append("  " + hour + ":" + minuteStr);
                            startTimeText = startTimeBuffer.toString();
                            startMinutes = hour * 60 + minute;
                        }
                        if (type.equals("endTime")) {
                            String minuteStr = minute < 10 ? "0" + minute : minute + "";
                            endTimeBuffer.append("  " + hour + ":" + minuteStr);
                            endTimeText = endTimeBuffer.toString();
                            endMinutes = hour * 60 + minute;
                        }
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                timeDialog.show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }
    private void initViews(View view) {

        backView = view.findViewById(R.id.sleep_play_add_back);
        startTimeView = view.findViewById(R.id.sleep_play_add_start);
        endTimeView = view.findViewById(R.id.sleep_play_add_end);
        submitButton = view.findViewById(R.id.sleep_play_add_btn);

        endTimeView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }


    /**
     * Returns false without a message if any part is missing, and with a toast if the end comes
     * before the start.
     */
    private boolean saveSleepPlay(){
        if (endDateText == null || startTimeText == null || endTimeText == null||startMinutes ==-1||endMinutes == -1){
            return false;
        }
        // Catches an end date before the start date; the same day with an earlier end time is
        // caught below by the negative check.
        if((endDayKey - startDayKey) < 0){
            ToastUtil.show("结束时间必须大于开始时间哦！");

            return false;
        }
        // Total minutes between start and end.
        int diffTime = (endDayKey - startDayKey)*24*60 +endMinutes - startMinutes;
        // Whole hours and the minutes left over. Example: 450 minutes gives 7 hours and 30
        // minutes.
        int hours = diffTime / 60;
        int minutes = (diffTime) % 60;
        // Example: day keys 100 and 101 at 23:00 (1380) and 06:30 (390) give 1440 + 390 − 1380 =
        // 450.
        if (diffTime < 0) {
            ToastUtil.show("结束时间必须大于开始时间哦！");
            return false;
        }
        // Gives, e.g., 7小时30分钟, or only 30分钟 when under an hour.
        if(hours >0){
            durationText = hours + "小时";
            durationText += minutes +"分钟";
        }else {
            durationText = (minutes) +"分钟";
        }
        // Uses whole hours only, so 9 h 59 min counts as 9 and is rated 良好, type 3.
        if(hours <6){
            remarksTip = "差";
            intervalType = "1";
        }else if(hours >=6 && hours <7){
            remarksTip = "尚可";
            intervalType = "2";
        }else if(hours >=7 && hours <= 9){
            remarksTip = "良好";
            intervalType = "3";
        }else if(hours >9){
            remarksTip = "睡多了";
            intervalType = "4";
        }
        SleepPlayDbHelper sleepPlayDb = SleepPlayDbHelper.getInstance(getContext());
        SleepPlayBean sleepPlayBean = new SleepPlayBean();
        sleepPlayBean.setStartDate(startTimeText);
        sleepPlayBean.setDurationTime(durationText);
        sleepPlayBean.setCreateDate(endDateText);
        sleepPlayBean.setEndDate(endTimeText);
        sleepPlayBean.setIntervalType(intervalType);
        sleepPlayBean.setRemarksTip(remarksTip);
        // The helper's insert returns -1 on failure; only then does the screen stay open.
        if(sleepPlayDb.insert(sleepPlayBean) != -1){
            return true;
        }else {
            return false;
        }
    }


    /**
     * A UTC calendar with cleared fields is midnight UTC, so dividing by a day's milliseconds
     * gives whole days since 1970-01-01, e.g. 1970-01-02 gives 1. No daylight-saving shift can
     * affect the result.
     */
    private static int dayNumber(int year, int month, int day) {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month, day);
        return (int) (date.getTimeInMillis() / (24 * 60 * 60 * 1000L));
    }

    public boolean isBackEnabled() {
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sleep_play_add_back: //返回
                getActivity().finish();
            break;
            case R.id.sleep_play_add_end://结束睡眠
                showDateTimePicker(endTimeView,"endTime");
            break;
            case R.id.sleep_play_add_start://开始睡眠
                showDateTimePicker(startTimeView,"startTime");
            break;
            case R.id.sleep_play_add_btn://提交
                // The screen closes only after a successful save, so the user can correct the
                // fields after a failed one.
                if(saveSleepPlay()){
                    getActivity().finish();
                }
            break;
            default:break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_sleep_play_add, container, false);
        initViews(fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
