/*
 * Runs a three-second polling loop in a bound service that turns network traffic and charging time
 * into gold amounts. onCreate posts tickRunnable at once. Each run reposts itself for 3000 ms and
 * sends message 101, which handleMsg handles by measuring byte deltas since the last tick,
 * refreshing the floating window and, at intervals, the traffic notification. While the flags set
 * by setFlowRunning are on, it also adds gold, posts GoldFlowEvent and PowerGoldEvent on EventBus
 * and saves the totals through SpHelper. A client binds, takes the service from
 * LocalBinder.getService and calls setFlowRunning; onDestroy stops the loop and saves both totals.
 */
package com.garrilix.ydyb.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.garrilix.common.app.AppConfig;
import com.garrilix.walk.utils.PermissionUtils;
import com.garrilix.walk.utils.TrafficUtil;
import com.garrilix.ydyb.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChargingChecker;
import unnamed.FloatWindow;
import unnamed.GoldFlowEvent;
import unnamed.Logger;
import unnamed.NetworkUsageQuery;
import unnamed.PowerGoldEvent;
import unnamed.SessionHelper;
import unnamed.SpHelper;

public class PollingService extends Service implements WeakHandler.IHandler{

    private String TAG = "PollingService";
    private WeakHandler handler;
    /**
     * Byte counters as of the last tick. Each speed read subtracts them and moves them forward, so
     * the first tick measures from construction.
     */
    private long rxBaseline = TrafficStats.getTotalRxBytes();
    private long txBaseline = TrafficStats.getTotalTxBytes();
    public int notifyCount = -1;  //通知栏显示流量统计的计数
    private NetworkUsageQuery usageQuery;   //  流量查询工具
    private NetworkStatsManager statsManager;
    /**
     * todayStart and monthStart are set once in onCreate and are not refreshed while the service
     * lives.
     */
    private long todayStart;//当天开始时间
    private long monthStart;//月开始时间

    private boolean flowRunning;
    private boolean powerRunning;
    private double flowGold;
    private double powerGold;
    private long flowCount;
    /**
     * Whole gold amounts last posted with a nonzero gain, used for the carry in handleMsg.
     */
    private int lastFlowGoldInt;
    private int lastPowerGoldInt;
    private double flowRate;
    private double powerRate;
    private double idleFlowRate;

    /**
     * Caps for the two totals; handleMsg clamps each total to its cap.
     */
    private double flowGoldLimit;
    private double powerGoldLimit;
    private boolean flowGoldReached;
    private boolean powerGoldReached;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The handler dispatches to handleMsg on this service. The first tick is posted with no
        // delay, so ticking starts even before setFlowRunning is called.
        handler = new WeakHandler(this);
        handler.postDelayed(tickRunnable, 0);
        if (statsManager == null) {
            statsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        usageQuery = new NetworkUsageQuery(statsManager);
        todayStart = NetworkUsageQuery.getTodayStart();
        monthStart = NetworkUsageQuery.getMonthStart();
        // Rates and limits come from string resources; a value that is not a number makes
        // parseDouble throw here, and the service fails to create.
        flowRate = Double.parseDouble(getString(R.string.flow_gold_rate));
        idleFlowRate = Double.parseDouble(getString(R.string.flow_gold_idle_rate));
        flowGoldLimit = Double.parseDouble(getString(R.string.flow_gold_limit));
        powerRate = Double.parseDouble(getString(R.string.power_gold_rate));
        powerGoldLimit = Double.parseDouble(getString(R.string.power_gold_limit));
        // Totals resume from what saveFlowGold and savePowerGold last stored.
        flowGold = SpHelper.getDouble("KEY_FLOW_REWARD_GOLD", 0);
        powerGold = SpHelper.getDouble("KEY_POWER_REWARD_GOLD", 0);
        flowCount = SpHelper.getLong("KEY_FLOW_COUNT", 0);
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(TAG,"onDestroy ");
        // Removing pending ticks first means no tick runs on the destroyed service after the
        // totals are saved.
        cancelTicks();
        saveFlowGold();
        savePowerGold();
        super.onDestroy();
    }


    /**
     * 流量悬浮窗是否显示
     * 通知悬浮窗，流量统计的数据
     */
    private void reportFlow(long tx, long rx) {
        // On Android 6.0 and later nothing is shown unless PermissionUtils.isGranted is true. The
        // window is created only by a call that finds it hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGranted(this)) {
                return;
            }
        }
        if (!FloatWindow.getInstance().isShowing()) {
            FloatWindow.getInstance().createWindow(AppConfig.appContext);
        }
        FloatWindow.getInstance().updateTraffic();
        FloatWindow.getInstance().updateSpeed(tx, rx);
    }

    /**
     * 获取当天消耗总流量
     */
    private long getTodayCount() {
        // usageQuery is set in onCreate, so 0 comes back only before that. The result is mobile
        // plus Wi-Fi bytes from todayStart up to now.
        if (usageQuery == null) {
            return 0;
        }
        long todayMobileCount = usageQuery.queryMobileCount(this, todayStart, System.currentTimeMillis());
        long todayWifiCount = usageQuery.queryWifiCount(todayStart, System.currentTimeMillis());
        Logger.logError(TAG, "todayMobileCount = " + todayMobileCount + " todayWifiCount = " + todayWifiCount);
        return todayMobileCount + todayWifiCount;
    }
    /**
     * 获取当月消耗总流量
     */
    private long getMonthCount() {
        // Same sum as getTodayCount, counted from monthStart.
        if (usageQuery == null) {
            return 0;
        }
        long monthMobileCount = usageQuery.queryMobileCount(this, monthStart, System.currentTimeMillis());
        long monthWifiCount = usageQuery.queryWifiCount(monthStart, System.currentTimeMillis());
        Logger.logError(TAG, "monthMobileCount = " + monthMobileCount + " monthWifiCount = " + monthWifiCount);
        return monthMobileCount + monthWifiCount;
    }
    /**
     * 获取上行网速
     */
    private int getUpSpeed() {
        // The byte delta across one 3-second tick, truncated to int and divided by 3, gives bytes
        // per second. Reading the counter again moves the baseline for the next tick.
        long upSpeed = TrafficStats.getTotalTxBytes() - txBaseline;
        txBaseline = TrafficStats.getTotalTxBytes();
        return (int) upSpeed / 3;
    }

    /**
     * 获取下行网速
     */
    private int getDownSpeed() {
        // Same as getUpSpeed for received bytes. For example, 30720 bytes since the last tick
        // gives 10240 per second.
        long downSpeed = TrafficStats.getTotalRxBytes() - rxBaseline;
        rxBaseline = TrafficStats.getTotalRxBytes();
        return (int) downSpeed / 3;
    }

    @Override
    public void handleMsg(Message msg) {
        // 101 is the only message this service sends, from tickRunnable.
        if (msg.what == 101) {
            int downSpeed0 = getDownSpeed();
            int upSpeed0 = getUpSpeed();
            // The long copy goes to reportFlow, and the int copy drives the gold math below.
            long downSpeed = downSpeed0;
            //流量展示悬浮窗数据刷新
            reportFlow(upSpeed0, downSpeed);
            Logger.logDebug(TAG, "netSpeed = " + downSpeed + " netUpSpeed = " + upSpeed0 + " notifyCount = " + notifyCount);
            //判断通知栏显示流量统计的条件
            if (notifyCount >= 0 && notifyCount < 120 || notifyCount > 180) {
                //判断是否登陆，如果登陆了 更新通知栏消息
                if (SessionHelper.isLoggedIn(this)) {
                    //更新通知栏消息
                    notifyToolFlow(0, getTodayCount(), getMonthCount());
                    Logger.logDebug(TAG, "ToolFlowNetEvent notifyCount = " + notifyCount);
                }
                //超180次更改成0
                if (notifyCount > 180) {
                    // Worked cycle from -1: the first tick skips and makes 2. Values 2 through 119
                    // refresh the notification and 122 through 180 skip. 183 refreshes and resets
                    // to 0, which becomes 3 below, so about 40 refreshing ticks and then about 20
                    // quiet ones repeat.
                    notifyCount = 0;
                }
            }
            //增加通知栏的数值
            notifyCount = notifyCount + 3;

            if(flowRunning){
                // The threshold is in bytes per second. For example, 10240 per second shifts right
                // by 10 to 10 whole KiB, which adds 10 times flowRate, capped at 300, and
                // flowCount gets 10240 times 3 as the tick's bytes. Speeds of 1024 or less take
                // the idle branch.
                if(downSpeed0 > 1024){  //网速大于1kb
                    //累计总流量
                    flowCount += downSpeed * 3;
                    //流量增加金币 每1024单位 增加flowRate
                    double addFlow = (downSpeed0 >> 10) * flowRate;
                    //最多增加300金币
                    if(addFlow >= 300){
                        addFlow = 300;
                    }
                    flowGold += addFlow;
                    Logger.logDebug(TAG, "网速增加金币 = " + addFlow);
                }else{  //无网速时
                    // 每秒设置的空闲流量金币 N*3
                    flowGold += idleFlowRate * 3;
                    Logger.logDebug(TAG, "无网速时，每3秒时间增加金币 = " + (idleFlowRate*3));
                }
                //金币是否达到上限
                flowGoldReached = false;
                // For example, with limit 500, a gold of 498 plus 5 clamps to 500 and marks
                // reached. With limit 0, gold is clamped to 0 and reached stays false.
                if(flowGold >= flowGoldLimit){
                    flowGold = flowGoldLimit;
                    if(flowGoldLimit > 0){
                        flowGoldReached = true;
                    }
                }

                // The gain is the whole gold since the last whole number posted. Truncating with
                // (int) carries the fraction. For example, last 10 and gold 11.7 posts 1 and stores
                // 11; the 0.7 comes in a later gain.
                double flowGoldGain = (int) flowGold - lastFlowGoldInt;
                if(flowGoldGain >= 1){
                    // An event is posted on every running tick. Its gain field holds the whole
                    // amount only once at least 1 has built up, and 0 otherwise.
                    EventBus.getDefault().post(new GoldFlowEvent(flowGold, flowCount, flowGoldGain, flowGoldLimit, flowGoldReached));
                    lastFlowGoldInt = (int)flowGold;
                }else{
                    EventBus.getDefault().post(new GoldFlowEvent(flowGold, flowCount, 0, flowGoldLimit, flowGoldReached));
                }

                if(flowGoldReached){ //流量金币达到上限，暂停计算
                    flowRunning = false;
                }
                // A limit of 0 turns flow gold off after this tick even though reached stays
                // false.
                if(flowGoldLimit == 0){
                    flowRunning = false;
                }
                // Saved on every running tick, not only in onDestroy.
                saveFlowGold();
            }

            if(powerRunning){
                // Charging is checked once per tick. Gold grows only while charging, and the first
                // tick that finds no charging turns powerRunning off until setFlowRunning(true) is
                // called again.
                boolean isCharging = ChargingChecker.isCharging(this);
                // 每秒 金币设置 N*3
                if(isCharging){
                    powerGold += powerRate * 3;
                }
                //金币是否达到上限
                powerGoldReached = false;
                if(powerGold >= powerGoldLimit){
                    powerGold = powerGoldLimit;
                    if(powerGoldLimit > 0){
                        powerGoldReached = true;
                    }
                }
                // Same whole-number carry as the flow gold.
                double powerGoldGain = (int) powerGold - lastPowerGoldInt;
                if(powerGoldGain >= 1){ //大于弟一个数值 则更新
                    EventBus.getDefault().post(new PowerGoldEvent(powerGold, powerGoldGain, powerGoldLimit, powerGoldReached));
                    lastPowerGoldInt = (int)powerGold;
                }else{
                    EventBus.getDefault().post(new PowerGoldEvent(powerGold, 0, powerGoldLimit, powerGoldReached));
                }
                Logger.logDebug(TAG, "充电奖励金币powerGoldCount："+powerGold+",addGold="+powerGoldGain);
                if(powerGoldReached){ //充电金币达到上限，暂停计算
                    powerRunning = false;
                }
                if(powerGoldLimit == 0){
                    powerRunning = false;
                }
                //如果没有充电，充电计算暂停
                if(!isCharging){
                    powerRunning = false;
                }
                savePowerGold();
            }
            Logger.logDebug(TAG, "isStartFlow = " + flowRunning + " isStartPower = " + powerRunning);
        }
    }
    private void savePowerGold(){
        SpHelper.putDouble("KEY_POWER_REWARD_GOLD", powerGold);
    }
    private void saveFlowGold(){
        SpHelper.putDouble("KEY_FLOW_REWARD_GOLD", flowGold);
        SpHelper.putLong("KEY_FLOW_COUNT", flowCount);
    }

    /**
     * Posts today's and this month's traffic in the notification with id code; a later call with the
     * same code updates it.
     */
    private void notifyToolFlow(int code, long dTodayCount, long dMonthCount) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8.0. Creating a channel again with an existing id
            // does not change its importance, so repeating this on each refresh keeps one channel.
            manager.createNotificationChannel(new NotificationChannel("tool_flow", getString(R.string.tool_flow_title), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps repeated updates under the same id from alerting again.
        manager.notify(code, new NotificationCompat.Builder(this, "tool_flow")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.tool_flow_title))
                .setContentText(getString(R.string.tool_flow_text, TrafficUtil.format(dTodayCount), TrafficUtil.format(dMonthCount)))
                .setOnlyAlertOnce(true)
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    private void cancelTicks() {
        Logger.logDebug(TAG, "removeCallbacks");
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            // removeCallbacksAndMessages(null) also drops queued 101 messages and any other
            // pending work on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the 3-second chain going. The message then reaches handleMsg
            // through the handler rather than being handled inline.
            handler.postDelayed(tickRunnable, 3000);
            Message msg = handler.obtainMessage();
            msg.what = 101;
            handler.sendMessage(msg);
        }
    };

    private void scheduleTick() {
        // Cancelling first leaves a single chain. Without it, a second chain would run handleMsg
        // twice per 3 seconds while the gains still assume 3 seconds.
        cancelTicks();
        if (handler != null) {
            Logger.logDebug(TAG, "sendMag");
            // The next tick comes 300 ms after a restart instead of waiting for the old schedule.
            handler.postDelayed(tickRunnable, 300);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Created with the service, so onBind returns this same binder each time.
     */
    private LocalBinder binder = new LocalBinder();
    public class LocalBinder extends Binder {
        /**
         * Bound clients reach the service, and through it setFlowRunning, via this method.
         */
        public PollingService getService(){
            return PollingService.this;
        }
    }

    /**
     * Switches flow and charging gold on or off. False only clears the flags. Ticks and the overlay
     * keep running.
     */
    public void setFlowRunning(boolean startFlow){
        this.flowRunning = startFlow;
        this.powerRunning = startFlow;
        if(startFlow){
            // Only starting reschedules; the tick chain itself never reads the flags.
            scheduleTick();
        }
    }
}
