/*
 * Shows the phone's mobile data use against a monthly allowance that the user sets. The allowance
 * in GB and the monthly settle day are entered through a dialog and a day picker and saved with
 * SpHelper. refreshData first calls updateCycleInfo, which works out the current cycle's start and
 * the days left until the next settle day. It then shows the last cached byte count right away and
 * queries NetworkStatsHelper on an IO thread. The result is cached again and drawn by
 * showTotalBytes on the main thread.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.EventTipsFinish;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.TrafficUtil;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.FlowWaveProgressView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import unnamed.FlowInputDialog;
import unnamed.NetworkStatsHelper;
import unnamed.OnLayoutListener;
import unnamed.OnTimeSelectListener;
import unnamed.SettingDialog;
import unnamed.SpHelper;
import unnamed.TimePickerBuilder;
import unnamed.TimePickerView;
import unnamed.Logger;

/**
 * Each clickable view in the layout sends its clicks to onClick below, which switches on the view
 * id.
 */
public class SetMobileFlowFragment extends BaseFragment implements View.OnClickListener{
    private String logTag = "SetMobileFlowFragment";

    private ImageView backView;
    private TextView usedTrafficView, lastTrafficView, lastDateView;
    private FlowWaveProgressView waveView;
    private TextView settingFlowView;

    /**
     * Allowance in GB read from KEY_MOBILE_FLOW; 0 means no allowance has been entered, and
     * initViews then skips the first refresh.
     */
    private float totalFlowGb;
    private RelativeLayout flowTotalLayout;
    private TextView flowTotalView;
    private RelativeLayout settleDateLayout;
    private TextView settleDateView;

    private TimePickerView settleDatePicker;
    private TextView scaleView;
    private FrameLayout flowWaveLayout;
    /**
     * Day of month (1..31). updateCycleInfo uses the last day of a shorter month in its place, for
     * example 30 for 31.
     */
    private int settleDay;
    /**
     * Day of month of today, set by updateCycleInfo and compared with settleDay there.
     */
    private int currentDay;

    private Activity activity;

    private FlowInputDialog flowInputDialog;

    /**
     * Built in initViews from the system NetworkStatsManager; queryTotalBytes calls it on an IO
     * thread.
     */
    private NetworkStatsHelper networkStats;
    private CompositeDisposable disposables;

    /**
     * Byte count from the last successful query, persisted under KEY_ALL_BYTES_MOBILE so it can be
     * shown before a new query returns.
     */
    private long allBytesMobile;
    private SettingDialog settingDialog;

    /**
     * After updateCycleInfo, this holds the current moment and nextSettleMillis holds midnight of
     * the day the current cycle began; queryTotalBytes passes both to getTotalBytes.
     */
    private long cycleStartMillis;
    private long nextSettleMillis;

    /**
     * Set when the setup text is tapped, so that confirming the allowance leads straight on to
     * choosing the settle day.
     */
    private boolean settingFlowPending;

    /**
     * SharedPreferences keys; the remaining-text and percent keys are only written, by
     * showTotalBytes.
     */
    private static final String KEY_MOBILE_FLOW = "KEY_MOBILE_FLOW_COUNT";
    private static final String KEY_MOBILE_FLOW_LAST = "KEY_MOBILE_FLOW_LAST_COUNT";
    private static final String KEY_SETTLE_DATE = "KEY_SETTLE_DATE";
    private static final String KEY_MOBILE_FLOW_PERCENT = "KEY_MOBILE_FLOW_PERCENT";
    private static final String KEY_ALL_BYTES_MOBILE = "KEY_ALL_BYTES_MOBILE";

    /**
     * Hides the setup prompt and shows used bytes, remaining bytes and the remaining share, both
     * as text and on the wave view.
     */
    private void showTotalBytes(Long totalBytes){
        settingFlowView.setVisibility(View.GONE);
        String usedText = TrafficUtil.format(totalBytes);
        usedTrafficView.setText(usedText);
        // GB to bytes in float, e.g. 2 GB is 2147483648 bytes; with 536870912 bytes used,
        // 1610612736 remain.
        float lastFlow = totalFlowGb * 1024 * 1024 * 1024 - totalBytes;
        String lastFlowText = TrafficUtil.format((long)lastFlow);
        lastTrafficView.setText(lastFlowText);
        // The text is stored before the clamp below, so it can show a negative amount once usage
        // passes the allowance.
        SpHelper.putString(KEY_MOBILE_FLOW_LAST, lastFlowText);

        flowWaveLayout.setVisibility(View.VISIBLE);

        Logger.logDebug(logTag, " mFlowTotal= " + totalFlowGb * 1024 * 1024 * 1024);
        Logger.logDebug(logTag," lastFlow= " + lastFlow);

        // Clamped so the wave progress and percentage never drop below zero.
        if (lastFlow < 0){
            lastFlow = 0;
        }

        waveView.setMax((long) (totalFlowGb * 1024 * 1024 * 1024));
        waveView.setProgress((long) lastFlow);

        // With the numbers above, 1610612736 / 2147483648 gives 75%. If totalFlowGb is 0 this is
        // 0/0, a float NaN, which the int cast turns into 0.
        int scale = (int) ((lastFlow/(totalFlowGb * 1024 * 1024 * 1024)) * 100);
        scaleView.setText(scale + "%");
        SpHelper.putInt(KEY_MOBILE_FLOW_PERCENT, scale);
    }

    /**
     * Created once and reused; each confirm saves the value, updates the label and refreshes
     * usage.
     */
    private void showFlowInputDialog(){
        if (flowInputDialog == null) {
            flowInputDialog = new FlowInputDialog(activity);
            flowInputDialog.setListener(new FlowInputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(float value) {
                    totalFlowGb = value;
                    SpHelper.putFloat(KEY_MOBILE_FLOW, value);
                    if (flowTotalView != null){
                        flowTotalView.setText(value + "GB");
                    }
                    refreshData();
                    // Only in the flow started from the setup text does the settle-day picker
                    // follow; the flag is cleared first so later edits do not chain.
                    if (settingFlowPending){
                        settingFlowPending = false;
                        showSettleDatePicker();
                    }
                    // Posted on every confirm, whether or not the setup flow was pending.
                    EventBus.getDefault().post(new EventTipsFinish());
                }
            });
        }
        flowInputDialog.show();
    }

    /**
     * Builds a new picker each time, limited to the days of the current month, because only the
     * day of month is kept.
     */
    private void showSettleDatePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // The range runs from day 1 to the last day of this month, so any settle day from 1 to 28,
        // 29, 30 or 31 can be chosen, depending on the month.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DATE));
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);

        TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                
                // Only this day number is saved; the month and year chosen are discarded.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Logger.logDebug(logTag, "---onTimeSelect--- day = " + day);
                
                SpHelper.putInt(KEY_SETTLE_DATE, day);
                settleDay = day;
                if (settleDateView != null){
                    settleDateView.setText("每月" + day + "号");
                }

                // 1 更新起点号
                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                cycleStartMillis = calendar.getTimeInMillis();

                // 2 更新终点号
                calendar.setTime(date);
                // A settle day on or before today falls in the next month, e.g. day 5 chosen on
                // the 20th is counted to the 5th of next month.
                if (day <= nowDay){
                    calendar.add(Calendar.MONTH, 1); //当得到的日期不晚于今天，则直接走到下个月
                }
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long millisNext = calendar.getTimeInMillis();
                nextSettleMillis = millisNext;

                // 3 显示剩余天数
                long days = Math.abs((millisNext - cycleStartMillis)/(24*60*60*1000)) ;
                Logger.logDebug(logTag, "---onTimeSelect--- 相差天数 = " + days);
                if (lastDateView != null){
                    lastDateView.setText(days+"");
                }
                // refreshData calls updateCycleInfo, which recomputes both instants and the days
                // label from settleDay, so the values set above only hold until then.
                refreshData();
            }
        });

        builder.setLayoutRes(R.layout.dialog_settle_date, new OnLayoutListener(){
            @Override
            public void customLayout(View v) {
                TextView openSettingTv = v.findViewById(R.id.openSettingTv);
                openSettingTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // settleDatePicker is assigned before show is called, so it is non-null by
                        // the time this click can happen.
                        settleDatePicker.dismiss();
                        settleDatePicker.openSetting();
                    }
                });
            }
        });
        // Only the third of the six flags is set, which matches the 日 (day) label given below, so
        // just the day column is offered.
        builder.setType(new boolean[]{false, false, true, false, false, false});
        builder.setTextSize(16);
        builder.setDividerType(3);
        builder.setLineSpacing(3.3f);
        builder.setCancelable(true);
        builder.setOutSideCancelable(true);
        builder.setDate(selectedDate);
        builder.setRangeDate(startDate, endDate);
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        builder.setCenterLabel(false);
        builder.setCyclic(false);
        settleDatePicker = builder.build();
        settleDatePicker.show();
    }

    private void initViews(View view) {
        // With no inflated layout there are no views to bind, so nothing is read or queried.
        if (view == null) {
            return;
        }

        backView = view.findViewById(R.id.back);
        usedTrafficView = view.findViewById(R.id.usedTrafficTv);
        lastTrafficView = view.findViewById(R.id.lastTrafficTv);
        lastDateView = view.findViewById(R.id.lastDateTv);
        waveView = view.findViewById(R.id.flowWavePv);
        settingFlowView = view.findViewById(R.id.settingFlowTv);
        flowTotalLayout = view.findViewById(R.id.flowTotalLay);
        flowTotalView = view.findViewById(R.id.flowTotalTv);
        settleDateLayout = view.findViewById(R.id.settleDateLay);
        settleDateView = view.findViewById(R.id.settleDateTv);
        scaleView = view.findViewById(R.id.scaleTv);
        flowWaveLayout = view.findViewById(R.id.flowWaveLay);

        backView.setOnClickListener(this);
        settingFlowView.setOnClickListener(this);
        flowTotalLayout.setOnClickListener(this);
        settleDateLayout.setOnClickListener(this);

        // 1 读取设置的总流量
        totalFlowGb = SpHelper.getFloat(KEY_MOBILE_FLOW, 0.0);

        // 2 读取设置的结算日
        settleDay = SpHelper.getInt(KEY_SETTLE_DATE, 1);

        // 3 读取已用流量底数
        allBytesMobile = SpHelper.getLong(KEY_ALL_BYTES_MOBILE, 0L);

        // Obtained from the application context, so the helper does not hold the activity itself.
        NetworkStatsManager nsm = (NetworkStatsManager) activity.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        networkStats = new NetworkStatsHelper(nsm);

        // Without an allowance the setup prompt stays visible and no query is made until the user
        // enters one.
        if (totalFlowGb > 0){
            refreshData();
        }
    }

    /**
     * Order matters: updateCycleInfo must set the two instants before the query reads them on the
     * IO thread.
     */
    private void refreshData(){
        updateCycleInfo();

        long old = allBytesMobile;
        // A cached count above zero is drawn at once, so the screen is not empty while the new
        // query runs.
        if (old > 0){
            showTotalBytes(old);
        }

        // 更新结算期增量流量
        Observable.create((ObservableOnSubscribe<Long>) emitter -> queryTotalBytes(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Registered so that onDestroy can dispose it and a late result is not
                    // delivered to a destroyed fragment.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        // The new count replaces the cache in memory and in preferences before it
                        // is drawn.
                        allBytesMobile = value;
                        SpHelper.putLong(KEY_ALL_BYTES_MOBILE, value);
                        showTotalBytes(value);
                    }

                    // Errors are dropped, so a failed query leaves whatever cached value was last
                    // shown.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the IO thread and emits a single value; any exception from getTotalBytes goes to
     * onError.
     */
    private void queryTotalBytes(ObservableEmitter emitter) throws Exception{
        emitter.onNext(networkStats.getTotalBytes(activity, nextSettleMillis, cycleStartMillis));
    }

    public static SetMobileFlowFragment newInstance() {
        return new SetMobileFlowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle = "设置手机流量界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured before initViews, which needs it for the system service lookup.
        activity = getActivity();
        View fragmentLayout = inflater.inflate(R.layout.fragment_set_mobile_flow, container, false);
        initViews(fragmentLayout);
        return fragmentLayout;
    }

    /**
     * Needs flowTotalView and settleDateView to be bound already, since it writes to them without
     * null checks.
     */
    private void updateCycleInfo(){
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        currentDay = startDate.get(Calendar.DAY_OF_MONTH);
        // Holds the current moment, with its time of day, and is not rounded to midnight.
        cycleStartMillis = startDate.getTimeInMillis();

        // When the settle day is still ahead this month, the current cycle began last month. The
        // cycle starts at midnight of its settle day, the last day of a shorter month.
        if (Math.min(settleDay, startDate.getActualMaximum(Calendar.DATE)) > currentDay){
            startDate.add(Calendar.MONTH, -1);
        }
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        // Example: settle day 31 on 10 April. April has 30 days, and 30 > 10, so the date steps
        // back to 10 March. March allows 31, so the result is 31 March 00:00.
        startDate.set(Calendar.DATE, Math.min(settleDay, startDate.getActualMaximum(Calendar.DATE)));
        nextSettleMillis = startDate.getTimeInMillis();

        // Labels are refreshed here, so every refresh repaints them from the fields.
        flowTotalView.setText(totalFlowGb + "GB");
        settleDateView.setText("每月" + settleDay + "号");

        // 3 显示剩余天数
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long currentMillis = calendar.getTimeInMillis();

        // Same example: 30 > 10, so the month stays April, and the day is set to min(31, 30) = 30,
        // giving 30 April.
        if (Math.min(settleDay, calendar.getActualMaximum(Calendar.DATE)) <= currentDay){
            calendar.add(Calendar.MONTH, 1);
        }

        int max = calendar.getActualMaximum(Calendar.DATE); // 取该月最后一天
        calendar.set(Calendar.DATE, Math.min(settleDay, max));
        long nextMillis = calendar.getTimeInMillis();

        // Both ends are at local midnight, so the division gives whole days; in the example 30
        // April minus 10 April gives 20.
        long days = Math.abs((nextMillis - currentMillis)/(24*60*60*1000)) ;
        Logger.logDebug(logTag, "---onTimeSelect--- 相差天数 = " + days);
        if (lastDateView != null){
            lastDateView.setText(days+"");
        }

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#3d3d3d");
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.statusBarColorTransform("#ffffff");
        immersionBar.init();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops any query still in flight from calling showTotalBytes after the views
        // are gone.
        if (disposables != null && !disposables.isDisposed()){
            disposables.dispose();
        }
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    /**
     * Creates the container on first use; each query in refreshData adds one disposable.
     */
    public void addDisposable(Disposable disposable) {
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onClick(View v) {
        // activity is set in onCreateView, and every branch below needs it.
        if (activity == null){
            return;
        }

        switch (v.getId()){
            case R.id.back:
                activity.onBackPressed();
                break;

            case R.id.settingFlowTv:
                // Order of the setup flow: setting dialog, then onOpen, then the allowance dialog,
                // then on confirm the settle-day picker.
                settingFlowPending = true;
                showSettingDialog();
                break;

            case R.id.flowTotalLay:
                showFlowInputDialog();
                break;

            case R.id.settleDateLay:
                showSettleDatePicker();
                break;

            default:
                break;
        }
    }

    /**
     * Created once; its open callback continues into the allowance dialog.
     */
    private void showSettingDialog() {
        if (settingDialog == null){
            settingDialog = new SettingDialog(activity);
            settingDialog.setListener(new SettingDialog.OnOpenListener() {
                @Override
                public void onOpen() {
                    showFlowInputDialog();
                }
            });
        }
        settingDialog.show();
    }
}
